package css.core.util;

/**
 * Known device kinds.
 * <p>
 * The constants name the kinds by the device name of their metadata (the "device" line that
 * MetadataAcquisitionService.getDeviceName() reports); getDeviceByName maps that name back to
 * the constant, without regard to case, and gives null for a name that is none of them.
 * <p>
 * The isXxx helpers test the device and hardware type that the device reports on connect (system
 * property css.core.deviceandhwtype) by substring, case sensitive. The text each kind reports, and
 * the substring tested:
 * <table>
 * <tr><th>kind</th><th>device and hardware type reported</th><th>substring tested</th></tr>
 * <tr><td>conventional comparator</td><td>Comparator Conventional</td>
 * <td>"Comparator Conventional" (isGcm8000ConvPlatform)</td></tr>
 * <tr><td>simulcast comparator</td><td>Comparator Simulcast</td><td>none</td></tr>
 * <tr><td>GRV comparator</td><td>Comparator GRV</td><td>none</td></tr>
 * <tr><td>STR</td><td>STR 3000 Simulcast Radio</td>
 * <td>"STR 3000 Simulcast Radio" (isIsrApplication: the STR is of the ISR family, served by the
 * same service, StrServiceMaker)</td></tr>
 * <tr><td>ISR</td><td>ISR</td><td>"ISR" (isIsrApplication)</td></tr>
 * <tr><td>conventional base radio</td><td>Conventional Base Radio</td>
 * <td>"Conventional Base Radio" (isConvBrApplication)</td></tr>
 * <tr><td>multisite base radio</td><td>Multisite Base Radio</td>
 * <td>"Multisite Base Radio" (isMsBrApplication)</td></tr>
 * <tr><td>multisite base radio 3600</td><td>MSBR 3600</td>
 * <td>"MSBR 3600" (isMsBR3600Application, is3600Application)</td></tr>
 * <tr><td>3600 repeater</td><td>IR 3600</td>
 * <td>"IR 3600" (isIR3600Application, is3600Application)</td></tr>
 * <tr><td>HPD base radio</td><td>HPD Base Radio</td>
 * <td>"HPD Base Radio" (isHpdBrApplication)</td></tr>
 * <tr><td>GSLC</td><td>GSLC Site Link Controller</td>
 * <td>"GSLC Site Link Controller" (isGSLCApplication)</td></tr>
 * <tr><td>GSLC2</td><td>GSLC2 Site Link Controller</td>
 * <td>"GSLC2" (isGSLC2Application)</td></tr>
 * <tr><td>simulcast site controller</td><td>Simulcast Site Controller</td><td>none</td></tr>
 * <tr><td>HPD site controller</td><td>HPD Site Controller</td>
 * <td>"HPD Site Controller" (isHpdscApplication)</td></tr>
 * <tr><td>ISC on the Summit platform</td><td>ISC Site Controller</td>
 * <td>"ISC Site Controller" (isIscApplicationOnSummit)</td></tr>
 * <tr><td>RDM</td><td>RDM Reference Distribution Module</td><td>none</td></tr>
 * </table>
 * No text above holds the substring of another kind, so at most one of the tests is true for a
 * text (is3600Application apart, which is true for both 3600 kinds).
 */
public enum Devices {
	/**
	 * getDeviceByName compares m_devName, not name(); here the two are equal.
	 */
	CONVBR("CONVBR"),
	CONVBR_GEN2("CONVBR_GEN2"),
	HPDBR("HPDBR"),
	HPDBR_GEN2("HPDBR_GEN2"),
	/** 3600 repeater. */
	IR("IR"),
	/** Multisite base radio. */
	LSS("LSS"),
	LSS_GEN2("LSS_GEN2"),
	MSBR3600("MSBR3600"),
	RDM("RDM"),
	SSC("SSC");

	private static final String DEVICE_AND_HW_TYPE = "css.core.deviceandhwtype";

	private final String m_devName;

	Devices(String devName) {
		m_devName = devName;
	}

	/** @return the device name of this kind's metadata */
	public String getDevName() {
		return m_devName;
	}

	/** @return the kind whose metadata device name is the one given (any case), or null */
	public static Devices getDeviceByName(String name) {
		for (Devices device : values()) {
			// equalsIgnoreCase(null) is false, so a null name gives null.
			if (device.m_devName.equalsIgnoreCase(name)) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Unlike most of these tests, it returns a primitive boolean.
	 */
	public static boolean isGcm8000ConvPlatform(String deviceAndHwType) {
		return has(deviceAndHwType, "Comparator Conventional");
	}

	/**
	 * Boxed, but never null: has() always returns a value.
	 */
	public static Boolean isConvBrApplication(String deviceAndHwType) {
		return has(deviceAndHwType, "Conventional Base Radio");
	}

	public static Boolean isMsBrApplication(String deviceAndHwType) {
		return has(deviceAndHwType, "Multisite Base Radio");
	}

	public static Boolean isMsBR3600Application(String deviceAndHwType) {
		return has(deviceAndHwType, "MSBR 3600");
	}

	public static Boolean isIR3600Application(String deviceAndHwType) {
		return has(deviceAndHwType, "IR 3600");
	}

	/** @return true for both 3600 kinds: MSBR 3600 and IR 3600 */
	public static boolean is3600Application(String deviceAndHwType) {
		// True for either 3600 kind, while each single 3600 test picks out only one.
		return isMsBR3600Application(deviceAndHwType) || isIR3600Application(deviceAndHwType);
	}

	public static Boolean isHpdBrApplication(String deviceAndHwType) {
		return has(deviceAndHwType, "HPD Base Radio");
	}

	/** @return true for the ISR and for the STR 3000 simulcast radio, which is of its family */
	public static Boolean isIsrApplication(String deviceAndHwType) {
		// The "ISR" test is a bare substring, case sensitive: any reported text that contains
		// "ISR" counts.
		return has(deviceAndHwType, "ISR") || has(deviceAndHwType, "STR 3000 Simulcast Radio");
	}

	public static Boolean isGSLCApplication(String deviceAndHwType) {
		return has(deviceAndHwType, "GSLC Site Link Controller");
	}

	public static Boolean isGSLC2Application(String deviceAndHwType) {
		// GSLC2 needs its own marker: "GSLC2 Site Link Controller" does not contain "GSLC Site
		// Link Controller", because of the "2", so the GSLC test is false for it.
		return has(deviceAndHwType, "GSLC2");
	}

	/** @return true when the connected device is an HPD site controller */
	public static boolean isHpdscApplication() {
		// Reads the property on each call, so the test follows the device connected at the time.
		// An unset property gives false.
		return has(System.getProperty(DEVICE_AND_HW_TYPE), "HPD Site Controller");
	}

	/** @return true when the connected device is an ISC on the Summit platform */
	public static boolean isIscApplicationOnSummit() {
		return has(System.getProperty(DEVICE_AND_HW_TYPE), "ISC Site Controller");
	}

	private static boolean has(String deviceAndHwType, String marker) {
		// A null type text makes every test false.
		return deviceAndHwType != null && deviceAndHwType.contains(marker);
	}
}
