/*
 * Registers two OID tables through CSSUtilities, loads the SC service error messages, and tags the
 * maker with the SSC device name. A failure on the common table is only audited and does not
 * affect the return value. The SSC table's result alone decides whether the messages are loaded.
 */
package css.device.sc_platform.ssc;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.Devices;
import css.core.util.popup.PopupProperties;
import css.device.common.service.ServiceMaker;
import css.device.common.util.DeviceConstants;
import css.device.sc_platform.common.tables.ScCommonOidTable;
import css.device.sc_platform.ssc.tables.SscOidTable;

import pnm.util.Audit;

public class SscServiceMaker extends ServiceMaker
		implements CssErrorCodes, CssConstants, SscOidTable, ScCommonOidTable {

	public static final String FILE = "SscServiceMaker";

	@Override
	public int initiateService() {
		Audit.audit(1009, FILE, "Enter initiateService() method");
		int g_errorCode;

		/* Initialize the common SC oid tables */
		if (CSSUtilities.addOID(SCCOMMON_OID_TABLE, "Common Service Initialization").getError() != 0) {
			Audit.audit(1002, FILE, "Trouble adding the common SC OIDs to SNMP Interface");
		}

		// The returned code is the SSC table error when it is nonzero; otherwise it is whatever
		// addMessages returns. Zero means success on both paths.
		g_errorCode = CSSUtilities.addOID(SSC_OID_TABLE, "SSC Service Initialization").getError();
		if (g_errorCode == 0) {
			g_errorCode = PopupProperties.addMessages(DeviceConstants.SC_SERVICE_ERROR_MESSAGES_FILE);
		} else {
			Audit.audit(1002, FILE, "Unable to add error messages.");
		}

		// The device type is set even when either registration step fails, so callers must check
		// the returned code rather than this field.
		m_deviceType = Devices.SSC.getDevName();
		Audit.audit(1010, FILE, "Exit initiateService() method");
		return g_errorCode;
	}
}
