package css.metadata.psc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.metadata.common.validation.ValidationUtilities;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import pnm.config.configwindow.XField;
import pnm.config.misc.Constants;
import pnm.ui.PnmDialog;
import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

/**
 * Validates the 28 channel rows of the site against their band plan elements. It fills in the OTA
 * channel fields for rows that pass and shows a modal error list for rows that fail. All state is
 * static, so one validation run at a time shares these fields and the dialog.
 */
public class ChannelMappingValidator implements CssConstants, Constants
{
	private static final String FILE = "ChannelMappingValidator";
	private static final CssLogger LOG = CssLogger.getCssLogger(ChannelMappingValidator.class);
	
	private static int MAX_OTA_CHAN_NUMBER = 4094;
	private static int MAX_OFFSET_VALUE    = 64000000;
	private static String EXPLICIT = "2";
	private static int TX_ELEM = 0;
	private static int RX_ELEM = 1;
	
	private static int m_txFreq = 0;
	private static int m_rxFreq = 0;
	private static boolean m_isExplicit = false;
	/**
	 * Slot TX_ELEM holds the Tx band plan element. Slot RX_ELEM is only filled and read when the
	 * channel is explicit.
	 */
	private static BandPlanElement [] m_bpElem = new BandPlanElement[2];
	private static JDialog m_window = null;
	private static boolean m_continue = false;
	private static boolean m_isOpen = false;
	private static boolean m_serviceMenuEnabled = false;

