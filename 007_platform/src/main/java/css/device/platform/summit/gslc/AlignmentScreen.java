/*
 * Builds a tabbed alignment internal frame on first use and shows it again on each selection,
 * always doing the Swing work on the event dispatch thread. A mode panel holds battery
 * equalization, reference oscillator and wireline tabs, and the wireline tab wraps an Rx wireline
 * component. Station TX capability is queried in two places: the mode panel's additional task
 * enables or disables switching to service mode, while the wireline save panel's init sends its
 * own query and passes the decoded capability to its internal panels, disabling components for an
 * RX-only station. The reference oscillator and Rx wireline panels observe the mode panel.
 */
package css.device.platform.summit.gslc;

import css.core.util.CssLogger;
import css.device.common.crossplatform.component.alignment.AlignmentModePanel;
import css.device.common.crossplatform.component.alignment.BatteryEqualizationInternalPanel;
import css.device.common.crossplatform.component.alignment.ReferenceOscillatorInternalPanel;
import css.device.common.crossplatform.component.alignment.RxWirelineComponent;
import css.device.common.crossplatform.component.alignment.WirelineSaveInternalPanel;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.crossplatform.component.mode.ModePanel;
import css.device.common.crossplatform.fsp.StationTXCapabilityOperation;
import css.device.common.screens.component.ServiceInternalFrame;
import css.device.common.service.session.CallbackAction;
import css.device.common.service.session.Command;
import css.device.common.service.session.Task;
import css.device.platform.summit.gslc.snmpfields.TXStationCapability;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameListener;

import pnm.util.OperationHandlerIfc;

/**
 * This class brings together various internal frame panels to provide a basic alignment screen. 
 * The panels are brought together so that they can work together in a coordinated fashion 
 * such as when one panel's changes or action triggers a change on another panel.
 */
public class AlignmentScreen implements OperationHandlerIfc {

	private static final String BATTERY_EQUALIZATION_TAB_LABEL = "Battery Equalization"; 
	private static final String REFERENCE_OSCILLATOR_ALIGNMENT_TAB_LABEL = "Reference Oscillator Alignment";
	private static final String WIRELINE_ALIGNMENT_TAB_LABEL = "Wireline Alignment";
	
	private static final String RX_WIRELINE_BORDER_LABEL = "Output Wireline Level Line 2 (1 kHz)";
	private static final String AUDIO_OUT_LEVEL_LABEL = "Base Radio Audio Out Level";
	
	private static final CssLogger LOG = CssLogger.getCssLogger(AlignmentScreen.class);	
	private String name = "Alignment Screen";
	/**
	 * Null until the first init(); after that the same frame and panels are reused, and init()
	 * only makes the frame visible again.
	 */
	private JInternalFrame frame;
	
