/*
 * Builds a Swing panel of station command controls and keeps each button's caption in step with a
 * mode the caller sets. The controls are a TX qualifier toggle, three-test-tone and 1 kHz tone
 * buttons with duration fields, and repeater-mode and selective-alarm buttons. The constructor
 * lays out four bordered sub-panels through initComponents, and buildScreen must follow to attach
 * the window, tooltips, component names and status-bar texts. Callers push state in through the
 * set methods and read it back through the is and get methods. TXPL state lives only in its text
 * field, while the tone, alarm and repeat modes are int fields. disableButtonsInServiceMode and
 * setButtonsForGPW enable or disable controls based on the owning screen's service mode and the
 * application's receive-only flag.
 */
package css.device.platform.common.screens.statuspanel;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSUtilities;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import pnm.ui.UIInternalFrame;

/**
 * Station Command Panel mainly holds the components for corresponding
 * to the generic commands, which can be supported from the GUI:
 *  - Set TXPL
 *  - Set 3 Test Tones
 *  - Set 1 kHz Tone
 *  - Set Selective Alarms
 *  - Set Repeat Mode
 */
public class StationCommandPanel extends JPanel 
{
	private static final long serialVersionUID = 1L;

	/**
	 * Window handed in by buildScreen through setWindow; null until buildScreen has run.
	 */
	protected UIInternalFrame  m_window;
	
	/**
	 * Owning screen, asked for its service mode by disableButtonsInServiceMode and
	 * setButtonsForGPW, so it must not be null when either of them runs.
	 */
	private BrStatusPanelScreen m_statusPanelScreen = null;
	
	/**
	 * Words written into the TXPL value field; isTXPL_ON compares the field against the literal
	 * "ON", so TXPL_ON has to keep that exact text.
	 */
	private final String TXPL_ON = "ON";
	private final String TXPL_OFF = "OFF";
	
	/**
	 * Codes for setRepeatMode; they share the values 0 and 1 with MODE_OFF and MODE_ON but are
	 * only matched inside setRepeatMode.
	 */
	protected final int REPEAT_MODE_KNOCKDOWN	= 0;
	protected final int REPEAT_MODE_SETUP		= 1;
	
	/**
	 * Mode codes taken by setTXPL, set3TestTones, set1KHzTones and setSelectiveAlarms; any other
	 * value falls to the default branch of each switch.
	 */
	protected final int MODE_OFF = 0;
	protected final int MODE_ON	 = 1;
	
	/**
	 * Button captions. For TXPL, selective alarms and repeat mode the caption names the action
	 * that reverses the current mode, e.g. MODE_ON shows the OFF caption; for the two tone buttons
	 * the caption word matches the mode passed in.
	 */
	protected final String TXPL_BUTTON_OFF				= "Turn off TX Qualifiers";
	protected final String TXPL_BUTTON_ON				= "Turn on TX Qualifiers";
	protected final String TEST_3_TONES_BUTTON_OFF		= "Turn off Transmit 3 Test Tones";
	protected final String TEST_3_TONES_BUTTON_ON		= "Turn on Transmit 3 Test Tones";
	protected final String TONE_1KHZ_BUTTON_OFF			= "Turn off 1 kHz Tone";
	protected final String TONE_1KHZ_BUTTON_ON			= "Turn on 1 kHz Tone";
	protected final String SELECTIVE_ALARMS_BUTTON_OFF	= "Turn off Selective Alarm";
	protected final String SELECTIVE_ALARMS_BUTTON_ON	= "Turn on Selective Alarm";
	protected final String REPEAT_MODE_BUTTON_KNOCKDOWN	= "Repeater Knockdown";
	protected final String REPEAT_MODE_BUTTON_SETUP		= "Repeater Setup";
		
	/**
	 * Names given to the buttons in buildScreen; they stay fixed whichever caption is showing, so
	 * a button can be looked up by name in either state.
	 */
	protected final String NAME_TXPL_BUTTON				= "Turn on/off TX Qualifiers";
	protected final String NAME_TEST_3_TONES_BUTTON		= "Turn on/off Transmit 3 Test Tones";
	protected final String NAME_TONE_1KHZ_BUTTON		= "Turn on/off 1 kHz Tone";
	protected final String NAME_SELECTIVE_ALARMS_BUTTON	= "Turn on/off Selective Alarm";
	protected final String NAME_REPEAT_MODE_BUTTON		= "Repeater Setup/Knockdown";
	