	/**
	 * Validates the channel metadata tables for the site
	 * <br>
	 * @param method - String Name of action that invoked the validation.
	 * <br>
	 * @return true if all channels pass all validations, otherwise false
	 */
	public boolean validateChannelMapping(String method) 
	{
		Audit.audit(1009, FILE, "Enter validateChannelMapping()");
		
	    boolean result = true;
	    int numConfiguredChannels = 0;
		Vector vec = new Vector();
		// Fresh elements on each call. Within a call they are overwritten per channel, so the RX
		// slot may still hold a previous channel's values when the current channel is not
		// explicit; every RX read is guarded by m_isExplicit.
		m_bpElem[0] = new BandPlanElement();
		m_bpElem[1] = new BandPlanElement();
		
		// Channels are numbered 1 to 28 inclusive. Only rows whose enable field is "1" are counted
		// and checked.
		for (int channel = 1; channel <= 28 ; channel++)
	    {
			// channel field 1: element enable
			XField xField = TableDataStructure.getChannelField(channel, 1);
			if (null != xField && xField.get_current_value().equalsIgnoreCase("1"))
			{
				numConfiguredChannels++;
				
				// Any parse failure or missing field in this block reports a single row for the
				// channel and skips every later check for it.
				try
				{
					// channel fields 10/11: Tx/Rx frequency, 15: explicit flag
					XField txField  = TableDataStructure.getChannelField(channel, 10);
					XField rxField  = TableDataStructure.getChannelField(channel, 11);
					XField xField3  = TableDataStructure.getChannelField(channel, 15);
					m_txFreq = ValidationUtilities.frequencyToInt(txField.get_current_value());
					m_rxFreq = ValidationUtilities.frequencyToInt(rxField.get_current_value());

					// channel field 13: Tx band plan element; band plan fields 1-4: enable, base freq, spacing, offset
					int index = Integer.parseInt(TableDataStructure.getChannelField(channel, 13).get_current_value());
					XField xField4 = TableDataStructure.getBandPlanField(index, 1);
					XField xField5 = TableDataStructure.getBandPlanField(index, 2);
					XField xField6 = TableDataStructure.getBandPlanField(index, 3);
					XField xField7 = TableDataStructure.getBandPlanField(index, 4);
					
					m_bpElem[TX_ELEM].m_elemEnabled = Integer.parseInt(xField4.get_current_value());
					m_bpElem[TX_ELEM].m_baseFreq    = ValidationUtilities.frequencyToInt(xField5.get_current_value());
					m_bpElem[TX_ELEM].m_chSpacing   = ValidationUtilities.channelSpacingToInt(xField6.get_current_value());
					m_bpElem[TX_ELEM].m_offset      = ValidationUtilities.offsetToInt(xField7.get_current_value());
					// A flag value of "2" marks explicit mode, where Rx uses its own band plan
					// element from field 14. Any other value derives Rx from the Tx element's
					// offset.
					m_isExplicit = (xField3.get_current_value().equalsIgnoreCase(EXPLICIT)) ? true : false;
					
					if(m_isExplicit)
					{
						// channel field 14: Rx band plan element
						index = Integer.parseInt(TableDataStructure.getChannelField(channel, 14).get_current_value());
						xField4 = TableDataStructure.getBandPlanField(index, 1);
						xField5 = TableDataStructure.getBandPlanField(index, 2);
						xField6 = TableDataStructure.getBandPlanField(index, 3);
						xField7 = TableDataStructure.getBandPlanField(index, 4);
						
						m_bpElem[RX_ELEM].m_elemEnabled = Integer.parseInt(xField4.get_current_value());
						m_bpElem[RX_ELEM].m_baseFreq    = ValidationUtilities.frequencyToInt(xField5.get_current_value());
						m_bpElem[RX_ELEM].m_chSpacing   = ValidationUtilities.channelSpacingToInt(xField6.get_current_value());
						m_bpElem[RX_ELEM].m_offset      = ValidationUtilities.offsetToInt(xField7.get_current_value());
					}
				}
				catch (Exception e)
				{
					Audit.audit(1002, FILE, e.toString() + " while converting to numeric values for validations");
					result = false;
					
					String[] validationError = new String[2];
					validationError[0] = String.valueOf(channel);
					validationError[1] = "Unable to perform validations due to invalid field values";
					vec.add(validationError);
					continue;
				}
				
			    // Checks run in order and stop at the first failure, so each failing channel adds
			    // exactly one row to vec.
			    if(!validateValidBandPlanElement())
			    {
			    	result = false;
			    	String[] validationError = new String[2];
					validationError[0] = String.valueOf(channel);
					validationError[1] = "Channel is mapped to unconfigured band plan element";
			    	
			    	vec.add(validationError);
			    }
	    		else if(!validate900MHzFrequencyBand(m_bpElem[TX_ELEM].m_baseFreq))
	    		{
	    			result = false;
			    	String[] validationError = new String[2];
					validationError[0] = String.valueOf(channel);
					validationError[1] = "900 MHz channel cannot be configured on PSC9600.";
			    	
					vec.add(validationError);
	    		}
				else if(!validateTxBaseFrequency())
				{				
			    	result = false;
			    	String[] validationError = new String[2];
					validationError[0] = String.valueOf(channel);
					validationError[1] = "Tx Frequency is lower than the Base Frequency";
			    	
					vec.add(validationError);
				}				
				else
				{
					boolean validMatchFrequency = validateMatchingFrequencyBand(m_txFreq, m_bpElem[TX_ELEM].m_baseFreq);
					if (validMatchFrequency && m_isExplicit)
						validMatchFrequency = validateMatchingFrequencyBand(m_rxFreq, m_bpElem[RX_ELEM].m_baseFreq);
					
					if(!validMatchFrequency)
					{						
						result = false;
				    	String[] validationError = new String[2];
						validationError[0] = String.valueOf(channel);
						validationError[1] = "Channel Frequency and Base Frequency are in different frequency bands";
				    	
						vec.add(validationError);
					}
					else if(!validateTxRxOffset())
					{
						result = false;
				    	String[] validationError = new String[2];
						validationError[0] = String.valueOf(channel);
						validationError[1] = "Tx/Rx Offset value is invalid or out of range";
				    	
						vec.add(validationError);
					}
					else
					{
						// The returned OTA channel number is written to field 16 only when it is
						// valid (not -1).
						int chanNo = validateTxFrequency();
						
						if(chanNo == -1)
						{
							result = false;
					    	String[] validationError = new String[2];
							validationError[0] = String.valueOf(channel);
							validationError[1] = "OTA channel number cannot be calculated from the Tx Frequency";
					    	
							vec.add(validationError);
						}
						else
						{
							// channel field 16: Tx OTA channel
							updateFieldValue(String.valueOf(chanNo), 
								TableDataStructure.getChannelField(channel, 16));
							
							// In non-explicit mode the Rx OTA channel is the same number as the Tx
							// channel.
							if(!m_isExplicit)
							{
								if(!validateTxRxFrequency())
								{
									result = false;
							    	String[] validationError = new String[2];
									validationError[0] = String.valueOf(channel);
									validationError[1] = "Rx Frequency is inconsistent with the Tx Frequency and Tx/Rx Offset value";
							    	
									vec.add(validationError);
								}
								else
								{
									// channel field 17: Rx OTA channel
									updateFieldValue(String.valueOf(chanNo), 
										TableDataStructure.getChannelField(channel, 17));
								}
							}
							else
							{						
								if(!validateRxBaseFrequency())
								{
									result = false;
							    	String[] validationError = new String[2];
									validationError[0] = String.valueOf(channel);
									validationError[1] = "Rx Frequency is lower than the Base Frequency";
							    	
									vec.add(validationError);
								}
								else
								{
									chanNo = validateRxFrequency();
								
									if(chanNo == -1)
									{
										result = false;
								    	String[] validationError = new String[2];
										validationError[0] = String.valueOf(channel);
										validationError[1] = "OTA channel number cannot be calculated from the Rx Frequency";
								    	
										vec.add(validationError);
									}
									else
									{
										updateFieldValue(String.valueOf(chanNo), 
											TableDataStructure.getChannelField(channel, 17));
									}
								}
							}
						}						
					}
				}
			}
			else
			{
				// Logged for each disabled or missing channel row. Those rows are not validated.
				LOG.warn(new Object [] { "Channel table is not validated... ", Boolean.valueOf(result) });
			}
	    }
		
		if(!result)
		{
			// The Service menu state is captured before disabling so enableMenuAndToolbar restores
			// it only if it was enabled.
			m_serviceMenuEnabled = CSSUtilities.isServiceMenuEnabled();
			disableMenuAndToolbar();
			m_continue = false;
			boolean isWriteConfigurationVisible = false;

			// The Continue Saving button is offered for every action except "write configuration
			// to device". For a write, failures cannot be overridden.
			if (!method.equalsIgnoreCase("write configuration to device"))
				isWriteConfigurationVisible = true;
			
			// One row a failing channel.
			String validationErrorMsgs[][] = new String[vec.size()][2];
			for (int i=0; i<vec.size(); i++)
			{
				validationErrorMsgs[i] = (String[])vec.get(i);
			}
			
			m_window = new JDialog(EngineUtilities.getMainApplicationWindow(), "Channel Mapping Validation Error",true);
			m_window.getContentPane().add(new ChannelMappingErrorPanel(isWriteConfigurationVisible, validationErrorMsgs));
			m_window.addWindowListener(new WindowAdapter() 
					{ 
						public void windowClosing(WindowEvent event)
				        { 	
							m_continue = false;
							m_isOpen = false;

			        		m_window.setVisible(false);
			        		m_window.dispose();
				        } 
					});
			
			// Set before the dialog is shown. Only the close handler or the Continue button clears
			// it, which ends the wait loop below.
			m_isOpen = true;
			m_window.pack();
			Point parentLocation = EngineUtilities.getMainApplicationWindow().getLocation();
			Dimension parentSize = EngineUtilities.getMainApplicationWindow().getSize();
			int w = (int)parentSize.getWidth();
			int h = (int)parentSize.getHeight();
			// Centres the dialog on the main window. Example: parent at x=100, width 800, dialog
			// width 480 gives x = 100 + 400 - 240 = 260.
			m_window.setLocation((parentLocation.x + w/2) - (m_window.getSize().width/2),(parentLocation.y + h/2) - (m_window.getSize().height/2));
			m_window.show();
			
			// The main window is unlocked while the user reads the error list and is relocked only
			// if the user chooses to continue.
			EngineUtilities.getMainApplicationWindow().unlockWindow();
			try
			{
				while(m_isOpen) Thread.sleep(400);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// m_continue is true only after Continue Saving. Closing the window leaves it false,
			// so result stays false.
			if(m_continue)
			{
				EngineUtilities.getMainApplicationWindow().lockWindow();
				result = true;
			}
			
			enableMenuAndToolbar();
		}
		else
		{
			// Passing with no configured channels still fails a write to the device.
			if(numConfiguredChannels == 0 && method.equalsIgnoreCase("write configuration to device"))
			{
				PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "No Channels Are Currently Configured For The Site.\nPlease Make Sure That Channels Are Properly Configured\nBefore Writing To The Site Controller.");
				result = false;
			}
		}

		Audit.audit(1010, FILE, "Exit validateChannelMapping(): result = " + result);
		return result;
	}
	
