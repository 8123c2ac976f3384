package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/** 
 * The screen object for the Vlan Screen. This CommonNewVlanScreen will provide 
 * the operator with the ability to set the requested Vlan number of a device
 */
public class CommonNewVlanScreen extends JPanel
implements CssConstants, DeviceErrorCodes,DeviceConstants, ActionListener 
{

	// The parent window to this screen
	private UIInternalFrame m_window;

	// The popup window used to display errors
	private ErrorPopup m_errorPopup = new ErrorPopup();

	// The Buttons on this screen
	public JButton m_okBtn = new JButton("  OK  ");
	private JButton m_cancelBtn = new JButton("Cancel");

	// The String to display the Vlan number currently set in the device
	private JLabel m_vlanActualTFld;

	/**
	 * Text read by getVlanNumber and validateVlanNumber; it is reset to a single space, which
	 * fails numeric validation until the user types a number.
	 */
	private JTextField m_vlanRequestedTFld;

	// The name of this file
	private static final String FILE = "CommonNewVlanScreen";
	// The count of the number of items that can be supported
	private int m_count;
	//This will set the agent state 
	Integer []m_agentState;
	// This will set the state
	boolean m_state = true;

	/** CommonNewVlanScreen Constructor. */
	public CommonNewVlanScreen() 
	{
		Audit.audit(1009, FILE, "Enter constructor method");

		Audit.audit(1010, FILE, "Exit constructor method");
	}

	/** buildScreen()
	 */
	public void buildScreen (Object g_window, StatusBarListener g_statusBar) 
	{


		Audit.audit(1009, FILE, 
				"Enter buildScreen() arguments: g_window = " +  g_window + ", g_statusBar = " + g_statusBar );
		m_window = (UIInternalFrame) g_window;


		// Define the layout of this panel
		this.setLayout(new GridBagLayout());

		//create a border panel to hold the form rows and labels
		JPanel		lBorderPanel;
		//create a border panel to hold the ok and cancel buttons
		JPanel		lButtonPanel;

		lBorderPanel=new JPanel();
		lBorderPanel.setLayout(new GridLayout(2,2));
		GridBagAdder.add(this, lBorderPanel, 0, 0, 0.0, 0.0,  1, 2,
				GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);


		lButtonPanel=new JPanel();
		lButtonPanel.setLayout(new GridLayout(1,2));
		GridBagAdder.add(this, lButtonPanel, 0, 1, 0.0, 0.0,  1, 2,
				GridBagConstraints.WEST,  GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0 );

		//The panel variable
		JPanel vlan1Panel = new JPanel();
		vlan1Panel.setLayout(new FlowLayout(FlowLayout.LEFT));

		// Creating the label to display the Actual Vlan Number
		JLabel label;
		label = new JLabel();
		label.setText("Actual Vlan Number");
		label.setToolTipText("Actual Vlan Number of the Station");
		vlan1Panel.add(label);

		//***Spacer***
		label = new JLabel("");
		label.setPreferredSize(new Dimension(50, 10));
		vlan1Panel.add(label);

		m_vlanActualTFld = new JLabel("N/A");
		m_vlanActualTFld.setBackground(this.getBackground());
		m_vlanActualTFld.setPreferredSize(new Dimension(60, 20));
		vlan1Panel.add(m_vlanActualTFld);

		//panel to display the Requested vlan Number
		JPanel vlan2Panel = new JPanel();
		vlan2Panel.setLayout(new FlowLayout(FlowLayout.LEFT));

		label = new JLabel();
		label.setText("Requested Vlan Number");
		label.setToolTipText("Requested Vlan Number of the device");
		vlan2Panel.add(label);

		//***Spacer***
		label = new JLabel("");
		label.setPreferredSize(new Dimension(22, 10));
		vlan2Panel.add(label);

		m_vlanRequestedTFld = new JTextField();
		m_vlanRequestedTFld.setPreferredSize(new Dimension(60, 20));
		vlan2Panel.add(m_vlanRequestedTFld);

		lBorderPanel.add(vlan1Panel);
		lBorderPanel.add(vlan2Panel);

		//create the ok cancel button panel
		JPanel 		lOkCancelPanel;
		lOkCancelPanel=new JPanel();
		lOkCancelPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		m_okBtn.setToolTipText("Set Requested Vlan Number in device");
		lOkCancelPanel.add(m_okBtn);


		label = new JLabel("");
		label.setPreferredSize(new Dimension(10, 10));
		lOkCancelPanel.add(label);

		m_cancelBtn.setToolTipText("Ignore any changes and close Screen");
		m_cancelBtn.addActionListener(this);
		lOkCancelPanel.add(m_cancelBtn);

		lButtonPanel.add(lOkCancelPanel);

		g_statusBar.registerComponent(m_vlanRequestedTFld, "Enter Vlan number ");
		g_statusBar.registerComponent(m_okBtn, 
		"Click this button to set Vlan Number in device");
		g_statusBar.registerComponent(m_cancelBtn, 
		"Click this button to clear all changes and return to previous settings");


		// The wait cursor stays until updateCurrentVlanNumber or updateVlanNumber restores the
		// default.
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		Audit.audit(1010, FILE, "Exit buildScreen() ");
	}

	/** initialize()
	 */
	public void initialize() 
	{
		Audit.audit(1009, FILE, "Enter initialize()");


		m_vlanActualTFld.setText("N/A");
		// A blank space rather than an empty string, so an untouched field still fails validation.
		m_vlanRequestedTFld.setText(" ");
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		Audit.audit(1010, FILE, "Exit initialize()");
	}

	/** getVlanNumber()
	 */
	public Object[] getVlanNumber() 
	{
		Audit.audit(1009, FILE, "Enter getVlanNumber");
		String m_vlanTemp = m_vlanRequestedTFld.getText();
		// Passed on as raw text; callers should run userRequest first so only a number in range is
		// sent.
		Object[] result = { m_vlanTemp};
		Audit.audit(1010, FILE, " Exit getVlanNumber " + result);
		return result;
	}

	/** updateVlanNumber()
	 */
	public void updateVlanNumber(int g_error) 
	{
		Audit.audit(1009, FILE, 
				"Enter updateVlanNumber(), arguments: g_error = " + g_error );
		if (g_error != 0) 
		{
			Audit.audit(1002, FILE, "Unable to set vlan Number");
			// Report that the Vlan number could not be set
			m_errorPopup.display (-327930);
		}
		else 
		{
			// On success the displayed actual value is copied from the requested field, not
			// re-read from the device.
			m_vlanActualTFld.setText(m_vlanRequestedTFld.getText());			
		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		Audit.audit(1010, FILE, "Exit updateVlanNumber()");
	}

	/** updateCurrentVlanNumber()
	 */
	public void updateCurrentVlanNumber(int g_error, Integer g_vlanNumber, Integer g_vLanCount) 
	{
		Audit.audit(1009, FILE, 
				"Enter updateCurrentVlanNumber(), arguments: g_error = " + g_error + 
				"g_vlanNumber " + g_vlanNumber +	" g_vLanCount " + g_vLanCount);
		if (g_error != 0) 
		{
			Audit.audit(1002, FILE, "Unable to get vlan number");
			// Report that the Vlan number could not be read
			m_errorPopup.display (-327931);
		}
		else 
		{
			// Stores the upper bound for validation; until this runs with no error m_count is 0,
			// so every entry fails validation.
			m_count = g_vLanCount;
			// Throws if g_vlanNumber is null when g_error is 0.
			m_vlanActualTFld.setText(g_vlanNumber.toString());			
		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		Audit.audit(1010, FILE, "Exit updateCurrentVlanNumber()");
	}
	/**
	 * Only the last element decides m_state: each pass overwrites it, so earlier elements have no
	 * effect. States 1 and 6 allow a change. An error, or an empty array, leaves m_state as it was
	 * (initially true).
	 */
	public void updateAgentState(int g_error,Integer [] g_agentState)
	{
		int result = 0;
		if(g_error == 0)
		{
			m_agentState = g_agentState;
			int i=0,length=0;
			// Length variable holds length of the Array 		  		 	
			length = Array.getLength(m_agentState);
			// This for loop iterates through all the elements of the array		
			for(i=0;i<length ;i++)
			{
				if(m_agentState[i].intValue()== 1 || m_agentState[i].intValue()==6)
					m_state = true;
				else
					m_state = false;	
			}// end of for loop
		}

	}

	public boolean validateVlanNumber()
	{
		boolean status = true;
		Audit.audit(1009, FILE, "Enter validateVlanNumber");
		try
		{			
			// Integer parsing rejects leading or trailing spaces, so " 5" counts as invalid and
			// ends in the catch.
			int currentVlan = new Integer (m_vlanRequestedTFld.getText()).intValue();
			// Validating the entered vlan number
			if(currentVlan < 1 || currentVlan > this.m_count )
			{
				m_errorPopup.display (-327932);
				status = false;				
			}
		} // end of try
		catch (NumberFormatException e)
		{
			status = false;
			m_errorPopup.display (-327932);
			Audit.audit(1002, FILE, "Invalid format of the requestion vlan number");
		}
		Audit.audit(1010, FILE, "Exit validateVlanNumber " + status);
		return status;		
	}
	public boolean userRequest()
	{
		int result = 0;
		Audit.audit(1009, FILE, "Enter userRequest");

		// Validation runs first, so a bad number and a bad agent state can both show a popup in
		// one request.
		boolean status = validateVlanNumber();
		if(m_state == false)
		{
			m_errorPopup.display("Invalid Agent State. Cannot Change Vlan Number.");	
			status = false;
		}
		Audit.audit(1010, FILE, "Exit userRequest " + status);
		return status;
	}
	/** actionPerformed()
	 */
	public void actionPerformed(ActionEvent g_evt) 
	{
		Audit.audit(1009, FILE, "Enter actionPerformed() " + g_evt );
		// Only Cancel is handled here; this class never adds itself as a listener to OK, so the OK
		// button is public for the owner to attach its own listener.
		if (g_evt.getSource() == m_cancelBtn) 
		{
			// Close the screen
			m_window.setVisible(false);
		}

		Audit.audit(1010, FILE, "Exit actionPerformed() ");
	}
}
