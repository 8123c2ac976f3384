/*
 * Maps symbolic attribute names to dotted object identifiers, each with a one-byte code, grouped
 * under GPS, SC box, common module and power supply headings. Names such as scCommonBoxState,
 * scCommonFanCause and scBoxName are the same strings that RDMStatusPanelMaker's command rules
 * request.
 */
package css.device.sc_platform.rdm.tables;

/**
 * Holds only the constant table, so implementing classes can refer to RDM_OID_TABLE by its simple
 * name.
 */
public interface RDMOidTable {

	/**
	 * Each row is {name, identifier string, Byte code}. The code is 4 for scBoxName,
	 * scCommonPwrSupplyAlias and scCommonPwrSupplyText, and 2 for every other row. Within a group
	 * the identifiers share a prefix and differ in the last arc. For example, the common box
	 * state, requested state and cause end in .2, .3 and .4, and the instance ID ends in .1000.
	 * The fan, GPS, switch and reference-service state and cause end in .2 and .4.
	 */
	public static final Object[][] RDM_OID_TABLE = {

        //GPS 
       { "scCommonGPSConfigIndexID" ,".1.3.6.1.4.1.161.3.6.23.2.9.4.1.100",new Byte((byte)2)},
	   { "scGPSInitialLatPos" ,".1.3.6.1.4.1.161.3.6.23.2.9.4.1.3",new Byte((byte)2)},
	   { "scGPSInitialLonPos" ,".1.3.6.1.4.1.161.3.6.23.2.9.4.1.4",new Byte((byte)2)},
	   { "scGPSAltitude" ,".1.3.6.1.4.1.161.3.6.23.2.9.4.1.5",new Byte((byte)2)},
	   { "scGPSCurrentTimeMessage" ,".1.3.6.1.4.1.161.3.6.23.2.9.4.1.6",new Byte((byte)2)},
	   { "scGPSCurrDOP" ,".1.3.6.1.4.1.161.3.6.23.2.9.4.1.7",new Byte((byte)2)},
	   { "scGPSNumOfTrackedSat" ,".1.3.6.1.4.1.161.3.6.23.2.9.4.1.8",new Byte((byte)2)},
	   { "scGPSChannelReceiverStatus" ,".1.3.6.1.4.1.161.3.6.23.2.9.4.1.9",new Byte((byte)2)},
	   { "scGPS1PPSCableDelayOffset" ,".1.3.6.1.4.1.161.3.6.23.2.9.4.1.10",new Byte((byte)2)},
	   { "scChannelInstance" ,".1.3.6.1.4.1.161.3.6.23.2.9.6.1.4",new Byte((byte)2)},
	   { "scGPSChannelSVID" ,".1.3.6.1.4.1.161.3.6.23.2.9.6.1.1",new Byte((byte)2)},
	   { "scGPSChannelMode" ,".1.3.6.1.4.1.161.3.6.23.2.9.6.1.2",new Byte((byte)2)},
	   { "scGPSChannelSignalStrength" ,".1.3.6.1.4.1.161.3.6.23.2.9.6.1.3",new Byte((byte)2)},
		   
	   // SC box
	   { "SCNumber" ,".1.3.6.1.4.1.161.3.6.23.2.4.4.1.3",new Byte((byte)2)},
	   { "scBoxName" ,".1.3.6.1.4.1.161.3.6.23.2.4.4.1.2",new Byte((byte)4)},
	  
	   //common module
	   { "scCommonBoxState" ,".1.3.6.1.4.1.161.3.6.51.2.1.2.1.2",new Byte((byte)2)},
	   { "scCommonBoxRequestedState" ,".1.3.6.1.4.1.161.3.6.51.2.1.2.1.3",new Byte((byte)2)},
	   { "scCommonBoxCause" ,".1.3.6.1.4.1.161.3.6.51.2.1.2.1.4",new Byte((byte)2)},
	   { "scCommonBoxInstanceID" ,".1.3.6.1.4.1.161.3.6.51.2.1.2.1.1000",new Byte((byte)2)},
	   { "scCommonFanState" ,".1.3.6.1.4.1.161.3.6.23.2.5.2.1.2",new Byte((byte)2)},
	   { "scCommonFanCause" ,".1.3.6.1.4.1.161.3.6.23.2.5.2.1.4",new Byte((byte)2)},
	   
	   { "scCommonGPSState" ,".1.3.6.1.4.1.161.3.6.23.2.9.2.1.2",new Byte((byte)2)},
	   { "scCommonGPSCause" ,".1.3.6.1.4.1.161.3.6.23.2.9.2.1.4",new Byte((byte)2)},
	   { "scCommonSwitchState" ,".1.3.6.1.4.1.161.3.6.23.2.10.2.1.2",new Byte((byte)2)},
	   { "scCommonSwitchCause" ,".1.3.6.1.4.1.161.3.6.23.2.10.2.1.4",new Byte((byte)2)},
	   { "scCommonRefSvcState" ,".1.3.6.1.4.1.161.3.6.23.2.13.2.1.2",new Byte((byte)2)},
	   { "scCommonRefSvcCause" ,".1.3.6.1.4.1.161.3.6.23.2.13.2.1.4",new Byte((byte)2)},
	   
	   //common power supply state
	   { "scCommonPwrSupplyInstanceID" ,".1.3.6.1.4.1.161.3.6.23.2.11.2.1.1000",new Byte((byte)2)},
	   { "scCommonPwrSupplyAlias" ,".1.3.6.1.4.1.161.3.6.23.2.11.2.1.1",new Byte((byte)4)},
	   { "scCommonPwrSupplyState" ,".1.3.6.1.4.1.161.3.6.23.2.11.2.1.2",new Byte((byte)2)},
	   { "scCommonPwrSupplyCause" ,".1.3.6.1.4.1.161.3.6.23.2.11.2.1.4",new Byte((byte)2)},
	   { "scCommonPwrSupplyText" ,".1.3.6.1.4.1.161.3.6.23.2.11.2.1.6",new Byte((byte)4)},
    };
}
