package css.core.service;

/**
 * Entry point of a device kind's service, started after a read.
 */
public interface ServiceMakerIfc {
	/** @return 0 when the service started */
	int initiateService();
}
