package css.device.platform.str.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Shows a note and a button to start the power amplifier alignment.
 * The command response is handled by calling updatePaAlignment.
 */
public class StrPaAlignment extends    JPanel
							implements CssConstants, 
									   DeviceErrorCodes,
									   DeviceConstants
{
	/**
	 * Class name used for Audit messages.
	 */
	private static final String 		FILE = "StrPaAlignment";  
	
	/**
	 * Button on the screen to start the power amplifier alignment.
	 */
	public JButton					    m_PaAlignBtn;  
	
	
	/**
	 * Error popup to display the errors occured.
	 */
	private ErrorPopup                  m_errorPopup = new ErrorPopup();
	
    /**
     * Information Pop Up to display the information.
     */
	private InfoPopup                   m_infoPopup = new InfoPopup();
	
	/**
	 * The note parts are appended in order with no separator, so each part carries its own line
	 * break and indent.
	 */
	private javax.swing.JTextArea       m_noteTArea;
	private String					    m_note1 = " - This procedure takes up to 60 seconds.\n ";
	private String						m_note2 = "- Make sure the transmitter output is connected to a 200 watt \n ";
	private String						m_note3 = "  load or greater.\n ";
	private String						m_note4 = "- Please do not start transmitter test or any test patterns\n ";
	private String						m_note5 = "  while power amplifier alignment is in progress. ";
	
	
	/**
	 * Refers to the screen.
	*/
	private UIInternalFrame 		    m_window;
	
	/**
	 * When false, a successful alignment start shows no info popup; set through setRTSErrorStatus.
	 */
	private boolean					    m_status = true; 
	
    /**
	 * Default Constructor.
	 */
	public StrPaAlignment()
	{	
	  Audit.audit(1009,FILE, "Enter constructor method");
	  Audit.audit(1010, FILE,"Exit constructor method");
	}//end of conventional and default constructor.

    
    /*
	 * Builds the panel: lays out the note text and the alignment button.
	 */
	public void buildScreen(Object window,
	                  	    StatusBarListener statusBarListener)
	{
		Audit.audit(1009,FILE, "Enter buildScreen methodg_statusBarListener"
			+ statusBarListener);
		m_window = (UIInternalFrame) window;
		
			// Initilize the layout.
	    	this.setLayout(new GridBagLayout());
            
			m_noteTArea = new javax.swing.JTextArea();
			m_noteTArea.append(m_note1);
			m_noteTArea.append(m_note2);
			m_noteTArea.append(m_note3);
			m_noteTArea.append(m_note4);
			m_noteTArea.append(m_note5);
			m_noteTArea.setEditable(false);
			m_noteTArea.setBackground(this.getBackground());
			GridBagAdder.add(this,
							 m_noteTArea,
							 0,0,				// grid x,y
							 0.0,0.0,			// weightx, weighty
							 1,1,				// gridwidth, gridheight
							 GridBagConstraints.WEST,	 		// anchor
							 GridBagConstraints.NONE,	 		// fill
							 25,3,0,10,
							 0);
			m_PaAlignBtn = new JButton();
			m_PaAlignBtn.setText("Start Power Amplifier Alignment");
			m_PaAlignBtn.setToolTipText("Perform Power Amplifier Alignment");
			// The button starts disabled; only setButtonState("TRUE") enables it.
			setButtonState("FALSE");
			GridBagAdder.add(this,
							m_PaAlignBtn,
							0,1,					// x,y
							0.0,0.0,				// weightx, weighty
							1,1,					// gridwidth, gridheight
							GridBagConstraints.CENTER,		// anchor
							GridBagConstraints.NONE,// fill
							30,40,70,30,
							0);
			
			statusBarListener.registerComponent(m_PaAlignBtn,"Click this button to perform pa alignment");
			
		// Audits with code 1009, the code used for entry messages elsewhere, rather than 1010.
		Audit.audit(1009, FILE, "Exit buildScreen Method()");
	}//end of buildScreen method.
	
	/**
	 * Called when the screen is initialized; disables the alignment button.
	 */
	public void initialize( )
	{
		Audit.audit(1009,FILE, "Enter initialize()");
		setButtonState("FALSE");
		Audit.audit(1010, FILE,"Exit initialize()");		
    }//end of initialize method
	

	/**
	 * Handles the RCMD response, to check whether the pa alignment
	 * was started successfully or not.
	 * @param error 
	 */
	public void updatePaAlignment(int error)
	{
		// On success the button is disabled again so the alignment cannot be restarted; on error
		// the button state is left as it was.
		if(error == 0){
			if(this.m_status){
				m_infoPopup.display(-327697);	
			}
			setButtonState("FALSE");
		}else{
			m_errorPopup.display(-327699);
		}
	}

	public void setRTSErrorStatus(boolean p_status) {
		m_status = p_status;		
	}

	/**
	 * Enables and Disables the buttons depending on the arguments.
	 * @param p_state	state of the Component
	 */
	public void setButtonState(String p_state)
	{
		//Enable the buttons
		if(p_state.equalsIgnoreCase("TRUE")) 
		{
			m_PaAlignBtn.setEnabled(true);
		
		} else //Disable the buttons
		{ 
			m_PaAlignBtn.setEnabled(false);
			
		}    		
	}// end of setButtonState Method
}
