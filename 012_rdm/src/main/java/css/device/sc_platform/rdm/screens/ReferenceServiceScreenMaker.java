package css.device.sc_platform.rdm.screens;

/**
 * Maker of the RDM's Reference Service screen: the site controllers' shared Reference Service
 * screen, which offers the RDM's pairs of time reference sources when the device read is an RDM.
 */
public class ReferenceServiceScreenMaker
		extends css.device.sc_platform.common.screens.referenceservice.ReferenceServiceScreenMaker {
}