	/**
	 * Sets the value of the field through a pnm event
	 */
	private static void updateFieldValue(String value, XField xField)
	{
        // The new value is applied through the event distributor rather than set on the field
        // directly.
        Object args[] = new Object[2];
        args[0] = value;
        args[1] = new Boolean(false);
        PnmEventDistributor.generateEvent(new PnmEvent("fld3__set_value", args), xField);
	}
	
	/**
	 *Check if the channel is mapped to valid TX/RX band plan elements
	 *<br>
	 *@return</br> true if the channel is mapped to configured band plan elements 
	 * </br>false otherwise
	 */
	private static boolean validateValidBandPlanElement()
	{
		Audit.audit(1009, FILE, "Enter validateValidBandPlanElement()");
		
		// An element counts as configured only when its enable value is exactly 1. In explicit
		// mode both elements must be configured.
		boolean result = (m_bpElem[TX_ELEM].m_elemEnabled == 1);
		if(result && m_isExplicit)
		{
			result = (m_bpElem[RX_ELEM].m_elemEnabled == 1);
		}
		
		Audit.audit(1010, FILE, "Exit validateValidBandPlanElement(): result = " + result);
		return result;		
	}
	/**
	 *Check if the Tx frequency is valid
	 *as it should be greater or equal the TX base frequency
	 *<br>
	 *@return</br> true if the Tx frequency is valid
	 * </br>false otherwise
	 */
	private static boolean validateTxBaseFrequency()
	{
		Audit.audit(1009, FILE, "Enter validateTxBaseFrequency()");

		boolean result = (m_txFreq >= m_bpElem[TX_ELEM].m_baseFreq);
		
		Audit.audit(1010, FILE, "Exit validateTxBaseFrequency(): result = " + result);
		return result;
	}
	
