package css.metadata.common_br.validation.conf_to_srvc_deps;

/**
 * The GUI of a configuration window that decides whether the simulcast transmit offset delays
 * apply; it tells its client the states at once and again whenever they change.
 */
public interface SimulcastOffsetDependencySource {
	/** @param client the screen told the states from now on */
	void setSimulcastXmitOffsetDependencyObj(SimulcastOffsetDependencyClient client);
}