	// 1kHz mode and 3TestTones start ON
	private int i3TestToneMode = 1;
	/**
	 * Starting value 1 equals MODE_ON and matches the "Turn on" captions initComponents sets, the
	 * same captions set3TestTones and set1KHzTones produce for MODE_ON.
	 */
	private int i1KHzToneMode  = 1;
	
	/**
	 * Both start at 0: alarms at MODE_OFF and repeat at REPEAT_MODE_KNOCKDOWN, so isRepeatMode_RK
	 * is true before any setRepeatMode call.
	 */
	private int iSelectiveAlarmsMode = 0;
	private int iRepeatMode = 0;

	/**
	 * Set in buildScreen and may be null, in which case no status-bar texts are registered.
	 */
	public StatusBarListener m_statusBarListener;
	/**
	 * STAT_ strings are registered with the status-bar listener and TOOLTIP_ strings are put on
	 * the components; the duration ranges quoted here are not checked anywhere in this class.
	 */
	private static String STAT_SC_TXPL = "Click this button to set Tx Squelch type in station.";
	private static String TOOLTIP_SC_TXPL = "Set Tx Squelch type in station.";
	private static String STAT_SC_3TestTone = "Click this button to turn on/off 3 Test Tone generation.";
	private static String TOOLTIP_SC_3TestTone = "Turn on/off 3 Test Tone generation.";
	private static String STAT_SC_1KHzTone = "Click this button to turn on/off 1 kHz Tone generation.";
	private static String TOOLTIP_SC_1KHzTone = "Turn on/off 1 kHz Tone generation.";
	private static String STAT_SC_SelectiveAlarms = "Click this button to turn on/off Selective Alarms.";
	private static String TOOLTIP_SC_SelectiveAlarms = "Turn on/off Selective Alarms.";
	private static String STAT_SC_RepeatMode = "Click this button to set Repeat Mode.";
	private static String TOOLTIP_SC_RepeatMode = "Set Repeat Mode: Knockdown/Setup.";
	private static String STAT_SC_3TestToneValue = "Set 3 Test Tone Value, RANGE: 1 - 65535.";
	private static String TOOLTIP_SC_3TestToneValue = "Specify the duration for which the station will generate tones at 1000 Hz, 1500 Hz and 2000 Hz.";
	private static String STAT_SC_1KHzToneValue = "Set 1 kHz Tone Value, RANGE: 1 - 65535.";
	private static String TOOLTIP_SC_1KHzToneValue = "Specify the duration for which the station will generate a 1000 Hz tone and route to the receive wireline Line 2.";

	// Variables declaration - do not modify
	private javax.swing.JButton btn1KHzTone;
	private javax.swing.JButton btnRepeatMode;
	private javax.swing.JButton btnSelectiveAlarms;
	private javax.swing.JButton btnTXPL;
	private javax.swing.JButton btnTransmit3TestTone;
	private javax.swing.JLabel jLabelEachToneDuration;
	private javax.swing.JLabel jLabelTXPL;
	private javax.swing.JLabel jLabelToneDuration;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JTextField jText1KHzToneValue;
	private javax.swing.JTextField jTextTXPLValue;
	private javax.swing.JTextField jTextTransmit3TestToneValue;
	