	/**
	 *Check if the Rx frequency is valid
	 *as it should be greater or equal the RX base frequency
	 *<br>
	 *@return</br> true if the Rx frequency is valid
	 * </br>false otherwise
	 */
	private static boolean validateRxBaseFrequency()
	{
		Audit.audit(1009, FILE, "Enter validateTxBaseFrequency()");

		boolean result = (m_rxFreq >= m_bpElem[RX_ELEM].m_baseFreq);
		
		Audit.audit(1010, FILE, "Exit validateTxBaseFrequency(): result = " + result);
		return result;
	}
	
	/**
	 *Check if the channel frequency (Tx or Rx) and the relative base frequency belong to the same frequency band
	 *<br>
	 * @param freq - Frequency to check
	 * <br>
	 * @param baseFreq - Base frequency relative to the frequency under test
	 *</br>
	 *@return</br> true if the frequency and baseFrequency are in the same frequency band
	 * </br>false otherwise
	 */
	private static boolean validateMatchingFrequencyBand(int freq, int baseFreq)
	{
		Audit.audit(1009, FILE, "Enter validateMatchingFrequencyBand()");

		int freqBand = 0;
		int baseFrequencyBand = 0;
		
		// Channel frequencies map only to bands 1 to 5, and anything outside maps to 0. Base
		// frequencies in the 900 MHz ranges (6, 7) therefore never match. Two frequencies that are
		// both outside every range both map to 0 and compare equal.
		if(freq >= 350000000 && freq <= 524000000) /* UHF Band*/
		{
			freqBand = 1;
		}
		else if(freq >= 851006250 && freq <= 869993750) /* 850 MHz Band */
		{
			freqBand = 2;
		}
		else if(freq >= 806006250 && freq <= 824993750) /* 800 MHz Band */
		{
			freqBand = 3;
		}
		else if(freq >= 762006250 && freq <= 775993750) /* 700 MHz PS Band */
		{
			freqBand = 4;
		}
		else if(freq >= 792006250 && freq <= 805993750) /* 700 MHz Commercial Band */
		{
			freqBand = 5;
		}
		
		if(baseFreq >= 350000000 && baseFreq <= 524000000) /* UHF Band*/
		{
			baseFrequencyBand = 1;
		}
		else if(baseFreq >= 851006250 && baseFreq <= 869993750) /* 850 MHz Band */
		{
			baseFrequencyBand = 2;
		}
		else if(baseFreq >= 806006250 && baseFreq <= 824993750) /* 800 MHz Band */
		{
			baseFrequencyBand = 3;
		}
		else if(baseFreq >= 762006250 && baseFreq <= 775993750) /* 700 MHz PS Band */
		{
			baseFrequencyBand = 4;
		}
		else if(baseFreq >= 792006250 && baseFreq <= 805993750) /* 700 MHz Commercial Band */
		{
			baseFrequencyBand = 5;
		}
		else if(baseFreq >= 935006250 && baseFreq <= 940993750) /* 900 MHz Trunked Band */
		{
			baseFrequencyBand = 6;
		}
		else if(baseFreq >= 896006250 && baseFreq <= 901993750) /* 900 MHz Conventional Band */
		{
			baseFrequencyBand = 7;
		}
		
		boolean result = (freqBand == baseFrequencyBand);
		
		Audit.audit(1010, FILE, "Exit validateMatchingFrequencyBand(): result = " + result);
		return result;
	}

