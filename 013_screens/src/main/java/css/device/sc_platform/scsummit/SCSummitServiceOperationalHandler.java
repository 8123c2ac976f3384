package css.device.sc_platform.scsummit;

import css.core.util.CssLogger;
import css.device.sc_platform.scsummit.screens.SCSummitStatusPanelMaker;

import pnm.util.OperationHandlerIfc;

/**
 * Service menu of the SC Summit: the Status Panel Screen, built on first use and shown again
 * later. Other names are only logged.
 */
public class SCSummitServiceOperationalHandler implements OperationHandlerIfc {

	private static final CssLogger LOG = CssLogger.getCssLogger(SCSummitServiceOperationalHandler.class);

	private SCSummitStatusPanelMaker m_statusPanelMaker;

	@Override
	public void operationSelected(String operation, Object source) {
		LOG.enter("operationSelected", operation, source);
		// The operation name is compared ignoring case.
		if (operation.equalsIgnoreCase("Status Panel Screen")) {
			// The first selection builds the service; later ones reuse the same maker and only
			// initialize it, so it is never built twice.
			if (m_statusPanelMaker == null) {
				m_statusPanelMaker = new SCSummitStatusPanelMaker();
				m_statusPanelMaker.buildService();
			} else {
				m_statusPanelMaker.initialize();
			}
		} else {
			LOG.warn("No such operation name exist: " + operation);
		}
		LOG.exit("operationSelected");
	}
}
