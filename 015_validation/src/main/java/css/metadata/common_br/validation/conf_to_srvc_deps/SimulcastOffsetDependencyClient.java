package css.metadata.common_br.validation.conf_to_srvc_deps;

/**
 * A service screen whose simulcast transmit offset delay fields depend on the configuration: the
 * configuration window that holds the simulcast settings (SimulcastOffsetDependencySource) tells
 * it whether each offset applies.
 */
public interface SimulcastOffsetDependencyClient {
	/** @param isOffsetEnabled true: the digital simulcast transmit offset delay applies */
	void setDigitalOffsetEnabledState(boolean isOffsetEnabled);

	/** @param isOffsetEnabled true: the analog simulcast transmit offset delay applies */
	void setAnalogOffsetEnabledState(boolean isOffsetEnabled);
}
