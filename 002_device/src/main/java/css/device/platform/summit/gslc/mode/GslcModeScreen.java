package css.device.platform.summit.gslc.mode;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.Popup;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;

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

public class GslcModeScreen extends GenericScreen {

    private final String FILE = "CommonModeScreen";

    private static final CssLogger LOG = CssLogger.getCssLogger(GslcModeScreen.class);

    // Popup used to display mode errors
    private ErrorPopup m_errorPopup;

    /**
     * Transmit capability value that marks a station as receive-only.
     */
    private static final int TX_STATION_CAPABILITY_RX_ONLY = 2;

    /**
     * A button to change the station mode.
     */
    public JButton m_changeModeBtn;

    /**
     * A label that holds current mode of device.
     */
    public JLabel m_deviceModeTFld;

    /**
     * Current mode of device.
     */
    public Mode m_CurrMode;

    /**
     * Instance id of station.
     */
    private String m_instanceId;

    /**
     * Default constructor
     */
    public GslcModeScreen() {

        m_changeModeBtn = new JButton("Change To Normal Mode");
        m_errorPopup = new ErrorPopup();
    }

    /**
     * (non-Javadoc)
     * 
     * @see css.device.common.screens.GenericScreen#buildScreen
     */
    public void buildScreen(Object g_window, StatusBarListener g_statusBar, GenericScreenMaker g_screenMaker) {

        Audit.audit(1011, FILE, "Enter buildScreen()" + " arguments: g_window = " + g_window + ", g_statusBar = " + g_statusBar);

        // Stays UNKNOWN until the first successful mode fetch, so the rules and the reset check
        // never see a null mode.
        m_CurrMode = Mode.UNKNOWN;
        m_window = (UIInternalFrame) g_window;
        m_screenMaker = g_screenMaker;

        // Add an InternalFrameListener to catch the InternalFrame
        // CloseEvents, which will be generated when the screen's
        // close button is pressed. Intercept the close event so
        // the screen is removed from the ScreenManager and hidden.
        m_window.addInternalFrameListener(new InternalFrameAdapter() {
            // Closing only hides the window and drops it from the ScreenManager; the frame is not
            // disposed.
            public void internalFrameClosing(InternalFrameEvent e) {
                ScreenManager.removeScreen(GslcModeScreen.this);
                m_window.setVisible(false);
            }
        });

        setLayout(new GridBagLayout());
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new GridLayout(1, 2));
        GridBagAdder.add(this, topPanel, 0, 0, 0.0, 0.0, 1, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new GridLayout(1, 1));
        GridBagAdder.add(this, bottomPanel, 0, 1, 0.0, 0.0, 1, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

        // To place the mode label and text field on screen
        JPanel temp1 = new JPanel();
        temp1.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel modeLabel = new JLabel();
        modeLabel.setText("  Current Station Mode");
        modeLabel.setToolTipText("Station's Current Operational Mode");
        temp1.add(modeLabel);
        JLabel sepLabel = new JLabel("");
        sepLabel.setPreferredSize(new Dimension(50, 10));
        temp1.add(sepLabel);
        m_deviceModeTFld = new JLabel("N/A");
        m_deviceModeTFld.setBackground(this.getBackground());
        m_deviceModeTFld.setPreferredSize(new Dimension(90, 20));
        temp1.add(m_deviceModeTFld);
        topPanel.add(temp1);

        // To place the change mode button on screen
        JPanel temp2 = new JPanel();
        temp2.setLayout(new FlowLayout(FlowLayout.CENTER));
        // The button stays disabled until a mode has been fetched and applied.
        m_changeModeBtn.setEnabled(false);
        temp2.add(m_changeModeBtn);
        bottomPanel.add(temp2);

        // Register change mode button with the status bar for its help message.
        g_statusBar.registerComponent(m_changeModeBtn, "Click this button to change the station mode");

        Audit.audit(1012, FILE, "Exit buildScreen() ");
    }

