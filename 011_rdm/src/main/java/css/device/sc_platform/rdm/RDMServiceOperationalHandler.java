/*
 * Opens RDM screens by operation name: operationSelected compares the name, ignoring case, against
 * seven fixed names and keeps one screen maker per name in a field. The first selection creates
 * the maker and calls buildService; later selections reuse that maker and call initialize instead.
 * The calibration screen opens only when ConnectionService.requestConnectionType("serial") returns
 * true, and an unknown name is only logged as a warning.
 */
package css.device.sc_platform.rdm;

import css.core.appservices.cs.ConnectionService;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.sc_platform.rdm.screens.RDMCalibrationScreenMaker;
import css.device.sc_platform.rdm.screens.RDMGPSInfoScreenMaker;
import css.device.sc_platform.rdm.screens.RDMStatusPanelMaker;
import css.device.sc_platform.rdm.screens.ReferenceServiceScreenMaker;

import pnm.util.OperationHandlerIfc;

public class RDMServiceOperationalHandler implements
        OperationHandlerIfc, CssConstants {
    private static final CssLogger LOG = CssLogger
            .getCssLogger(RDMServiceOperationalHandler.class);

    private RDMStatusPanelMaker m_RDMStatusPanelMaker;
    private CommonVersionMaker m_RDMVersionMaker; 
    private CommonStatusReportPanelMaker m_RDMStatusReportPanelMaker;
    private ReferenceServiceScreenMaker m_referenceServiceMaker;
    private RDMGPSInfoScreenMaker m_rdmGPSInfoScreenMaker;
    private CommonNewVlanScreenMaker commonNewVlanScreenMaker;
    private RDMCalibrationScreenMaker m_rdmGpsReceiverCalibrationScreenMaker;

    public RDMServiceOperationalHandler() {
        LOG.enter("RDMServiceOperationalHandler");
        LOG.exit("RDMServiceOperationalHandler");
    }

    @Override
 public void operationSelected(String operation, Object extraInfo) { 
  LOG.enter ("operationSelected", new Object[]{operation, extraInfo});
  
  // A null operation throws NullPointerException here, because equalsIgnoreCase is called on it;
  // extraInfo is only logged.
  if (operation.equalsIgnoreCase ("Status Panel Screens")) {
   // A null field means the screen was never built; once built, the maker is kept for the life of
   // this handler, so buildService runs at most once per screen.
   if (m_RDMStatusPanelMaker == null) {
    m_RDMStatusPanelMaker = new RDMStatusPanelMaker ();
    m_RDMStatusPanelMaker.buildService ();
   } else {
    m_RDMStatusPanelMaker.initialize ();
   }
  } else if (operation.equalsIgnoreCase ("Status Report Screen")) {
   if (m_RDMStatusReportPanelMaker == null) {
    m_RDMStatusReportPanelMaker = new CommonStatusReportPanelMaker ();
    m_RDMStatusReportPanelMaker.buildService ();
   } else {
    m_RDMStatusReportPanelMaker.initialize ();
   }
  } else if (operation.equalsIgnoreCase("GPS Information")) {
   if(m_rdmGPSInfoScreenMaker == null) {
    m_rdmGPSInfoScreenMaker = new RDMGPSInfoScreenMaker();
    m_rdmGPSInfoScreenMaker.buildService();
   } else {
    m_rdmGPSInfoScreenMaker.initialize();
   }
  } else if (operation.equalsIgnoreCase("Reference Service")) {
   if(null == m_referenceServiceMaker) {
    m_referenceServiceMaker = new ReferenceServiceScreenMaker();
    m_referenceServiceMaker.buildService();
   } else {
    m_referenceServiceMaker.initialize();
   }
  } else if (operation.equalsIgnoreCase ("Versions Screen")) {
   if(m_RDMVersionMaker == null) { 
    m_RDMVersionMaker = new CommonVersionMaker(); 
    m_RDMVersionMaker.buildService(); 
   } else {
    m_RDMVersionMaker.initialize(); 
   }
  } else if(operation.equalsIgnoreCase("Vlan Screen")){
   if(commonNewVlanScreenMaker == null) {
    commonNewVlanScreenMaker = new CommonNewVlanScreenMaker();
    commonNewVlanScreenMaker.buildService();
   } else {
    commonNewVlanScreenMaker.initialize();
   } 
  } else if(operation.equalsIgnoreCase("GPS Receiver Calibration")){
   // If the serial connection is refused, nothing is created or initialized and no warning is
   // logged; the maker stays null, and the connection is requested again on the next selection.
   if(true == ConnectionService.requestConnectionType("serial")){

    if(m_rdmGpsReceiverCalibrationScreenMaker == null) {
     m_rdmGpsReceiverCalibrationScreenMaker = new RDMCalibrationScreenMaker();
     m_rdmGpsReceiverCalibrationScreenMaker.buildService();
    } else {
     m_rdmGpsReceiverCalibrationScreenMaker.initialize();
    }
   }
  } else 
   LOG.warn ("No such operation name exist: " + operation);
 
  // Reached for every operation, including unknown names and refused calibration requests.
  LOG.exit("operationSelected");
 }
}
