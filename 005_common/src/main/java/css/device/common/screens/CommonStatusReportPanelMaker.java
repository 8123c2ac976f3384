package css.device.common.screens;

/**
 * Maker of the Status Report Screen: the device's name, its up time and its status report.
 */
public class CommonStatusReportPanelMaker extends CommonInfoScreenMaker {
	public CommonStatusReportPanelMaker() {
		// Labels pair with OID names by position: three of each, as CommonInfoScreen shows.
		super("Status Report Screen", new String[] { "Device Name", "Up Time", "Status Report" },
				new String[] { "deviceName", "deviceUpTime", "statusReport" }, 240);
	}
}
