/*
 * Lets the user set the comparator's speaker level and source from two boxes and mirrors what the
 * comparator reports. A user's choice in a box reaches its item listener, which sends a set task
 * through the panel's session; handleCallback only reports a failure. init clears both boxes, and
 * decode selects the items that each realtime frame reports.
 */
package css.device.cm.grv.localstatus;

import css.core.service.NotFoundException;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.cm.common.fsp.StatusCommand;
import css.device.cm.common.fsp.StatusOperation;
import css.device.cm.grv.component.SilentComboBox;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.Command;
import css.device.common.service.session.Task;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The GRV comparator's local speaker: its level (0 to 10) and the wireline it plays (line 1, 2
 * or 3). A choice of the user is sent to the comparator (5227 level, 5229 / 5230 / 5235 source);
 * the comparator reports its speaker in the realtime frames 5228 and 5231, which the boxes then
 * show without sending anything.
 */
public class SpeakerPanel extends ServicePanel {

	private static final long serialVersionUID = 3119850637718329071L;

	private static final CssLogger LOG = CssLogger.getCssLogger(SpeakerPanel.class);

	private static final String TITLE = "Speaker";
	private static final String LEVEL_LABEL = "Speaker Level";
	private static final String SOURCE_LABEL = "Speaker Source";
	private static final String LEVEL_STATUS_MSG = "Select the level of the comparator's speaker.";
	private static final String SOURCE_STATUS_MSG = "Select the wireline the comparator's speaker plays.";
	private static final String SET_FAILED = "Unable to set the comparator's speaker.";
	/**
	 * Highest level offered; the constructor builds the items 0 to MAX_LEVEL, 11 in all.
	 */
	private static final int MAX_LEVEL = 10;

	/**
	 * The lines in the order of their codes (the sub-operation codes of their set operations).
	 */
	private enum Line {
		LINE_2("Line 2", StatusOperation.SPEAKER_SOURCE_SET_LINE_2),
		LINE_1("Line 1", StatusOperation.SPEAKER_SOURCE_SET_LINE_1),
		LINE_3("Line 3", StatusOperation.SPEAKER_SOURCE_SET_LINE_3);

		private final String m_text;
		private final StatusOperation m_operation;

		Line(String text, StatusOperation operation) {
			m_text = text;
			m_operation = operation;
		}

		@Override
		public String toString() {
			return m_text;
		}
	}

	private final SilentComboBox<Integer> m_level;
	/**
	 * The box lists the lines in display order, which is independent of the enum order that decode
	 * relies on.
	 */
	private final SilentComboBox<Line> m_source = new SilentComboBox<>(
			new Line[] { Line.LINE_1, Line.LINE_2, Line.LINE_3 });

	public SpeakerPanel() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));
		setBorder(BorderFactory.createTitledBorder(TITLE));
		Integer[] levels = new Integer[MAX_LEVEL + 1];
		for (int i = 0; i <= MAX_LEVEL; i++) {
			levels[i] = i;
		}
		m_level = new SilentComboBox<>(levels);
		add(new JLabel(LEVEL_LABEL));
		add(m_level);
		add(new JLabel(SOURCE_LABEL));
		add(m_source);
		// Only SELECTED events send, so the deselection of the previous item sends nothing. The
		// level goes out as one byte, e.g. item 7 becomes the byte 7.
		m_level.addItemListener(event -> {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				getSession().send(Task.of(this::handleCallback, StatusOperation.SPEAKER_LEVEL_SET.getKey(),
						StatusCommand.SPEAKER_LEVEL.generate(((Integer) event.getItem()).byteValue())));
			}
		});
		m_source.addItemListener(event -> {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				// The source needs no argument: the chosen line's own set operation carries the
				// choice.
				getSession().send(Task.of(this::handleCallback, ((Line) event.getItem()).m_operation.getKey()));
			}
		});
	}

	/**
	 * Nothing is chosen until the comparator reports its speaker.
	 */
	@Override
	public void init() {
		m_level.setSelectedItemSilently(null);
		m_source.setSelectedItemSilently(null);
	}

	@Override
	public void decode(FspRealTimeDataObject data) {
		try {
			byte[] level = (byte[]) data.getValue(StatusCommand.SPEAKER_LEVEL.getName());
			// An empty level array leaves the box as it was; the byte is boxed as is, so only 0 to
			// 10 equal one of the items.
			if (level.length > 0) {
				m_level.setSelectedItemSilently(Integer.valueOf(level[0]));
			}
		} catch (NotFoundException e) {
			LOG.debug("No speaker level in " + data);
		}
		try {
			byte[] source = (byte[]) data.getValue(StatusCommand.SPEAKER_SOURCE.getName());
			// Bytes outside 0 to 2 are ignored rather than indexing past values(). The two values
			// are read in separate try blocks, so a frame with only one of them still updates that
			// box.
			if (source.length > 0 && source[0] >= 0 && source[0] < Line.values().length) {
				m_source.setSelectedItemSilently(Line.values()[source[0]]);
			}
		} catch (NotFoundException e) {
			LOG.debug("No speaker source in " + data);
		}
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		Set<StatusBarComponent> components = new HashSet<>();
		components.add(new StatusBarComponent(m_level, LEVEL_STATUS_MSG));
		components.add(new StatusBarComponent(m_source, SOURCE_STATUS_MSG));
		return components;
	}

	/**
	 * The box is not reverted on failure: it keeps the user's choice until a later frame reports
	 * the speaker.
	 */
	private void handleCallback(int errorCode, List<Command<?>> commands) {
		if (errorCode != 0) {
			LOG.info("Speaker setting returned error code: " + errorCode);
			new ErrorPopup().display(SET_FAILED);
		}
	}
}
