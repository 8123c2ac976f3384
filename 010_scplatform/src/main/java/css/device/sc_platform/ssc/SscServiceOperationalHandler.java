/*
 * Maps operation names, matched case-insensitively, to screen makers. Each maker is created and
 * built on its first selection and then kept in a field. Later selections call initialize() on
 * that same instance instead of building it again. The reference oscillator screen opens only when
 * a serial connection is granted, and unknown names are only audited.
 */
package css.device.sc_platform.ssc;

import css.core.appservices.cs.ConnectionService;
import css.core.util.CssConstants;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.sc_platform.common.screens.referenceservice.ReferenceServiceScreenMaker;
import css.device.sc_platform.common.screens.refoscillator.Platform8000Maker;
import css.device.sc_platform.common.screens.refoscillator.ScRefOscScreenMaker;
import css.device.sc_platform.ssc.screens.BitMapPanelMaker;
import css.device.sc_platform.ssc.screens.SscStatusPanelMaker;

import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;

public class SscServiceOperationalHandler implements OperationHandlerIfc, CssConstants {
	/**
	 * Every maker field stays null until its operation is first chosen and then lives as long as
	 * this handler. The null check is the only record that buildService() has already run.
	 */
	private SscStatusPanelMaker sscStatusPanelMaker;
	private CommonVersionMaker sscVersionMaker;
	private BitMapPanelMaker bitMapPanelMaker;
	private CommonStatusReportPanelMaker sscStatusReportPanelMaker;
	private CommonNewVlanScreenMaker sscVlanScreenMaker;
	private ScRefOscScreenMaker refOscScreenMaker;
	private ReferenceServiceScreenMaker m_referenceServiceMaker;

	 public SscServiceOperationalHandler() 
	 { 
	  Audit.audit(1009,this.toString(),"Enter constructor method");

	  Audit.audit(1010,this.toString(),"Exit constructor method");
	 } 

	@Override
	public void operationSelected(String g_operationName, Object g_sourceObject) 
	{
		// A null operation name throws NullPointerException at the first equalsIgnoreCase call.
		// Matching ignores case, so "vlan screen" selects the same branch as "Vlan Screen".
		Audit.audit(1009, this.toString(),
				"Enter operation selected method g_operationName =" + g_operationName + "g_sourceObject" + g_sourceObject);
		if (g_operationName.equalsIgnoreCase("Status Panel Screen")) {
			// First call: construct and build the whole screen. Any later call: just initialize()
			// the existing one. Clearing this field would make the next selection rebuild it from
			// scratch.
			if (sscStatusPanelMaker == null) {
				sscStatusPanelMaker = new SscStatusPanelMaker();
				sscStatusPanelMaker.buildService();
			} else {
				sscStatusPanelMaker.initialize();
			}
		} else if (g_operationName.equalsIgnoreCase("Status Report Screen")) {
			if (sscStatusReportPanelMaker == null) {
				sscStatusReportPanelMaker = new CommonStatusReportPanelMaker();
				sscStatusReportPanelMaker.buildService();
			} else {
				sscStatusReportPanelMaker.initialize();
			}
		} else if (g_operationName.equalsIgnoreCase("Version Screen")) {
			if (sscVersionMaker == null) {
				sscVersionMaker = new CommonVersionMaker();
				sscVersionMaker.buildService();
			} else {
				sscVersionMaker.initialize();
			}
		} else if (g_operationName.equalsIgnoreCase("Status Display Screen")) {
			if (bitMapPanelMaker == null) {
				bitMapPanelMaker = new BitMapPanelMaker();
				bitMapPanelMaker.buildService();
			} else {
				bitMapPanelMaker.initialize();
			}
		} else if (g_operationName.equalsIgnoreCase("Vlan Screen")) {
			if (sscVlanScreenMaker == null) {
				sscVlanScreenMaker = new CommonNewVlanScreenMaker();
				sscVlanScreenMaker.buildService();
			} else {
				sscVlanScreenMaker.initialize();
			}
		} else if (g_operationName.equalsIgnoreCase("Reference Service")) {
			if (null == m_referenceServiceMaker) {
				m_referenceServiceMaker = new ReferenceServiceScreenMaker();
				m_referenceServiceMaker.buildService();
			} else {
				m_referenceServiceMaker.initialize();
			}
		} else if (g_operationName.equalsIgnoreCase("Ref Osc Screen")) {
			// When the serial connection request returns false, nothing is created or initialized
			// and nothing is audited beyond the exit entry.
			if (ConnectionService.requestConnectionType("serial")) {
				if (refOscScreenMaker == null) {
					// The field is typed as ScRefOscScreenMaker, but it holds a Platform8000Maker,
					// so later initialize() calls run on that subclass instance.
					refOscScreenMaker = new Platform8000Maker();
					refOscScreenMaker.buildService();
				} else {
					refOscScreenMaker.initialize();
				}
			}
		} else {
			// Reached for any name outside the seven listed strings, including an empty string. No
			// maker is touched.
			Audit.audit(1002, this.toString(), "No such operation name exist");
		}
		Audit.audit(1010, this.toString(), "Exit operation selected method");
	}
}
