/*
 * Routes a named service operation to the screen maker that serves it. Each maker is created on
 * the first selection of its operation, built with buildService(), and then kept, so later
 * selections only call initialize() on the same object. The device and hardware type from a system
 * property picks between two channel number makers and between two test and measurement makers.
 * Choosing the alignment, metering or test and measurement screen disables the menu items of the
 * other two. Unknown names are only logged.
 */
package css.device.platform.summit;

import css.core.util.CssConstants;
import css.core.util.Devices;
import css.device.common.screens.ChannelNumberScreenMaker;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.platform.common.screens.CommonModeScreenMaker;
import css.device.platform.common.screens.channelnumber.BrChannelNumberScreenMaker;
import css.device.platform.common.screens.statuspanel.BrStatusPanelScreenMaker;
import css.device.platform.common.screens.testandmeasurement.BrTestMeasurementScreenMaker;
import css.device.platform.summit.gslc.Gslc2ChannelNumberScreenMaker;
import css.device.platform.summit.screens.SummitMeteringScreenMaker;
import css.device.platform.summit.screens.alignment.SummitAlignmentScreenMaker;
import css.device.platform.summit.screens.testandmeasurement.SummitTestMeasurementScreenMaker;

import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

/**
 * Handler class for the service operations. Delivers 
 * control to the proper maker class for the selected operation.
 */
public class SummitServiceOperationalHandler implements OperationHandlerIfc, CssConstants {

	/**
	 * Source tag passed to every Audit call made by this handler.
	 */
	private static final String FILE = "SummitBRServiceOperationalHandler";
	

	/**
	 * Each maker field stays null until its operation is first selected, then is reused for the
	 * life of this handler instance.
	 */
	private SummitAlignmentScreenMaker summitAlignmentScreenMaker;
	private ChannelNumberScreenMaker channelNumberScreenMaker;
	
	private CommonModeScreenMaker commonModeScreenMaker;
	private CommonVersionMaker commonVersionMaker;
	private CommonStatusReportPanelMaker commonStatusReportScreenMaker;
	