	/**
	 *Check if the frequency band is supported by PSC 9600 Site Controller.
	 *<br>
	 * @param baseFreq - Base frequency relative to the frequency under test
	 *</br>
	 *@return</br> true if the frequency is in supported frequency band
	 * </br>false otherwise
	 */
	private static boolean validate900MHzFrequencyBand(int baseFreq)
	{
		Audit.audit(1009, FILE, "Enter validate900MHzFrequencyBand()");

		int expectedBandValue = 0;
		int baseFrequencyBand = 0;
				
		if(baseFreq >= 935006250 && baseFreq <= 940993750) /* 900 MHz Trunked Band */
		{
			baseFrequencyBand = 1;
		}
		else if(baseFreq >= 896006250 && baseFreq <= 901993750) /* 900 MHz Conventional Band */
		{
			baseFrequencyBand = 2;
		}
		
		// expectedBandValue stays 0, so this returns true only when the base frequency lies
		// outside both 900 MHz ranges.
		boolean result = (expectedBandValue == baseFrequencyBand);
		
		Audit.audit(1010, FILE, "Exit validate900MHzFrequencyBand(): result = " + result);
		return result;
	}

	
	/**
	 *Calculates the OTA channel number from the Tx frequency using the Tx/Rx Base Frequency and the Channel Spacing.
	 * <br>
	 *</br>
	 *@return</br> the OTA channel number obtained from the Tx Frequency
	 * </br>-1 if the computation of the OTA channel number is invalid
	 */
	private static int validateTxFrequency()
	{
		Audit.audit(1009, FILE, "Enter validateTxFrequency()");

		// The frequency must sit an exact whole number of spacings above the base. Example: base
		// 851006250, spacing 12500, Tx 851506250 gives difference 500000, remainder 0 and channel
		// 40. Channel numbers above MAX_OTA_CHAN_NUMBER (4094) give -1.
		int div = (m_txFreq - m_bpElem[TX_ELEM].m_baseFreq) % m_bpElem[TX_ELEM].m_chSpacing;
		int chNumber = (m_txFreq - m_bpElem[TX_ELEM].m_baseFreq) / m_bpElem[TX_ELEM].m_chSpacing;
		int result = -1;
		if(div == 0 && chNumber <= MAX_OTA_CHAN_NUMBER)
		{
			result = chNumber;
		}
		Audit.audit(1010, FILE, "Exit validateTxFrequency(): result = " + result);
		return result;		
	}
	
	/**
	 *Calculates the OTA channel number from the Rx frequency using the Tx/Rx Base Frequency and the Channel Spacing.
	 * <br>
	 *</br>
	 *@return</br> the OTA channel number obtained from the Rx Frequency
	 * </br>-1 if the computation of the OTA channel number is invalid
	 */
	private static int validateRxFrequency()
	{
		Audit.audit(1009, FILE, "Enter validateTxFrequency()");

		// Same rule as the Tx calculation, applied to the Rx frequency and the RX element.
		int div = (m_rxFreq - m_bpElem[RX_ELEM].m_baseFreq) % m_bpElem[RX_ELEM].m_chSpacing;
		int chNumber = (m_rxFreq - m_bpElem[RX_ELEM].m_baseFreq) / m_bpElem[RX_ELEM].m_chSpacing;
		int result = -1;
		if(div == 0 && chNumber <= MAX_OTA_CHAN_NUMBER)
		{
			result = chNumber;
		}
		Audit.audit(1010, FILE, "Exit validateTxFrequency(): result = " + result);
		return result;		
	}	

