package css.device.common.screens;

/**
 * Maker of the Version Screen: the device, its software and its metadata version.
 */
public class CommonVersionMaker extends CommonInfoScreenMaker {
	public CommonVersionMaker() {
		// Labels pair with OID names by position: three of each, as CommonInfoScreen shows.
		super("Version Screen", new String[] { "Device", "Software Version", "Metadata Version" },
				new String[] { "deviceDescription", "softwareVersion", "metadataVersion" }, 160);
	}
}
