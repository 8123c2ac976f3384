package css.core.cpm;

import pnm.ui.progressindicator.ProgressStep;

/**
 * One weighted step of the read progress indicator.
 */
public class ReadDeviceStep extends ProgressStep {
	/**
	 * The key and weight are handed unchanged to ProgressStep.
	 */
	public ReadDeviceStep(String key, int weight) {
		super(key, weight);
	}
}