	/**
	 * Stores the owning screen, then builds every child component, so all getters return live
	 * objects once the constructor returns; buildScreen is still needed for tooltips, names and
	 * status texts.
	 */
	public StationCommandPanel(BrStatusPanelScreen statusPanelScreen)
	{
		this.m_statusPanelScreen = statusPanelScreen;
		initComponents();
	}
    /**
     * Binds the panel to its window and registers the status bar texts.
     */
    public void buildScreen(UIInternalFrame frame, StatusBarListener statusBarListener)
	{
		// Each step below touches components made by initComponents, which is why buildScreen only
		// works after the constructor.
		setWindow(frame);
		setVisible(true);		
        this.m_statusBarListener = statusBarListener;
        // A null listener only skips this registration; the tooltips and names set below are still
        // applied.
        if (null != m_statusBarListener)
        {        	
	        this.m_statusBarListener.updateComponent(this.getbtnTXPLComponent(), STAT_SC_TXPL,
	        		false);
	        this.m_statusBarListener.updateComponent(this.getbtnTransmit3TestToneComponent(),
	        		STAT_SC_3TestTone, false);
	        this.m_statusBarListener.updateComponent(this.getbtn1KHzToneComponent(), STAT_SC_1KHzTone,
	        		false);
	        this.m_statusBarListener.updateComponent(this.getbtnSelectiveAlarmsComponent(),
	        		STAT_SC_SelectiveAlarms, false);
	        this.m_statusBarListener.updateComponent(this.getbtnRepeatModeComponent(), STAT_SC_RepeatMode,
	        		false);
	        this.m_statusBarListener.updateComponent(this.getTransmit3TestToneValueComponent(),
	        		STAT_SC_3TestToneValue, false);
	        this.m_statusBarListener.updateComponent(this.get1KHzToneValueComponent(), STAT_SC_1KHzToneValue,
	        		false);
        }

		// Only the five buttons and the two duration fields get tooltips; the TXPL value field
		// gets none.
		btnTXPL.setToolTipText(TOOLTIP_SC_TXPL);
		btnTransmit3TestTone.setToolTipText(TOOLTIP_SC_3TestTone);
		btn1KHzTone.setToolTipText(TOOLTIP_SC_1KHzTone);
		btnRepeatMode.setToolTipText(TOOLTIP_SC_RepeatMode);
		btnSelectiveAlarms.setToolTipText(TOOLTIP_SC_SelectiveAlarms);

		btnTXPL.setName(NAME_TXPL_BUTTON);
		btnTransmit3TestTone.setName(NAME_TEST_3_TONES_BUTTON);
		btn1KHzTone.setName(NAME_TONE_1KHZ_BUTTON);
		btnRepeatMode.setName(NAME_REPEAT_MODE_BUTTON);
		btnSelectiveAlarms.setName(NAME_SELECTIVE_ALARMS_BUTTON);
		
		jTextTransmit3TestToneValue.setToolTipText(TOOLTIP_SC_3TestToneValue);
		jText1KHzToneValue.setToolTipText(TOOLTIP_SC_1KHzToneValue);
	}
    
    protected void disableButtonsInServiceMode()
    {
    	// Service mode disables the 1 kHz tone controls, repeat mode and selective alarms; the
    	// TXPL and three-tone controls are not touched in either branch.
    	if(m_statusPanelScreen.isServiceMode())
    	{
    		btn1KHzTone.setEnabled(false);
    		jText1KHzToneValue.setEnabled(false);
    		btnRepeatMode.setEnabled(false);
    		btnSelectiveAlarms.setEnabled(false);
    	}
    	else
    	{
    		btn1KHzTone.setEnabled(true);
    		// Outside service mode the duration field is re-enabled only while the 1 kHz mode is
    		// ON; when it is OFF the field keeps whatever enabled state it already had.
    		if(is1KHzTones_ON())
    			jText1KHzToneValue.setEnabled(true);
    		btnRepeatMode.setEnabled(true);
    		btnSelectiveAlarms.setEnabled(true);
    	}
    }
    
    protected void setButtonsForGPW()
    {
    	// Receive-only application: the transmit-side controls (repeat mode, three tones, TXPL)
    	// are disabled and their value fields show "N/A", while the receive-side controls are
    	// enabled. The "N/A" written to the TXPL field makes isTXPL_ON return false from then on.
    	if(CSSUtilities.isApplicationRxOnly())
    	{
    		btn1KHzTone.setEnabled(true);
    		jText1KHzToneValue.setEnabled(true);
    		btnSelectiveAlarms.setEnabled(true);
    		btnRepeatMode.setEnabled(false);
    		btnTransmit3TestTone.setEnabled(false);
    		jTextTransmit3TestToneValue.setText("N/A");
    		jTextTransmit3TestToneValue.setEnabled(false);
    		btnTXPL.setEnabled(false);
    		jTextTXPLValue.setText("N/A");
    		jTextTXPLValue.setEnabled(false);
    	}
    	
    	// Runs after the first block so that, for a receive-only application in service mode, the
    	// controls just enabled are turned off again; e.g. receive-only plus service mode ends
    	// with the 1 kHz button, its field and the alarm button all disabled. When the application
    	// is not receive-only, both tests fail and nothing changes.
    	if(CSSUtilities.isApplicationRxOnly() && m_statusPanelScreen.isServiceMode())
    	{
    		btn1KHzTone.setEnabled(false);
    		jText1KHzToneValue.setEnabled(false);
    		btnSelectiveAlarms.setEnabled(false);
    	} 	
    }
    