	/**
	 *Calculates the Rx frequency from the Tx Frequency and the Tx/Rx Offset
	 *and then compares this value versus Rx frequency retrieved from the metadata
	 * <br>
	 *</br>
	 *@return</br> true if the calculated frequency is equal to the read frequency
	 * </br>false otherwise
	 */
	private static boolean validateTxRxFrequency()
	{
		Audit.audit(1009, FILE, "Enter validateRxFrequency()");

		// Offset is signed. Example: Tx 851506250 with offset -45000000 requires Rx 806506250.
		boolean result = (m_txFreq + m_bpElem[TX_ELEM].m_offset == m_rxFreq);
		Audit.audit(1010, FILE, "Exit validateRxFrequency(): result = " + result);
		return result;
	}
	
	/**
	 * Checks the validity of the TX/RX OFFSET field for an explicitly configured channel.
	 * <br>1) for a TX or RX element whose base frequency is in the 700-850 MHz range, the offset 
	 *        must be a multiple of 250 KHz of at most 256 steps.
	 * <br>2) for any other element, the offset must be an integer multiple of the element's channel 
	 *        spacing, of at most 8192 spacings and not greater than 64 MHz.
	 * <br>
	 * @return true if the TX/RX offset is OK, false otherwise
	 */
	private static boolean validateTxRxOffset()
	{
		Audit.audit(1009, FILE, "Enter validateTxRxOffset()");
		boolean result = true;
		
		// The loop runs only for explicit channels, so non-explicit channels always pass this
		// check. It stops at the first element that fails.
		for(int i = TX_ELEM; i <= RX_ELEM && m_isExplicit && result; i++)
		{
			int offset = m_bpElem[i].m_offset;
			if(offset < 0)
			{
				// Only the magnitude is checked, so a negative offset of the same size is
				// accepted.
				offset = 0 - offset;
			}
			// Base frequencies from 762006250 to 869993750 span the 700 MHz PS, 700 MHz
			// Commercial, 800 and 850 bands. Example: 45000000 is 180 steps of 250000, which is
			// within 256.
			if(m_bpElem[i].m_baseFreq >= 762006250 && m_bpElem[i].m_baseFreq <= 869993750) /* 700 MHz and 800-850 MHz bands */
			{
				result = (offset % 250000 == 0 && offset/250000 <= 256);
			}			
			else
			{
				// Example: spacing 12500 and offset 5000000 gives 400 spacings, which is within
				// 8192 and 64 MHz.
				result = (offset % m_bpElem[i].m_chSpacing == 0 && offset/m_bpElem[i].m_chSpacing <= 8192 && offset <= MAX_OFFSET_VALUE);
			}
		}
		Audit.audit(1010, FILE, "Exit validateTxRxOffset(): result = " + result);
		return result;
	}	
	
	private static void disableMenuAndToolbar()
	{
		EngineUtilities.getMainApplicationWindow().disableMenu("File");
		EngineUtilities.getMainApplicationWindow().disableMenu("Service");
		EngineUtilities.getMainApplicationWindow().disableMenu("Tools");
		EngineUtilities.getMainApplicationWindow().disableActionItem("Open");
		EngineUtilities.getMainApplicationWindow().disableActionItem("Save");
		EngineUtilities.getMainApplicationWindow().disableActionItem("Save_As");
		EngineUtilities.getMainApplicationWindow().disableActionItem("Read_Configuration_From_Device");
		EngineUtilities.getMainApplicationWindow().disableActionItem("Write_Configuration_To_Device");
		EngineUtilities.getMainApplicationWindow().disableActionItem("Connection_Configuration");
	}
	
	private static void enableMenuAndToolbar()
	{
		EngineUtilities.getMainApplicationWindow().enableMenu("File");
		if (m_serviceMenuEnabled)
			EngineUtilities.getMainApplicationWindow().enableMenu("Service");
		EngineUtilities.getMainApplicationWindow().enableMenu("Tools");
		EngineUtilities.getMainApplicationWindow().enableActionItem("Open");
		EngineUtilities.getMainApplicationWindow().enableActionItem("Save");
		EngineUtilities.getMainApplicationWindow().enableActionItem("Save_As");
		EngineUtilities.getMainApplicationWindow().enableActionItem("Read_Configuration_From_Device");
		EngineUtilities.getMainApplicationWindow().enableActionItem("Write_Configuration_To_Device");
		EngineUtilities.getMainApplicationWindow().enableActionItem("Connection_Configuration");
	}
	
