package css.device.platform.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.util.Alarm;
import css.device.common.util.Alarmable;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * This class displays the MODE of the station and If the station is in
 * configuration mode, it allows the user to put the station on Normal Mode
 *
 */
public class CommonModeScreen extends GenericScreen implements Alarmable {
	private final String FILE = "CommonModeScreen";

	/**
	 * Command value sent as the first element of the Normal Mode request; it matches the mode
	 * number 2 that updateDeviceMode shows as "Normal".
	 */
	private final String NORNAL_MODE = "2";

	private ErrorPopup m_errorPopup = new ErrorPopup();

	public JButton m_normalModeBtn = new JButton("Change To Normal Mode");

	public JLabel m_deviceModeTFld;

	private String m_instanceId;

	private long m_startResetTime;

	/**
	 * This method is called to build the screen
	 */
	public void buildScreen(Object g_window, StatusBarListener g_statusBar, GenericScreenMaker m_screenMaker) {
		Audit.audit(1011, FILE,
				"Enter buildScreen() " + "arguments: g_window = " + g_window + ", g_statusBar = " + g_statusBar);
		// Assign Internal Frame
		m_window = (UIInternalFrame) g_window;
		// Assign the screen maker
		this.m_screenMaker = m_screenMaker;

		// Attach an internal frame listener to handle the window closing
		m_window.addInternalFrameListener(new InternalFrameAdapter() {
			// Removing the screen from the manager before hiding keeps it from getting further
			// server callbacks after the user closes the frame.
			public void internalFrameClosing(InternalFrameEvent internalFrameevent) {
				ScreenManager.removeScreen(CommonModeScreen.this);
				m_window.setVisible(false);
			}
		});

		// Set the GridBag Layout for this screen
		setLayout(new GridBagLayout());
		// Create the panel for displaying the Mode
		JPanel viewPanelTop = new JPanel();
		viewPanelTop.setLayout(new GridLayout(1, 2));
		// Add TOP Panel
		GridBagAdder.add(this, viewPanelTop, 0, 0, 0, 0, 1, 2, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

		// Create the panel for the Normal Mode button
		JPanel viewPanelBottom = new JPanel();
		viewPanelBottom.setLayout(new GridLayout(1, 1));
		// Add BOTTOM Panel
		GridBagAdder.add(this, viewPanelBottom, 0, 1, 0, 0, 1, 2, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

		// Display Mode
		JPanel deviceMode = new JPanel();
		deviceMode.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel jl6 = new JLabel();
		jl6.setText("  Current Station Mode");
		jl6.setToolTipText("Station's Current Operational Mode");
		deviceMode.add(jl6);

		JLabel jl7 = new JLabel("");
		jl7.setPreferredSize(new Dimension(50, 10));
		deviceMode.add(jl7);

		m_deviceModeTFld = new JLabel("N/A");
		// setting the background colour
		m_deviceModeTFld.setBackground(this.getBackground());
		// setting the label's preferred size
		m_deviceModeTFld.setPreferredSize(new Dimension(90, 20));
		// add mode
		deviceMode.add(m_deviceModeTFld);
		viewPanelTop.add(deviceMode);

		// Display Put in on normal mode Button
		JPanel modeButtonDisplay = new JPanel();
		modeButtonDisplay.setLayout(new FlowLayout(FlowLayout.CENTER));
		m_normalModeBtn.setToolTipText("Set the Station in Normal Mode");
		m_normalModeBtn.setEnabled(false);
		modeButtonDisplay.add(m_normalModeBtn);
		viewPanelBottom.add(modeButtonDisplay);

		// Register the button with the status bar for mouse over help
		g_statusBar.registerComponent(m_normalModeBtn,
				"Click this button to set the station " + "from configuration mode to Normal Mode");
		Audit.audit(1012, FILE, "Exit buildScreen() ");
	}

	/**
	 * This method is called to initialize the screen
	 */
	public void initialize() {
		Audit.audit(1009, FILE, "Enter initialize()");
		m_deviceModeTFld.setText("N/A");
		m_normalModeBtn.setEnabled(false);
		Audit.audit(1010, FILE, "Exit initialize()");
	}

	/**
	 * This method asks the user to put the station on normal mode
	 */
	public Object[] getNormalMode() {
		// Order matters: the user is warned first, then the manager is suspended before the
		// command array is handed back, so nothing else is sent while the device resets.
		Audit.audit(1009, FILE, "Enter getNormalMode");
		// Warn the user that the device will be reset, all screens will be
		// closed
		PnmDialog.info(m_window, "Device Will Be Reset.\n" + "All Service Screens Will Be Closed");
		// Make sure no further commands are sent to the server
		ScreenManager.suspend();
		// construct the command
		Object[] normalMode = { NORNAL_MODE, m_instanceId };
		Audit.audit(1010, FILE, "Exit getNormalMode " + normalMode);
		return normalMode;
	}

	/**
	 * This method is called by the server to update the device mode
	 */
	public void updateDeviceMode(int g_error, Integer[] g_deviceMode, Integer[] g_instanceId) {
		Audit.audit(1009, FILE, "Enter updateDeviceMode(), " + "arguments: g_error = " + g_error
				+ "g_deviceMode " + g_deviceMode + "g_instanceId " + g_instanceId);
		// Unlock the Window for this screen
		m_window.unlockWindow();
		// if there is an error
		if (g_error != 0) {
			Audit.audit(1002, FILE, "Unable to get device mode ");
			if (m_window.isVisible()) {
				// display the error message
				m_errorPopup.display("Unable to get device Mode from the device");
			}
		}
		// If there is no error
		else {
			// The instance id is kept with a leading dot so it can be sent as a suffix in the
			// Normal Mode command built by getNormalMode.
			m_instanceId = "." + g_instanceId[0];
			// Only the first element of each array is read; the button is enabled only for mode 4,
			// and no other case disables it, so it stays enabled until initialize runs.
			switch (g_deviceMode[0]) {
			case 2:
				m_deviceModeTFld.setText("Normal");
				break;
			case 5:
				m_deviceModeTFld.setText("Service");
				break;
			case 4:
				m_deviceModeTFld.setText("Configuration");
				m_normalModeBtn.setEnabled(true);
				break;
			case 8:
				m_deviceModeTFld.setText("Initialization");
				break;
			case 6:
				m_deviceModeTFld.setText("Reset");
				break;
			// Modes 2 and 7 both show "Normal"; any code not listed here shows "Unknown" rather
			// than keeping the previous text.
			case 7:
				m_deviceModeTFld.setText("Normal");
				break;
			default:
				m_deviceModeTFld.setText("Unknown");
				break;
			}
		}
		Audit.audit(1010, FILE, "Exit updateDeviceMode()");
	}

	/**
	 * This method is called on the completion of the Normal Mode command. It
	 * also initiates polling the device if it has reset
	 */
	public void updateNormalMode(int g_error) {
		Audit.audit(1009, FILE, "Enter updateNormalmode(), " + "arguments: g_error = " + g_error);

		// if there is an error returned
		if (g_error != 0) {
			Audit.audit(1002, FILE, "Unable to set the station in Normal Mode");
			// allow other commands to be sent to the server
			ScreenManager.update();
			// display the error screen
			PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "Unable To Change Station To Normal Mode");
		} else {
			// Check for device coming up normally
			pollDeviceReset();
		}
		Audit.audit(1010, FILE, "Exit updateNormalmode()");
	}

	/**
	 * Initiates polling the device to determine when the device restarts.
	 */
	private void pollDeviceReset() {
		// Wait for 5 seconds, poll the device to determine if the device has
		// reset
		new Alarm(5000, this).start();
		// record the time at which this alarm was set
		m_startResetTime = System.currentTimeMillis();
	}

	/**
	 * Alarm to query the device to see if it has reset
	 */
	public void alarmCall(Object arg) {
		Audit.audit(1009, FILE, "Enter alarmCall()");
		// Trap exception
		try {
			// Send command, if error then resend alarm
			if (m_screenMaker.getCmdHandler().processSyncRequest(101).getError() != 0) {
				// Check to see how long we're going to wait...
				long currentTime = System.currentTimeMillis();
				// Wait limit in milliseconds, taken from the css.resetwaittime property and read
				// again on every poll; with the default 120000 and 5-second alarms, about 24 polls
				// are made before giving up. A value that cannot be parsed throws and ends polling
				// through the catch below.
				long maxTime = Long.parseLong(System.getProperty("css.resetwaittime", "120000"));

				if ((currentTime - m_startResetTime) < maxTime) {
					// reset the alarm if time to wait
					new Alarm(5000, this).start();
				} else {
					// time ran out...refresh screens
					ScreenManager.update(false);
				}
			} else {
				// Device has reset, refresh current screens
				ScreenManager.update(true);
			}
		} catch (Exception exc) {
			exc.printStackTrace();
			Audit.audit(1002, FILE, "Caught exception " + exc + " while checking for device to restart");
			ScreenManager.update(false);
		}
		Audit.audit(1010, FILE, "Exit alarmCall()");
	}
}
