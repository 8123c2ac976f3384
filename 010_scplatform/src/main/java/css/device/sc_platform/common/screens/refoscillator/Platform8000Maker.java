package css.device.sc_platform.common.screens.refoscillator;

import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.crossplatform.component.alignment.AlignmentModePanel;
import css.device.common.crossplatform.component.alignment.ReferenceOscillatorInternalPanel;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.crossplatform.component.mode.ModePanel;
import css.device.common.service.session.Task;

/**
 * Ref Osc Screen of a site controller on the 8000 platform: the platform's reference
 * oscillator alignment, the same as its other devices': in Service mode the value is read, tried
 * and saved in the controller, over an alignment session.
 */
public class Platform8000Maker extends ScRefOscScreenMaker {

	private static final CssLogger LOG = CssLogger.getCssLogger(Platform8000Maker.class);
	private static final String REFERENCE_OSCILLATOR_TAB = "Reference Oscillator Alignment";

	@Override
	protected ModePanel createPanel() {
		// This subclass exists only to supply the start task of the alignment session.
		ModePanel modePanel = new AlignmentModePanel() {
			private static final long serialVersionUID = 1L;

			@Override
			public Task getStartTask() {
				// This runs on the start reply. A non-zero errorCode means the session did not
				// start; it is logged and shown once, with no retry.
				return Task.of((errorCode, commands) -> {
					if (errorCode != 0) {
						LOG.warn("Alignment session not started: " + errorCode);
						new ErrorPopup().display(-262182);
					}
				}, AlignmentOperation.START_SESSION.getKey(),
						AlignmentCommandConfiguration.PROTOCOL_CONNECTION_TYPE.generate(Byte.valueOf((byte) 0)),
						AlignmentCommandConfiguration.TRANSMISSION_TYPE.generate(Byte.valueOf((byte) 0)));
			}
		};
		// The same panel is both added as the tab and registered as the mode panel's observer, so
		// it is told of that panel's changes.
		ReferenceOscillatorInternalPanel oscillatorPanel = new ReferenceOscillatorInternalPanel();
		modePanel.add(REFERENCE_OSCILLATOR_TAB, oscillatorPanel);
		modePanel.registerObserver(oscillatorPanel);
		return modePanel;
	}
}