	public static class BandPlanElement
	{
		/**
		 * Values are parsed from band plan fields 1 to 4, which hold the enable flag, base
		 * frequency, channel spacing and offset.
		 */
		private int m_elemEnabled = 0;
		private int m_baseFreq = 0;
		private int m_chSpacing = 0;
		private int m_offset = 0;
		
		public BandPlanElement()
		{
			super();
		}
	}
	
	public static class CustomTableModel extends DefaultTableModel
	{
		public CustomTableModel() 
		{
			super();
		}
		
		/**
		 * The error table is read-only, so no cell can be edited.
		 */
		public boolean isCellEditable(int row, int col) 
		{  
			return false;  
		}
	}
	
	public static class ChannelMappingErrorPanel extends JPanel implements ActionListener
	{
		private JTextArea m_warning = null;
		private JTable m_table = null;
		private JButton m_continueButton = null;
				
		/**
		 * errorMsg must actually be an Object[][], since it is cast before being put into the
		 * model. Each row holds the channel number and a failure text.
		 */
		public ChannelMappingErrorPanel(boolean isWriteConfigurationVisible, Object [] errorMsg) 
		{
			m_warning = new JTextArea();
			m_table = new JTable();
			// The button exists only when requested. Every later use of it is guarded by the same
			// flag.
			if (isWriteConfigurationVisible)
			{
				m_continueButton = new JButton();
			}	

			this.setLayout(new GridBagLayout());
			m_warning.setWrapStyleWord(true);
			m_warning.setLineWrap(true);
			m_warning.setEditable(false);
			m_warning.setText("Warning: The following list of channels have failed the channel mapping validation procedure");
			// The disabled text area takes the panel background and keeps its normal text colour,
			// so it reads as a label.
			m_warning.setBackground(this.getBackground());
			m_warning.setDisabledTextColor(m_warning.getForeground());
			m_warning.setEnabled(false);
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(5,5,5,5);
			gbc.weighty = 0.2;
			gbc.weightx = 1.0;
			this.add(m_warning, gbc);
			
			CustomTableModel convModel = new CustomTableModel();
			String columnNames[] = { "Channel No.", "Failure Description" };
			convModel.setDataVector((Object[][])errorMsg, columnNames);
			m_table.setModel(convModel);
			m_table.setShowHorizontalLines(true);
			m_table.setShowVerticalLines(true);
			m_table.getTableHeader().setReorderingAllowed(false);
			m_table.getColumnModel().getColumn(0).setPreferredWidth(70);
			m_table.getColumnModel().getColumn(1).setPreferredWidth(410);
			
			JScrollPane tableScrollPane = new JScrollPane(m_table);
			tableScrollPane.setPreferredSize(new Dimension(480,125));
			GridBagConstraints tablegbc = new GridBagConstraints();
			tablegbc.gridx = 0;
			tablegbc.gridy = 1;
			tablegbc.anchor = GridBagConstraints.WEST;
			tablegbc.fill = GridBagConstraints.BOTH;
			tablegbc.insets = new Insets(5,5,5,5);
			tablegbc.weightx = 1.0;
			tablegbc.weighty = 0.8;
			this.add(tableScrollPane, tablegbc);
			
			if (isWriteConfigurationVisible)
			{
				m_continueButton.setText("Continue Saving");
				m_continueButton.addActionListener(this);
				
				GridBagConstraints continuegbc = new GridBagConstraints();
				continuegbc.gridx = 0;
				continuegbc.gridy = 2;
				continuegbc.anchor = GridBagConstraints.CENTER;
				continuegbc.fill = GridBagConstraints.NONE;
				continuegbc.insets = new Insets(5,5,5,5);
				continuegbc.weightx = 0;
				continuegbc.weighty = 0;
				this.add(m_continueButton, continuegbc);
			}
		}
		
		public void actionPerformed(ActionEvent e) 
		{
			// Set before dispose so the waiting loop sees m_continue as true when m_isOpen turns
			// false.
			m_continue = true;
			m_isOpen = false;

    		m_window.setVisible(false);
    		m_window.dispose();
		}
	}
}
