package css.device.platform.summit.gslc;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.device.common.screens.ChannelNumber;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * This class displays the channel (pairing) number panel for a GSLC2 base radio.
 * 
 * The service user cannot change the channel number with this window.
 */
public class Gslc2ChannelNumber extends ChannelNumber implements CssConstants {
	
	private static final long serialVersionUID = 1L;	

	private final String FILE = "Gslc2ChannelNumber"; 
	
	/**
	 * Create the channel number panel inside the given internal frame.
	 * @param g_window Internal frame that will enclose the panel.
	 */
	@Override
	public void buildScreen(Object g_window, StatusBarListener g_statusBar, GenericScreenMaker g_screenMaker) {
		Audit.audit(1009, FILE, "Enter buildScreen() arguments: g_window = " + g_window + ", g_statusBar = " +g_statusBar);	
		
		m_window = (UIInternalFrame) g_window;
		m_screenMaker = g_screenMaker;
		
		// Closing the frame removes this screen from the screen manager and only hides the window.
		// The same panel can be shown again later.
		m_window.addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent e) {
				ScreenManager.removeScreen(Gslc2ChannelNumber.this);
				(Gslc2ChannelNumber.this.m_window).setVisible(false);
			}
		});
		
		// Create a panel to lay components out on
		setLayout(new FlowLayout(FlowLayout.LEFT));
		JPanel channelNumberPanel = new JPanel();
		channelNumberPanel.setLayout(new FlowLayout()); 
		
		// Add the "Channel Number" label
		JLabel channelNumberLabel = new JLabel();
		channelNumberLabel.setText("Current BR/CM Pairing Number");
		channelNumberLabel.setToolTipText("Current BR/CM Pairing Number of the device");
		channelNumberPanel.add(channelNumberLabel);
		JLabel spacer = new JLabel("");
		// A fixed gap of 1 by 10 pixels separates the caption from the value.
		spacer.setPreferredSize(new Dimension(1,10));
		channelNumberPanel.add(spacer);		
		// Add the channel number label
		m_channelNumberLbl = new JLabel("N/A");
		m_channelNumberLbl.setBackground(getBackground());
		// A fixed width of 60 by 20 keeps the layout steady when the text changes.
		m_channelNumberLbl.setPreferredSize(new Dimension(60,20));
		channelNumberPanel.add(m_channelNumberLbl);			
		add(channelNumberPanel);
		
		Audit.audit(1010, FILE, "Exit buildScreen() ");
	}

	/**
	 * This method will initialize the panel
	 */
	@Override
	public void initialize() {
		Audit.audit(1009, FILE, "Enter initialize()");
	
		// Each time the screen is opened, the value is reset to "N/A". Nothing in this class ever
		// writes a real pairing number.
		m_channelNumberLbl.setText("N/A");
		
		Audit.audit(1010, FILE, "Exit initialize()");
	
	}
	
	@Override
	public void updateChannelNumber(int oid, Integer value) {
	    // Intentionally empty: the label keeps showing "N/A"
	}
	
}