	private SummitMeteringScreenMaker summitMeteringScreenMaker;
	private SummitTestMeasurementScreenMaker summitTestMeasurementScreenMaker;
	private CommonNewVlanScreenMaker commonNewVlanScreenMaker;
	private BrTestMeasurementScreenMaker brTestMeasurementScreenMaker;
	private BrStatusPanelScreenMaker brStatusPanelMaker;
	/**
	 * Handler function.
	 * @param operationName operationName to be handled.
	 * @param sourceObject Object passed in from the caller if necessary.
	 */
	@Override
	public void operationSelected(String operationName, Object sourceObject)  {
		// Entry and exit audits (1009 and 1010) bracket every call, including calls with an
		// unknown operation name.
		Audit.audit(1009, FILE, "Enter operation selected method g_operationName ="
					+ operationName + "g_sourceObject"+sourceObject);
		// Read again on every call; when the property is unset the string "UNKNOWN" is passed to
		// the Devices checks.
		String deviceAndTypeName= System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
		// Names match case-insensitively, so "version screen" selects this branch too;
		// operationName must not be null, or equalsIgnoreCase throws a NullPointerException.
		if (operationName.equalsIgnoreCase("Version Screen")) {
			if (commonVersionMaker == null) {
				commonVersionMaker = new CommonVersionMaker ();
				commonVersionMaker.buildService();
			} else {
				commonVersionMaker.initialize();
			}
		} else if(operationName.equalsIgnoreCase("Status Report Screen")) {
			if (commonStatusReportScreenMaker == null) {
				commonStatusReportScreenMaker = new CommonStatusReportPanelMaker();
				commonStatusReportScreenMaker.buildService();
				
			} else {
				commonStatusReportScreenMaker.initialize();
			}
			
		}
		else if (operationName.equalsIgnoreCase("Channel Number Screen")) {
			// The GSLC2 check only affects the first creation; once a maker is stored, later calls
			// reuse it even if the device type property changes.
			if (channelNumberScreenMaker == null) {
				if (Devices.isGSLC2Application(deviceAndTypeName)){
					channelNumberScreenMaker = new Gslc2ChannelNumberScreenMaker ();
				}else{
					channelNumberScreenMaker = new BrChannelNumberScreenMaker ();
				}
				channelNumberScreenMaker.buildService();
			} else {
				channelNumberScreenMaker.initialize();
			}
		
		} else if (operationName.equalsIgnoreCase("Alignment Screen")) {
			if (summitAlignmentScreenMaker == null) {
				summitAlignmentScreenMaker = new SummitAlignmentScreenMaker ();
				summitAlignmentScreenMaker.buildService();
			} else {
				summitAlignmentScreenMaker.initialize();
			}
			// Disable the metering and test and measurement menu items
			EngineUtilities.getMainApplicationWindow().disableMenuItem("Metering_Screen");
			EngineUtilities.getMainApplicationWindow().disableMenuItem("Test_And_Measurement_Screen");
		} else if(operationName.equalsIgnoreCase("Mode Screen")) {
			if (commonModeScreenMaker == null) {
				commonModeScreenMaker = new CommonModeScreenMaker ();
				commonModeScreenMaker.buildService();
			} else {
				commonModeScreenMaker.initialize();
			}
		} else if(operationName.equalsIgnoreCase("Metering Screen")) {
			if (summitMeteringScreenMaker == null) {
				summitMeteringScreenMaker = new SummitMeteringScreenMaker();
				summitMeteringScreenMaker.buildService();
			} else {
				summitMeteringScreenMaker.initialize();
			}
			// Disable the alignment and test and measurement menu items
			EngineUtilities.getMainApplicationWindow().disableMenuItem("Alignment_Screen");
			EngineUtilities.getMainApplicationWindow().disableMenuItem("Test_And_Measurement_Screen");
		} else if(operationName.equalsIgnoreCase("Status Panel Screen")) {			
				if (brStatusPanelMaker == null) {
					brStatusPanelMaker = new BrStatusPanelScreenMaker();
					brStatusPanelMaker.buildService();
				} else {
					brStatusPanelMaker.initialize();
				}
		}
		else if (operationName.equalsIgnoreCase("Test And Measurement Screen")) {
			// The device type is checked on every call and each outcome keeps its own maker field,
			// so both test and measurement makers can exist on the same handler.
			if (Devices.isHpdBrApplication(deviceAndTypeName)) {
				if (summitTestMeasurementScreenMaker == null) {
					summitTestMeasurementScreenMaker = new SummitTestMeasurementScreenMaker ();
					summitTestMeasurementScreenMaker.buildService();
				} else {
					summitTestMeasurementScreenMaker.initialize();
				}
			}
			else {
				if (brTestMeasurementScreenMaker == null) {
					brTestMeasurementScreenMaker = new BrTestMeasurementScreenMaker ();
					brTestMeasurementScreenMaker.buildService();
				} else {
					brTestMeasurementScreenMaker.initialize();					
				}
			}
			// Disable the alignment and metering menu items
			EngineUtilities.getMainApplicationWindow().disableMenuItem("Alignment_Screen");
			EngineUtilities.getMainApplicationWindow().disableMenuItem("Metering_Screen");
		}
		else if(operationName.equalsIgnoreCase("Vlan Screen")){
			if (commonNewVlanScreenMaker == null) {
				commonNewVlanScreenMaker = new CommonNewVlanScreenMaker ();
				commonNewVlanScreenMaker.buildService();
				
			} else {
				commonNewVlanScreenMaker.initialize();
			}
		}
		else {
			// No maker is created or shown for an unmatched name.
			Audit.audit(1002,FILE, "No such operation name exists: "+operationName);
		}
		Audit.audit(1010, FILE, "Exit operation selected method");	
	}	 
	
}
