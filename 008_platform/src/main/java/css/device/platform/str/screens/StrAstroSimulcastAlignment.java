/*
 * Swing panel for simulcast alignment: it shows the transmit frequency and the stored launch time
 * offset, takes a new offset, and holds buttons to store that offset and to start or stop a test
 * pattern. buildScreen must run first, because it creates every component and sets the window that
 * the other methods use. The query methods (isLtoValid, getLto, isInitiateTestPattern,
 * isPatternNeedToStop) set a wait cursor. The update callbacks then take an error status, refresh
 * a label or hand an error code to the owning StrAlignment, and restore the default cursor.
 * Offsets are shown in microseconds but exchanged as whole tenths of a microsecond.
 */
package css.device.platform.str.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * This class lays out the GUI components of the simulcast alignment screen.
 * It is implemented as a JPanel and reports errors through the StrAlignment
 * it belongs to.
 * 
 */
public class StrAstroSimulcastAlignment extends JPanel implements
		DeviceConstants, DeviceErrorCodes, CssConstants {
	/**
	 * Offset typed by the user in microseconds; isLtoValid and getLto read it, and its text is
	 * copied into the stored-offset label after a successful store.
	 */
	public JTextField m_launchTimeOffsetTFld;

	public JLabel m_transmitFrequencyLbl;

	/**
	 * Shows either an offset read back (converted from tenths) or the typed text after a
	 * successful store; "N/A" until then.
	 */
	public JLabel m_storedLaunchTimeOffsetLbl;

	private final String m_launchTimeOffset = "Launch Time Offset (usec)";

	private final String m_storedLaunchTimeOffset = "Stored Launch Time Offset (usec)";

	private final String m_transmitFrequency = "Transmit Frequency (MHz)";

	public JButton m_storedLaunchTimeOffsetBtn;

	/**
	 * The button text is also the test pattern state: "Initiate Simulcast Test Pattern" when idle,
	 * "Stop Test Pattern" when running. isInitiateTestPattern and isPatternNeedToStop compare
	 * these exact texts, ignoring case, so renaming them changes that logic.
	 */
	public JButton m_testPatternBtn;

	private ErrorPopup m_errorPopup = new ErrorPopup();

	boolean m_popupIsUp = false;

	/**
	 * Set only in buildScreen; every other method sets the cursor on it, so they need buildScreen
	 * to have run.
	 */
	private UIInternalFrame m_window;

	/**
	 * Owner that receives error codes through popupError and supplies the mode button label used
	 * by isPatternNeedToStop.
	 */
	private StrAlignment m_alignment;

	/**
	 * Only stores the owner; no component exists until buildScreen is called.
	 */
	public StrAstroSimulcastAlignment(StrAlignment alignment) {
		this.m_alignment = alignment;
	}

	/* *********************************************************************************** */
	/*
	 * This method is called to build the screen layout and to register the
	 * status bar help texts of its components.
	 */
	public void buildScreen(Object window, StatusBarListener listener) {

		Audit.audit(1009, toString(),
				"Enter buildScreen() method g_statusBarListener " + listener);

		// The window passed in must be a UIInternalFrame, or this cast throws ClassCastException.
		m_window = (UIInternalFrame) window;

		setLayout(new GridBagLayout());

		JLabel label1 = new JLabel();
		label1.setText("Transmit Frequency (MHz)");
		label1.setToolTipText("Frequency assigned to the transmitter");

		// Captions use first coordinate 0 on rows 0 to 2, and the value components use coordinate
		// 1 on the same rows, so each value sits beside its caption.
		GridBagAdder.add(this, label1,

		0, 0,

		0.0, 0.0,

		1, 1,

		GridBagConstraints.WEST, GridBagConstraints.NONE,

		10, 3, 0, 10,

		0);

		JLabel label2 = new JLabel();
		label2.setText(m_storedLaunchTimeOffset);
		label2
				.setToolTipText("Launch time offset value stored in the station");

		GridBagAdder.add(this, label2,

		0, 1,

		0.0, 0.0,

		1, 1,

		GridBagConstraints.WEST, GridBagConstraints.NONE,

		5, 3, 0, 10,

		0);

		JLabel label3 = new JLabel();
		label3.setText(m_launchTimeOffset);
		label3.setToolTipText("Launch time offset to be stored in the station");

		GridBagAdder.add(this, label3,

		0, 2,

		0.0, 0.0,

		1, 1,

		GridBagConstraints.WEST, GridBagConstraints.NONE,

		5, 3, 0, 10,

		0);

		m_transmitFrequencyLbl = new JLabel("N/A");

		GridBagAdder.add(this, m_transmitFrequencyLbl,

		1, 0,

		0.0, 0.0,

		1, 1,

		GridBagConstraints.CENTER, GridBagConstraints.BOTH,

		10, 20, 0, 10,

		0);

		m_storedLaunchTimeOffsetLbl = new JLabel("N/A");

		GridBagAdder.add(this, m_storedLaunchTimeOffsetLbl,

		1, 1,

		0.0, 0.0,

		1, 1,

		GridBagConstraints.CENTER, GridBagConstraints.BOTH,

		5, 20, 0, 10,

		0);

		m_launchTimeOffsetTFld = new JTextField();
		m_launchTimeOffsetTFld.setEnabled(true);

		GridBagAdder.add(this, m_launchTimeOffsetTFld,

		1, 2,

		0.0, 0.0,

		1, 1,

		GridBagConstraints.CENTER, GridBagConstraints.BOTH,

		5, 20, 0, 10,

		0);

		m_storedLaunchTimeOffsetBtn = new JButton();
		m_storedLaunchTimeOffsetBtn.setText("Store Launch Time Offset");
		m_storedLaunchTimeOffsetBtn
				.setToolTipText("Stores the launch time offset in the station");

		// Both buttons share row 6, below the three value rows.
		GridBagAdder.add(this, m_storedLaunchTimeOffsetBtn,

		0, 6,

		0.0, 0.0,

		1, 1,

		GridBagConstraints.WEST, GridBagConstraints.NONE,

		30, 3, 80, 0,

		0);

		m_testPatternBtn = new JButton();
		m_testPatternBtn.setText("Initiate Simulcast Test Pattern");
		m_testPatternBtn
				.setToolTipText("Initiates/Stops the simulcast test pattern");

		GridBagAdder.add(this, m_testPatternBtn,

		1, 6,

		0.0, 0.0,

		1, 1,

		GridBagConstraints.WEST, GridBagConstraints.NONE,

		30, 20, 80, 5,

		0);

		listener
				.registerComponent(
						m_testPatternBtn,
						"Click this button to initiate or stop the simulcast test pattern in the station");

		listener
				.registerComponent(
						m_storedLaunchTimeOffsetBtn,
						"Click this button to store the launch time offset value in the station");

		// The 0 to 1000.0 range given here is the one validateLto enforces.
		listener.registerComponent(m_launchTimeOffsetTFld,
				"Enter a value between 0 and 1000.0 usec");

		// The wait cursor stays on until an update callback restores the default.
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		Audit.audit(1010, toString(), "Exit buildScreen() method ");

	}

	/* *********************************************************************************** */
	/*
	 * This method is called to re-initialize the screen parameters.
	 * 
	 */
	public void initialize() {

		Audit.audit(1009, toString(), "Enter initialize()method ");

		/* reset the displayed values */
		m_transmitFrequencyLbl.setText("N/A");

		m_storedLaunchTimeOffsetLbl.setText("N/A");

		// A single space is not a number, so isLtoValid rejects the field until the user types a
		// value.
		m_launchTimeOffsetTFld.setText(" ");

		m_testPatternBtn.setText("Initiate Simulcast Test Pattern");

		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		Audit.audit(1010, toString(),
				"Exit initialize()method");
	}

	/**
	 * Parses the field as microseconds, multiplies by ten and truncates toward zero, for example
	 * "12.37" becomes 123.7 and then 123. The result is wrapped in a one-element Object array.
	 * Non-numeric text makes parseDouble throw, so callers run isLtoValid first.
	 */
	public Object[] getLto() {

		Object[] lto = { null };
		double temp=0.0d;

		Audit.audit(1009, toString(), "Enter getLto()");

		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		/* convert the usec value to an int in tenths of a usec */
		String tmp = m_launchTimeOffsetTFld.getText();
		temp = Double.parseDouble(tmp);
	
		temp = temp * 10.0d;
		int ltoNum = (int)temp;

		lto[0] = new Integer(ltoNum);

		Audit.audit(1010, toString(), "Exit getLto(), "
				+ lto[0]);

		return lto;

	}

	/**
	 * On success the first element is divided by one million for the MHz label, for example
	 * 851012500 becomes "851.0125". A non-zero error, an empty array or any exception during
	 * conversion each send an error code to the owner instead. The cursor is restored in every
	 * case.
	 */
	public void updateTxFreq(int g_error, Integer g_txFreq[]) {

		Audit
				.audit(1009, toString(),
						"Enter updateTxFreq(), arguments: g_txFreq = "
								+ g_txFreq + "g_error" + g_error);

		if (g_error == 0) {
			try {
				/* populates the frequency values in the label */
				if (g_txFreq.length != 0) {
					double freq=(double)g_txFreq[0];
					freq=freq/1000000.0d;
					String str = Double.valueOf(freq).toString();
					m_transmitFrequencyLbl.setText(str);

				} else {
					Audit.audit(1002, toString(),
							"Array length is 0");
					m_alignment
							.popupError(-327690);
				}
			} catch (Exception e) {
				Audit.audit(1002, toString(),
						"Invalid value of transmitter frequency ");

				m_alignment
						.popupError(-327690);

			}
		} else {
			Audit.audit(1002, toString(),
					"Error on getting Transmitter Frequency");

			m_alignment.popupError(-327700);

		}

		// restore the cursor
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, toString(),
				"Exit updateTxFreq()");

	}

	/**
	 * On success, shows the typed text as the stored offset, the same as updateStoredLto; on
	 * error, the label is left unchanged.
	 */
	public void updateLto(int g_error) {

		Audit.audit(1009, toString(),
				"Enter updateLto(), arguments: g_error" + g_error);

		if (g_error != 0) {

			Audit.audit(1002, toString(),
					"Error on getting Launch Time Offset");

			m_alignment.popupError(-327693);
		} else {

			// upon success, update the screen

			m_storedLaunchTimeOffsetLbl.setText(m_launchTimeOffsetTFld
					.getText());
		}

		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, toString(),
				"Exit updateLto()");

	}

	/**
	 * Converts the reported tenths back to microseconds, for example 123 becomes 12.3. The label
	 * is set even when an error was reported, after the error popup.
	 */
	public void updateLto(int g_error, Integer g_lto) {

		Audit
				.audit(1009, toString(),
						"Enter updateLto(), arguments: g_error" + g_error);
		double dLto = (double) g_lto;
		dLto = dLto / 10.0d;
		
		if (g_error != 0) {

			Audit.audit(1002, toString(),
					"Error on getting Launch Time Offset");

			m_alignment.popupError(-327688);
		}
		m_storedLaunchTimeOffsetLbl.setText(Double.toString(dLto));
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, toString(),
				"Exit updateLto()");

	}

	/**
	 * Copies the typed offset into the stored label only when the store succeeded.
	 */
	public void updateStoredLto(int g_error) {

		Audit.audit(1009, toString(),
				"Enter updateStoredLto(), arguments: g_error" + g_error);

		if (g_error == 0) {
			m_storedLaunchTimeOffsetLbl.setText(m_launchTimeOffsetTFld
					.getText());
		} else {
			Audit.audit(1002, toString(),
					"Error on getting Launch Time Offset");

			m_alignment.popupError(-327693);
		}

		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, toString(),
				"Exit updateStoredLto()");

	}

	/**
	 * Success switches the button to its stop text, so the next press is treated as a stop
	 * request.
	 */
	public void updateInitiateTestPattern(int g_error) {

		Audit.audit(1009, toString(),
				"Enter updateInitiateTestPattern(), arguments: g_error"
						+ g_error);
		if (g_error == 0) {
			m_testPatternBtn.setText("Stop Test Pattern");
		} else {
			Audit.audit(1002, toString(),
					"Error on updating test pattern");

			m_alignment
					.popupError(-327689);

		}

		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, toString(),
				"Exit updateInitiateTestPattern()");

	}

	/**
	 * Success restores the initiate text, so the next press starts the pattern again.
	 */
	public void updateStopTestPattern(int g_error) {

		Audit.audit(1009, toString(),
				"Enter updateStopTestPattern(), arguments: g_error" + g_error);
		if (g_error == 0) {
			m_testPatternBtn.setText("Initiate Simulcast Test Pattern");
		} else {

			Audit.audit(1002, toString(),
					"Error on updating test pattern");

			m_alignment
					.popupError(-327689);

		}

		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(1010, toString(),
				"Exit updateStopTestPattern()");

	}

	/**
	 * Parses the text as a float and accepts values from 0 to 1000.0 inclusive. For example,
	 * "1000" is accepted, "1000.1" and "-0.5" are rejected, and non-numeric text returns false
	 * from the catch block.
	 */
	public boolean validateLto(String g_lto) {

		float m_float;

		Audit.audit(1009, toString(),
				"Enter validateLto(), arguments: g_lto = " + g_lto);

		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		boolean result = true;
		try {
			m_float = (new Float(g_lto)).floatValue();
		} catch (NumberFormatException e) {
			result = false;
			Audit.audit(1010, toString(),
					"Exit validateLto()= " + result);

			return result;
		}
		if (m_float < 0 || m_float > 1000.0) {
			result = false;
		} else {
			result = true;

		}
		return result;

	}

	/**
	 * On failure, reports an error to the owner and restores the default cursor. On success, the
	 * wait cursor stays on for the request that follows.
	 */
	public boolean isLtoValid() {

		Audit.audit(1009, toString(), "Enter isLtoValid()");

		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		String m_lto = m_launchTimeOffsetTFld.getText();
		boolean result;
		int errorStatus = 0;
		result = validateLto(m_lto);

		if (!result) {

			m_alignment
					.popupError(-327686);
			m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		}
		Audit.audit(1010, toString(),
				"Exit isLtoValid(), arguments: result = " + result);
		return result;

	}

	/**
	 * True only when the button shows "Stop Test Pattern" and the owner's mode button reads
	 * "Normal Mode".
	 */
	public boolean isPatternNeedToStop() {
		boolean result = false;

		Audit.audit(1009, toString(), "Enter isPatternRunning()");

		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		String s = m_testPatternBtn.getText();
		String mode = m_alignment.getModeButtonLabel();
		if (s.equalsIgnoreCase("Stop Test Pattern")
				&& mode.equalsIgnoreCase("Normal Mode")) {
			result = true;
		}
		Audit.audit(1010, toString(),
				"Exit isPatternRunning(), arguments: result = " + result);
		return result;
	}

	/**
	 * True when the button shows its initiate text, meaning no pattern is marked as running. The
	 * wait cursor is left set for the caller's next request.
	 */
	public boolean isInitiateTestPattern() {
		boolean result = false;

		Audit.audit(1009, toString(), "Enter isInitiateTestPattern()");

		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		String s = m_testPatternBtn.getText();
		
		if (s.equalsIgnoreCase("Initiate Simulcast Test Pattern")) 
			result = true;

		Audit.audit(1010, toString(),
				"Exit isPatternRunning(), arguments: result = " + result);
		return result;
	}
}