    /**
     * Initialize the Normal Mode Screen. Mode fields are set to N/A. This is needed so that the
     * screen neither displays random values before final values are loaded nor displays previous
     * station's values while loading the same for the current station.
     */
    public void initialize() {
        Audit.audit(1009, FILE, "Enter initialize()");

        m_deviceModeTFld.setText("N/A");
        m_changeModeBtn.setEnabled(false);

        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * Update the GUI components with fetched station mode.The buttons are refreshed according to
     * mode received.
     * 
     * @param g_error is error in getting station mode
     * @param g_deviceMode is current mode of device
     * @param g_instanceId is instance id of station.
     * @param g_capability is the transmit capability of the station.
     */
    public void updateDeviceMode(int g_error, Integer[] g_deviceMode, Integer[] g_instanceId, Integer[] g_capability) {
        // Unlocks the window first, so an error reply cannot leave it locked after a mode-change
        // request.
        Audit.audit(1009, FILE, "Enter updateDeviceMode(), arguments: g_error = " + g_error + "g_deviceMode " + g_deviceMode + "g_instanceId " + g_instanceId);

        m_window.unlockWindow();

        // On error the last known mode and instance id are kept, and the popup appears only if the
        // window is visible.
        if (g_error != 0) {
            // Display the error that occurred on the main Normal Mode screen.
            Audit.audit(1002, FILE, "Unable to get device mode ");
            if (m_window.isVisible()) {

                m_errorPopup.display("Unable to get device Mode from the device");
            }
        } else {

            // Set current mode and instanceId.
            m_instanceId = "." + g_instanceId[0];
            m_CurrMode = Mode.getModeFor(g_deviceMode[0]);
            // Mode constants are shared, so the components must be bound before refreshButtons
            // uses them.
            m_CurrMode.setComponents(m_deviceModeTFld, m_changeModeBtn);

            // Refresh the GUI components for special modes.
            m_CurrMode.refreshButtons();

            // This check runs after refreshButtons and so overrides the enabled state it set,
            // leaving NORMAL disabled for receive-only stations.
            if (g_capability[0].intValue() == TX_STATION_CAPABILITY_RX_ONLY) {
                // For receive-only stations the button is enabled only in Configuration mode.
                m_changeModeBtn.setEnabled(m_CurrMode.getMode() == Mode.CONFIGURATION.getMode());
            }
        }
        Audit.audit(1010, FILE, "Exit updateDeviceMode()");
    }

    /**
     * Gets Change mode button.
     * 
     * @return Change mode button.
     */
    public JButton getChangeModeButton() {

        LOG.enter("getChangeModeButton");
        LOG.exit("getChangeModeButton", m_changeModeBtn);

        return m_changeModeBtn;
    }

    /**
     * Determines whether reset application is required or not.
     * 
     * @return true if reset application is required otherwise false.
     */
    public boolean isResetOperationRequired() {

        LOG.enter("isResetOperationRequired");

        // The application check alone can require a reset; otherwise a reset is needed only when
        // leaving Configuration mode.
        boolean resetRequired = Devices.is3600Application(System.getProperty("css.core.deviceandhwtype", "UNKNOWN"));

        if (!resetRequired && m_CurrMode.equals(Mode.CONFIGURATION)) {

            // It should be true when currentMode is configuration.
            resetRequired = true;
        }

        LOG.exit("isResetOperationRequired");

        return resetRequired;
    }

    /**
     * Update dependencies after successful change of mode.
     * 
     * @param error the error occurred in messaging.
     */
    public void updateChangeModeDependencies(int error) {

        LOG.enter("updateNormalModeDependencies", new Object[] {Integer.valueOf(error)});

        if (error == 0) {

            // On success the screens are suspended either way; the flag tells the ScreenManager
            // whether an application reset follows.
            if (isResetOperationRequired()) {
                ScreenManager.suspend(true);
            } else {
                ScreenManager.suspend(false);
            }
        } else {

            LOG.warn("Unable to Change mode");
            m_errorPopup.display(-327684);
        }

        LOG.exit("updateNormalModeDependencies");
    }

    /**
     * Changes the station from Normal mode to Service mode.
     */
    public class ChangeToServiceMode_Rule extends Rule {

        /**
         * Asks the user to confirm the mode change when the station is in Normal mode.
         * 
         * @return true if the user confirmed the change.
         */
        public boolean condition(SessionIfc session) {

            LOG.enter("condition", new Object[] {session});

            // No dialog appears and false is returned when the mode does not match, so the request
            // is never sent.
            boolean result = false;

            if (m_CurrMode.equals(Mode.NORMAL) || m_CurrMode.equals(Mode.NORMAL2)) {

                int type = 1;

                if (isResetOperationRequired()) {

                    // The confirm text differs depending on whether the change will require an
                    // application reset.
                    result = PnmDialog.confirm(m_window, Popup.getMessageString(-327687));

                } else {

                    result = PnmDialog.confirm(m_window, Popup.getMessageString(-262161));
                }
            }

            LOG.exit("condition", result);

            return result;
        }

        /**
         * Builds the request message that sets the device to Service mode.
         * 
         * @return Request message for the mode change.
         */
        @Override
        public MessageIfc getMessage(SessionIfc session) {

            LOG.enter("getMessage");

            Message message = new Message();

            message.addParameter("normalMode.instanceId", String.class);
            message.setParameterValue("normalMode.instanceId", m_instanceId);

            message.addParameter("normalMode", String.class);
            // The target mode goes out as its device code, so Service becomes "5".
            message.setParameterValue("normalMode", Integer.toString(Mode.SERVICE.getMode()));

            message.setProtocolKey(1010);

            // Locks the window while the request is outstanding; update unlocks it, and so does
            // updateDeviceMode.
            m_window.lockWindow();

            LOG.exit("getMessage");

            return message;
        }

        /**
         * Unlocks the window and updates the dependencies of the mode change.
         * 
         * @param session the current message session.
         * @param error the error.
         * @param response the response.
         * @return <code>true</code>.
         */
        @Override
        public boolean update(SessionIfc session, int error, MessageIfc response) {

            LOG.enter("update");

            m_window.unlockWindow();

            // Uses the error carried in the response, not the error argument.
            updateChangeModeDependencies(response.getError());

            LOG.exit("update");

            return true;
        }
    }

    /**
     * Changes the station from Service or Configuration mode to Normal mode.
     */
    public class ChangeToNormalMode_Rule extends Rule {

        /**
         * Asks the user to confirm the mode change when the station is in Service or
         * Configuration mode.
         * 
         * @return true if the user confirmed the change.
         */
        public boolean condition(SessionIfc session) {

            LOG.enter("condition", new Object[] {session});

            boolean result = false;

            // Configuration also returns to Normal, and leaving it always needs a reset.
            if (m_CurrMode.equals(Mode.SERVICE) || m_CurrMode.equals(Mode.CONFIGURATION)) {

                int type = 1;

                if (isResetOperationRequired()) {

                    result = PnmDialog.confirm(m_window, Popup.getMessageString(-327687));

                } else {

                    result = PnmDialog.confirm(m_window, Popup.getMessageString(-262161));
                }
            }

            LOG.exit("condition", result);

            return result;
        }

        /**
         * Builds the request message that sets the device to Normal mode.
         * 
         * @return Request message for the mode change.
         */
        @Override
        public MessageIfc getMessage(SessionIfc session) {

            LOG.enter("getMessage");

            Message message = new Message();

            message.addParameter("normalMode.instanceId", String.class);
            message.setParameterValue("normalMode.instanceId", m_instanceId);

            message.addParameter("normalMode", String.class);
            // Normal goes out as code 2, never the other Normal code 7.
            message.setParameterValue("normalMode", Integer.toString(Mode.NORMAL.getMode()));

            message.setProtocolKey(1010);

            m_window.lockWindow();

            LOG.exit("getMessage");

            return message;
        }

        /**
         * Updates the dependencies of the mode change and unlocks the window.
         * 
         * @param session the current message session.
         * @param error the error.
         * @param response the response.
         * @return <code>true</code>.
         */
        @Override
        public boolean update(SessionIfc session, int error, MessageIfc response) {

            LOG.enter("update");

            updateChangeModeDependencies(response.getError());

            m_window.unlockWindow();

            LOG.exit("update");

            return true;
        }
    }

    /**
     * The enum represents all known mode of device.
     */
    public static enum Mode {

        /**
         * Both 2 and 7 read "Normal" and offer Service.
         */
        NORMAL(2) {
            @Override
            public void refreshButtons() {

                oText.setText("Normal");
                setButtonToService(true);
            }
        },
        CONFIGURATION(4) {
            @Override
            public void refreshButtons() {

                oText.setText("Configuration");
                setButtonToNormal(true);
            }
        },
        SERVICE(5) {
            @Override
            public void refreshButtons() {

                oText.setText("Service");
                setButtonToNormal(true);
            }
        },
        /**
         * In Reset and Initialization the button offers Normal but stays disabled.
         */
        RESET(6) {
            @Override
            public void refreshButtons() {

                oText.setText("Reset");
                setButtonToNormal(false);
            }
        },
        NORMAL2(7) {
            @Override
            public void refreshButtons() {

                oText.setText("Normal");
                setButtonToService(true);
            }
        },
        INITIALIZATION(8) {
            @Override
            public void refreshButtons() {

                oText.setText("Initialization");
                setButtonToNormal(false);
            }
        },
        UNKNOWN(-1) {
            @Override
            public void refreshButtons() {

                oText.setText("Unknown");

                // The button is disabled for an unknown mode.
                setButtonToNormal(false);
            }
        };

        /**
         * Mode of internal constant.
         */
        private int iMode;

        /**
         * Associated mode label
         */
        public JLabel oText;

        /**
         * Associated change mode button.
         */
        public JButton oButton;

        Mode(int iMode) {
            this.iMode = iMode;
        }

        /**
         * This abstract method is responsible for refreshing visual components for different modes.
         * Buttons that can be disable or Text field that requires both visual and textual changes.
         */
        public abstract void refreshButtons();

        /**
         * Must be called before refreshButtons or either setButton method, since they dereference
         * these fields.
         */
        public void setComponents(JLabel oText, JButton oButton) {

            this.oText = oText;
            this.oButton = oButton;
        }

        /**
         * Set a change to normal mode button that should be displayed.
         * 
         * @param bEnable Whether the change mode button is to be enabled, or disabled.
         */
        public void setButtonToNormal(boolean bEnable) {

            oButton.setText("Change To Normal Mode");
            oButton.setToolTipText("Set the Station in Normal Mode");
            oButton.setEnabled(bEnable);
        }

        /**
         * Set a change to Service mode button that should be displayed.
         * 
         * @param bEnable Whether the change mode button is to be enabled, or disabled.
         */
        public void setButtonToService(boolean bEnable) {

            oButton.setText("Change To Service Mode");
            oButton.setToolTipText("Set the Station in Service Mode");
            oButton.setEnabled(bEnable);
        }

        /**
         * Returns an enum object corresponding to a value supplied as an argument of mode.
         * 
         * @param iValue The value of mode.
         * @return The enum object associated with the mode value.
         */
        public static Mode getModeFor(int iValue) {

            // Check through all the enum objects to find the one supplied.
            for (Mode oMode : Mode.values()) {

                if (iValue == oMode.iMode) {

                    return oMode;
                }
            }

            // DeviceMode not found.
            return Mode.UNKNOWN;
        }

        /**
         * Mode associated with enum.
         * 
         * @return Mode value.
         */
        public int getMode() {

            return iMode;
        }
    }
}