    protected void setWindow(UIInternalFrame p_window)
	{
		m_window = p_window;
	}
	
	protected UIInternalFrame getWindow()
	{
		return m_window;
	}
	
	// TXPL operating state methods
	public JButton getbtnTXPLComponent()
    {
    	// Getters hand out the live Swing objects, so a caller that changes one changes what this
    	// panel shows.
    	return btnTXPL;
    }
    
    public void setTXPLComponentText(String text)
    {
    	btnTXPL.setText(text);
    }
    
    public JTextField getTXPLValueComponent()
    {
    	return jTextTXPLValue;
    }

    public String getTXPL()
    {
    	// TXPL state has no field of its own; it is whatever text the value field holds, normally
    	// "ON", "OFF" or "N/A".
    	String txpl = getTXPLValueComponent().getText();
    	return txpl; 
    }
    
    public void setTXPL(int mode)
    {
    	// Writes the state word into the field and gives the button the opposite action, e.g.
    	// MODE_OFF gives "OFF" and "Turn on TX Qualifiers". Any other mode writes "N/A" and leaves
    	// the caption as it was.
    	switch (mode) 
    	{
	    	case MODE_OFF:
	    		getTXPLValueComponent().setText(TXPL_OFF);
	    		setTXPLComponentText(TXPL_BUTTON_ON);
	
	    		break;
	    	case MODE_ON:
	    		getTXPLValueComponent().setText(TXPL_ON);
	    		setTXPLComponentText(TXPL_BUTTON_OFF);
	    		break;
	    	default:
	    		getTXPLValueComponent().setText("N/A");
	    		break;
    	}
    }
    
    public boolean isTXPL_ON()
    {
    	boolean result = false;
    	// True only for the exact text "ON"; "OFF", "N/A" or any other text gives false.
    	if(getTXPL().equals("ON"))
    		result = true;
    	
    	return result;
    }
    
    // 3Test Tone methods
    public boolean is3TestTones_ON()
    {
    	boolean result = false;
    	// Reads the stored int rather than the caption, so the result follows the last
    	// set3TestTones call.
    	if(i3TestToneMode == MODE_ON)
    		result = true;
    	return result;
    }

    public JButton getbtnTransmit3TestToneComponent()
    {
    	return btnTransmit3TestTone;
    }
    
    public void setTransmit3TestToneComponentText(String text)
    {
    	btnTransmit3TestTone.setText(text);
    }
    
    public JTextField getTransmit3TestToneValueComponent()
    {
    	return jTextTransmit3TestToneValue;
    }
    
    public String getTransmit3TestToneValue()
    {
    	// Returns the raw field text, e.g. "1000" by default or "N/A" after setButtonsForGPW in a
    	// receive-only application; callers must parse and range-check it themselves.
    	String testtonesvalue = getTransmit3TestToneValueComponent().getText();
    	return testtonesvalue;
    }
    
    public void set3TestTones(int mode)
    {
    	// The mode is stored before the switch, so an unknown value is kept, makes is3TestTones_ON
    	// false and leaves the caption unchanged.
    	i3TestToneMode = mode; 
    	switch (mode) 
    	{
	    	case MODE_OFF:
	    		setTransmit3TestToneComponentText(TEST_3_TONES_BUTTON_OFF);
	    		
	    		break;
	    	case MODE_ON:
	    		setTransmit3TestToneComponentText(TEST_3_TONES_BUTTON_ON);
	    		break;
	    	default:
	    		break;
    	} 
    }
    
    // 1 kHz Tone methods
    public JButton getbtn1KHzToneComponent()
    {
    	return btn1KHzTone;
    }
    
    public void set1KHzToneComponentText(String text)
    {
    	btn1KHzTone.setText(text);
    }

    public JTextField get1KHzToneValueComponent()
    {
    	return jText1KHzToneValue;
    }
    