	/**
	 * Wire alignment panels together to provide a complete Alignment panel.
	 */
	private void init() {
		
		if ( frame == null ) {
			
			// Construct several internal frame panels.
			ModePanel alignmentModePanel = new AlignmentModePanel(){

				/**
				 * serialVersionUID
				 */
				private static final long serialVersionUID = 2918399187021205257L;
	
				@Override
				public Task getStartTask() {
					
					// Start task: opens a session with the START_SESSION protocol key and two
					// configuration commands.
					Task task = new Task()
					{
	
						@Override
						public int getProtocolKey() {
							return AlignmentOperation.START_SESSION.getKey();
						}
	
						@Override
						public List<Command<?>> getCommands() {
							
							List<Command<?>> commands = new ArrayList<Command<?>>();
							commands.add(AlignmentCommandConfiguration.PROTOCOL_CONNECTION_TYPE.generate(new Byte((byte)0)));
							commands.add(AlignmentCommandConfiguration.TRANSMISSION_TYPE.generate(new Byte((byte)0)));
							return commands;							
						}
	
						@Override
						public CallbackAction getCallbackAction() {	
	
							 // Only a nonzero status is acted on, and only by logging; results are
							 // not read.
							 return (status,results) -> {
                                    if (status != 0){
                                            LOG.warn("Real Time Status Session Error");
                                    }
                        }; 
						}				
							
					};
					return task;
					 
				}

				@Override
				public Task getAdditionalTask() {
					
					// Runs after the start task is defined by the mode panel, asking for the
					// station TX capability.
					Task task = new Task() {

						@Override
						public int getProtocolKey() {							
							return StationTXCapabilityOperation.STATION_TX_CAPABILITY_GET.getKey();
						}

						@Override
						public CallbackAction getCallbackAction() {
							return (status,results) -> {
                                if (status != 0){
                                     LOG.warn("Cannot get current value of Station Tx Capability.");                                             
                                }else{
                                    /**
                                     * find the value of station tx
                                     * capability.
                                     */
                                    Integer[] stationTxCapabilityValue = (Integer[]) StationTXCapabilityOperation.StationTXCapabilityCommandConfiguration.STATION_TX_CAPABILITY.findValue(results);                                                               
                                    // Only the first element is checked; an RX_ONLY code blocks
                                    // switching to service mode and any other code allows it.
                                    if (stationTxCapabilityValue[0] != null) {
                                        if (TXStationCapability.fromCode(stationTxCapabilityValue[0]) == TXStationCapability.RX_ONLY){
                                            disableSwitchingToServiceMode();
                                        } else {
                                            enableSwitchingToServiceMode();
                                        }
                                    } else {
                                         LOG.warn("Tx Station Capability value is null");
                                    }
                                }
                            };							
						}

						@Override
						public List<Command<?>> getCommands() {
							List<Command<?>> commands = new ArrayList<Command<?>>();
							// Generated with a null argument, the same way as the query in the
							// wireline save panel.
							commands.add(StationTXCapabilityOperation.StationTXCapabilityCommandConfiguration.STATION_TX_CAPABILITY.generate(null));						
							return commands;
						}
					
				};
				
				return task;
			}
			
		};
		
		// Overrides init() so the capability query goes out before the panel's own initialisation.
		WirelineSaveInternalPanel<TXStationCapability> wirelineSavePanel = new WirelineSaveInternalPanel<TXStationCapability>(){

			/**
			 * serialVersionUID
			 */
			private static final long serialVersionUID = -435652285996027579L;
			
			/**
			 * We can also add a task to the very beginning of the alignment panel, since some data will have to be available for the panels
			 * when they initialize. 
			 */
			@Override
			public void init()
			{	
				// Generate a task to grab data required by all the other panels when they initialize.
				Task task = new Task(){

					@Override
					public int getProtocolKey() {
						return StationTXCapabilityOperation.STATION_TX_CAPABILITY_GET.getKey();
					}

					@Override
					public CallbackAction getCallbackAction() {
						
						 return (status,results) -> {
	                            if (status != 0){
	                                    LOG.warn("Cannot get current value of Station Tx Capability.");
	                             }else{	                                 	                                 
	                                 Integer[] stationTxCapabilityValue = (Integer[]) StationTXCapabilityOperation.StationTXCapabilityCommandConfiguration.STATION_TX_CAPABILITY.findValue(results);                                                               
	                                 if (stationTxCapabilityValue != null) {
	                                     
	                                     // Handing the decoded capability to the internal panels
	                                     // is what lets the Rx wireline component read it through
	                                     // getValuePassedFromExternalPanel() in its initialize().
	                                     passDataToInternalPanels(TXStationCapability.fromCode(stationTxCapabilityValue[0]));
	                                     
	                                     // Compares the raw code with RX_ONLY's value: an RX-only
	                                     // station gets all components of this panel disabled, any
	                                     // other code enables them.
	                                     if(stationTxCapabilityValue[0].intValue() == TXStationCapability.RX_ONLY.getValue()) {
	                                         setComponentsEnabled(false);
	                                     } else {
	                                		 setComponentsEnabled(true);
	                                	 }
	                                 }
	                                 else
	                                	 LOG.warn("Tx Station Capability value is null");                                             
	                             }
						 };						
					}

					@Override
					public List<Command<?>> getCommands() {	
						List<Command<?>> commands = new ArrayList<Command<?>>();
						commands.add(StationTXCapabilityOperation.StationTXCapabilityCommandConfiguration.STATION_TX_CAPABILITY.generate(null));						
						return commands;
					}
				};
			
				// Sent before super.init() so the query is issued ahead of the parent panel's
				// initialisation.
				getSession().send(task);
				super.init();
			}
		};
		
				
		// Rx wireline component with its own border title and value label, added to the wireline
		// save panel below.
		RxWirelineComponent<TXStationCapability> rxWirelinePanel = new RxWirelineComponent<TXStationCapability>(){

			/**
			 * serialVersionUID
			 */
			private static final long serialVersionUID = 474268548229574641L;

			@Override
			protected String getBorderTitle()
			{
				return RX_WIRELINE_BORDER_LABEL;
			}

			@Override
			protected String getRxValueLabel()
			{
				return AUDIO_OUT_LEVEL_LABEL;
			}			

			@Override
			public void initialize()
			{
				// Checking whether the value passed to the internal panels is RX only
				if(getValuePassedFromExternalPanel() == TXStationCapability.RX_ONLY){
					setAllComponentsEnabled(false);
				}
				else{
					setAllComponentsEnabled(true);
					super.initialize();
				}
			}
		};
		
		// Add the wireline component to wireline save panel
		wirelineSavePanel.add(rxWirelinePanel);
		
		// Used as they are, without overrides; the battery panel is not registered as an observer
		// below.
		BatteryEqualizationInternalPanel batteryEqualizationPanel = new BatteryEqualizationInternalPanel();
		ReferenceOscillatorInternalPanel referenceOscillatorPanel = new ReferenceOscillatorInternalPanel();
		
		// Attach panels to the main panel.
		alignmentModePanel.add(BATTERY_EQUALIZATION_TAB_LABEL, batteryEqualizationPanel);
		alignmentModePanel.add(REFERENCE_OSCILLATOR_ALIGNMENT_TAB_LABEL, referenceOscillatorPanel);
		alignmentModePanel.add(WIRELINE_ALIGNMENT_TAB_LABEL, wirelineSavePanel);
		
		// Register the panels as observers of one another.
		alignmentModePanel.registerObserver(referenceOscillatorPanel);
		alignmentModePanel.registerObserver(rxWirelinePanel);
		
		// The frame wraps the mode panel under the name "Alignment Screen".
		frame = new ServiceInternalFrame<ModePanel>(alignmentModePanel, name)
		{
			/**
			 * serialVersionUID
			 */
			private static final long serialVersionUID = 3517832736397315287L;

			@Override
			protected InternalFrameListener getFrameListener()
			{
				// Returns null, so this subclass supplies no frame listener of its own.
				return null;
			}
		};
		
		// Placed at the desktop origin with a 715 by 565 size; set only when the frame is first
		// built.
		frame.setBounds(0, 0, 715, 565);
		}
		// Runs on every call, so a frame that was hidden is shown again without rebuilding.
		frame.setVisible(true);
	}

	@Override
	public void operationSelected(String operationName, Object sourceObject) {
		
		// init() creates and shows Swing components, so it must run on the event dispatch thread;
		// from any other thread it is queued with invokeLater. The operation name and source
		// object are not used.
		if (SwingUtilities.isEventDispatchThread()) {
			init();
		} else {
			SwingUtilities.invokeLater(()-> {
				init();
			});
		}
	}

}
