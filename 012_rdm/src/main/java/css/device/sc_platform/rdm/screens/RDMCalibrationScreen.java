package css.device.sc_platform.rdm.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.core.util.LimitedLengthDocument;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The GPS Receiver Calibration screen of the RDM: whether the GPS receiver's cable delay offset is
 * calibrated (the GPS cause "GPS cable delay offset not calibrated" says it is not) and the offset
 * the receiver holds. The user measures the 1PPS cable delay between the GPS receiver and the
 * RDM, enters it (0 to 999999 ns, digits only) and clicks Calibrate: the delay becomes the
 * receiver's offset and the screen reads the calibration status again.
 */
public class RDMCalibrationScreen extends GenericScreen {

	private static final long serialVersionUID = 1L;

	private static final CssLogger LOG = CssLogger.getCssLogger(RDMCalibrationScreen.class);

	/** The GPS cause of a receiver whose cable delay offset is not calibrated. */
	private static final int NOT_CALIBRATED_CAUSE = 4;

	private static final String N_A = "N/A";
	private static final String CALIBRATED = "Calibrated";
	private static final String NOT_CALIBRATED = "Not Calibrated";
	private static final String INSTRUCTION = "Measure the 1PPS cable delay between the GPS receiver and the RDM,"
			+ " enter it and click Calibrate.";
	private static final String READ_FAILED = "Unable to get the GPS receiver calibration.";
	private static final String CALIBRATION_FAILED = "Unable to calibrate the GPS receiver.";
	/**
	 * Together these keep the entry to at most six digits, which matches the 0 to 999999 ns range
	 * in the status bar hint.
	 */
	private static final int DELAY_MAX_CHARS = 6;
	private static final String DELAY_CHARS = "[0-9]{1,6}";

	private final JLabel m_statusLbl = new JLabel(N_A);
	private final JLabel m_offsetLbl = new JLabel(N_A);
	private final JTextField m_measuredDelayFld = new JTextField(
			new LimitedLengthDocument(DELAY_MAX_CHARS, DELAY_CHARS), "", 8);

	/** Writes the measured delay as the receiver's offset. */
	public final JButton m_calibrateButton = new JButton("Calibrate");

	/** Reads the calibration status again. */
	public final JButton m_refreshButton = new JButton("Refresh");

	/** ".&lt;RDM number&gt;.&lt;GPS index&gt;" of the receiver last read; null before. */
	private String m_instanceId;

	@Override
	public void buildScreen(Object window, StatusBarListener statusBar, GenericScreenMaker maker) {
		LOG.enter("buildScreen");
		super.buildScreen(window, statusBar, maker);
		setLayout(new BorderLayout());

		JPanel values = new JPanel(new GridLayout(3, 2, 10, 6));
		values.setBorder(BorderFactory.createTitledBorder("GPS Receiver"));
		values.add(new JLabel("Cable Delay Calibration Status:"));
		values.add(m_statusLbl);
		values.add(new JLabel("GPS Receiver Cable Delay Offset (ns):"));
		values.add(m_offsetLbl);
		values.add(new JLabel("Measured Cable Delay (ns):"));
		values.add(m_measuredDelayFld);
		add(new JLabel(INSTRUCTION), BorderLayout.NORTH);
		add(values, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(m_calibrateButton);
		buttons.add(m_refreshButton);
		add(buttons, BorderLayout.SOUTH);

		// Calibrate waits for a delay entered.
		m_measuredDelayFld.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				enableCalibrate();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				enableCalibrate();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				enableCalibrate();
			}
		});
		statusBar.registerComponent(m_measuredDelayFld, "RANGE: 0 to 999999 nanoseconds");
		statusBar.registerComponent(m_calibrateButton,
				"Click this button to set the measured cable delay as the GPS receiver's offset.");
		statusBar.registerComponent(m_refreshButton, "Click this button to read the calibration status again.");
		// Starts with N/A shown and Calibrate disabled until the first read.
		initialize();
		LOG.exit("buildScreen");
	}

	/** Clears the values read and the delay entered. */
	@Override
	public void initialize() {
		LOG.enter("initialize");
		m_statusLbl.setText(N_A);
		m_offsetLbl.setText(N_A);
		m_measuredDelayFld.setText("");
		// Without a receiver read, Calibrate stays disabled.
		m_instanceId = null;
		enableCalibrate();
		LOG.exit("initialize");
	}

	/**
	 * Shows the calibration status and the offset of the RDM's GPS receiver (the first one read).
	 *
	 * @param error 0 when the read succeeded
	 */
	public void updateCalibration(int error, Integer[] rdmNumber, Integer[] gpsIndex, Integer[] offset,
			Integer[] gpsCause) {
		LOG.enter("updateCalibration", Integer.valueOf(error));
		// An error or any empty array counts as a failed read. Only the first entry of each array
		// is used.
		if (0 != error || 0 == rdmNumber.length || 0 == gpsIndex.length || 0 == offset.length
				|| 0 == gpsCause.length) {
			LOG.error("updateCalibration - error " + error + " in getting the GPS receiver calibration");
			m_statusLbl.setText(N_A);
			m_offsetLbl.setText(N_A);
			m_instanceId = null;
			popupError(READ_FAILED);
		} else {
			// Example: RDM number 2 and GPS index 1 give ".2.1".
			m_instanceId = "." + rdmNumber[0] + "." + gpsIndex[0];
			m_offsetLbl.setText(offset[0].toString());
			// Any cause other than 4 shows Calibrated.
			m_statusLbl.setText(NOT_CALIBRATED_CAUSE == gpsCause[0].intValue() ? NOT_CALIBRATED : CALIBRATED);
		}
		enableCalibrate();
	}

	/** @return the receiver's instance and the delay entered; locks the window until the reply */
	public Object[] getMeasuredCableDelay() {
		LOG.enter("getMeasuredCableDelay");
		// The window stays locked until updateCalibrate. Calibrate is only enabled with a receiver
		// read and a delay entered, so neither value is empty here.
		m_window.lockWindow();
		return new Object[] { m_instanceId, m_measuredDelayFld.getText() };
	}

	/**
	 * Takes the reply of the calibration: unlocks the window; on success clears the delay entered
	 * and reads the calibration status again.
	 */
	public void updateCalibrate(int error) {
		LOG.enter("updateCalibrate", Integer.valueOf(error));
		// The window is unlocked before checking the error, so a failure does not leave it locked.
		m_window.unlockWindow();
		if (0 != error) {
			LOG.error("updateCalibrate - error " + error + " in setting the GPS receiver cable delay offset");
			popupError(CALIBRATION_FAILED);
		} else {
			// Clearing the field disables Calibrate until a new delay is entered. Refresh then
			// reads the new status and offset.
			m_measuredDelayFld.setText("");
			m_refreshButton.doClick();
		}
	}

	private void enableCalibrate() {
		// Both are needed: a receiver read, which gives the instance, and a delay entered.
		m_calibrateButton.setEnabled(null != m_instanceId && !m_measuredDelayFld.getText().isEmpty());
	}
}