    public String get1KHzToneValue()
    {
    	// Raw text, "1000" by default; no parsing or range check happens here.
    	String i1KHzToneValue = get1KHzToneValueComponent().getText();
    	return i1KHzToneValue;
    }
    
    public boolean is1KHzTones_ON()
    {
    	boolean result = false;
    	// disableButtonsInServiceMode relies on this result to decide whether to re-enable the
    	// duration field.
    	if(i1KHzToneMode == MODE_ON)
    		result = true;
    	
    	return result;
    }
    
    public void set1KHzTones(int mode)
    {
    	// Stored before the switch as in set3TestTones; an unknown mode leaves the caption alone,
    	// but is1KHzTones_ON then returns false, which also stops disableButtonsInServiceMode from
    	// re-enabling the duration field.
    	i1KHzToneMode = mode;
    	switch (mode) 
    	{
	    	case MODE_OFF:
	    		set1KHzToneComponentText(TONE_1KHZ_BUTTON_OFF);
	    		
	    		break;
	    	case MODE_ON:
	    		set1KHzToneComponentText(TONE_1KHZ_BUTTON_ON);
	    		break;
	    	default:
	    		break;
    	} 
    }
    
    // Selective Alarms methods
    public JButton getbtnSelectiveAlarmsComponent()
    {
    	return btnSelectiveAlarms;
    }
    
    public void setSelectiveAlarmsComponentText(String text)
    {
    	btnSelectiveAlarms.setText(text);
    }
    
    public boolean isSelectiveAlarms_ON()
    {
    	boolean result = false;
    	if(iSelectiveAlarmsMode == MODE_ON)
    		result = true;
    	
    	return result;
    }
    
    public void setSelectiveAlarms(int mode)
    {
    	// Unlike the tone setters, the mode is stored only inside the two cases, so an unknown
    	// value changes neither the stored mode nor the caption. The caption shows the reverse
    	// action: MODE_ON gives "Turn off Selective Alarm".
    	switch (mode) 
    	{
	    	case MODE_OFF:
	    		setSelectiveAlarmsComponentText(SELECTIVE_ALARMS_BUTTON_ON);
	    		iSelectiveAlarmsMode = MODE_OFF;
	    		break;
	    	case MODE_ON:
	    		setSelectiveAlarmsComponentText(SELECTIVE_ALARMS_BUTTON_OFF);
	    		iSelectiveAlarmsMode = MODE_ON;
	    		break;
	    	default:
	    		break;
    	} 
    }
    
    // Repeat Mode methods
    public JButton getbtnRepeatModeComponent()
    {
    	return btnRepeatMode;
    }
    
    public void setRepeatModeComponentText(String text)
    {
    	btnRepeatMode.setText(text);
    }
    
    public boolean isRepeatMode_RK()
    {
    	// True only for REPEAT_MODE_KNOCKDOWN (0), which is also the starting value of
    	// iRepeatMode.
    	boolean result = false;
    	if(iRepeatMode == REPEAT_MODE_KNOCKDOWN)
    		result = true;
    	
    	return result;
    }
    
    public void setRepeatMode(int mode)
    {
    	// Stored before the switch, so an unknown mode makes isRepeatMode_RK false and leaves the
    	// caption unchanged. Knockdown shows the Setup caption and Setup shows the Knockdown
    	// caption, i.e. the action that switches to the other mode.
    	iRepeatMode = mode;
    	switch (mode) 
    	{
    	case REPEAT_MODE_KNOCKDOWN:
    		setRepeatModeComponentText(REPEAT_MODE_BUTTON_SETUP);
    		break;
    	case REPEAT_MODE_SETUP:
    		setRepeatModeComponentText(REPEAT_MODE_BUTTON_KNOCKDOWN);
    		break;
    	default:
    		break;
    	} 
    }
    
    /**
     * Creates the child components and lays out the sub-panels.
     */
    private void initComponents() 
    {

        jPanel1 = new javax.swing.JPanel();
        btnTXPL = new javax.swing.JButton();
        jLabelTXPL = new javax.swing.JLabel();
        jTextTXPLValue = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        btnRepeatMode = new javax.swing.JButton();
        btnSelectiveAlarms = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        btnTransmit3TestTone = new javax.swing.JButton();
        jTextTransmit3TestToneValue = new javax.swing.JTextField();
        jLabelEachToneDuration = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        btn1KHzTone = new javax.swing.JButton();
        jText1KHzToneValue = new javax.swing.JTextField();
        jLabelToneDuration = new javax.swing.JLabel();

        // The four sub-panels stack in one column at gridy 0, 2, 3 and 4: TXPL, three tones, 1 kHz
        // tone, then repeat and alarms. Row 1 holds nothing, and GridBagLayout gives an empty row
        // no height.
        setLayout(new java.awt.GridBagLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("TX Operating state"));
        jPanel1.setName("boxOperating ");

        // This caption together with the field text "ON" matches what setTXPL(MODE_ON) would
        // produce.
        btnTXPL.setText("Turn off TX Qualifiers");

        jLabelTXPL.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelTXPL.setText("TX PL operating state");

        // Display only; the state changes through setTXPL, not by typing.
        jTextTXPLValue.setEditable(false);
        jTextTXPLValue.setText("ON");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Fixed gaps of 133 and 18 place the label and field; only the field may grow, up to
        // Short.MAX_VALUE, so it takes any extra width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnTXPL)
                .addGap(133, 133, 133)
                .addComponent(jLabelTXPL)
                .addGap(18, 18, 18)
                .addComponent(jTextTXPLValue, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The leading container gap is flexible and the group is TRAILING-aligned, so extra height
        // goes above the row and the controls sit at the bottom of the panel.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTXPL, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextTXPLValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnTXPL))
                .addContainerGap())
        );

        // Each sub-panel gets a fresh GridBagConstraints, so no setting carries over from one
        // panel to the next; all of them fill horizontally and anchor NORTHWEST.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(jPanel1, gridBagConstraints);
        jPanel1.getAccessibleContext().setAccessibleName("Operating state");
        jPanel1.getAccessibleContext().setAccessibleDescription("Operating state");

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        btnRepeatMode.setText("Repeater Setup");

        btnSelectiveAlarms.setText("Turn off Selective Alarm");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The gap between the two buttons prefers 160 but may stretch to Short.MAX_VALUE, pushing
        // the selective alarm button toward the right edge as the panel widens.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnRepeatMode, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 160, Short.MAX_VALUE)
                .addComponent(btnSelectiveAlarms, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnRepeatMode)
                    .addComponent(btnSelectiveAlarms))
                .addContainerGap(20, Short.MAX_VALUE))
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(jPanel2, gridBagConstraints);

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Transmit 3 Test Tones"));
        btnTransmit3TestTone.setText("Turn on Transmit 3 Test Tones");

        // Default duration text. The field is editable, and no check is made here against the 1 to
        // 65535 range named in the status text.
        jTextTransmit3TestToneValue.setText("1000");

        jLabelEachToneDuration.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelEachToneDuration.setText("3 Test Tone Duration");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnTransmit3TestTone)
                .addGap(72, 72, 72)
                .addComponent(jLabelEachToneDuration, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jTextTransmit3TestToneValue, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextTransmit3TestToneValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelEachToneDuration)
                    .addComponent(btnTransmit3TestTone))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(jPanel3, gridBagConstraints);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("1 kHz Tone"));
        btn1KHzTone.setText("Turn on 1 kHz Tone");
        // Stops this button from becoming the root pane's default button.
        btn1KHzTone.setDefaultCapable(false);

        jText1KHzToneValue.setText("1000");

        jLabelToneDuration.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelToneDuration.setText("Tone Duration");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The button width is fixed at 143 and the field width at 76, with a fixed 156 gap before
        // the label, so this row does not stretch with the panel.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btn1KHzTone, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)
                .addGap(156, 156, 156)
                .addComponent(jLabelToneDuration)
                .addGap(18, 18, 18)
                .addComponent(jText1KHzToneValue, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jText1KHzToneValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelToneDuration)
                    .addComponent(btn1KHzTone))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(jPanel4, gridBagConstraints);

        // Sets the accessible name and description for the whole panel; the name keeps its
        // trailing newline exactly as written.
        getAccessibleContext().setAccessibleName("TX PL\n");
        getAccessibleContext().setAccessibleDescription("TX PL");
    }
}
