package css.core.appservices.mas;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import pnm.config.Metadata;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;
import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.service.ServiceMakerIfc;
import css.core.util.CSSException;
import css.core.util.CssLogger;

/**
 * Gets the metadata of the device's kind, checks it against the metadata loaded, and starts the
 * kind's service (its screens). The device reports its kind and metadata version by SNMP; the
 * metadata of each kind ships with the program as the resource css/metadata/&lt;kind&gt;.metadata,
 * and getMetadata() hands it, with the service files it names, to the temporary folder.
 */
public class MetadataAcquisitionService {
	private static final CssLogger LOG = CssLogger.getCssLogger(MetadataAcquisitionService.class);
	/** The device's metadata kind, e.g. "cm_conv". */
	public static final String METADATA_KIND_OID = ".1.3.6.1.4.1.161.3.10.1.1.0";
	/** The device's metadata version, e.g. "12.1.0". */
	public static final String METADATA_VERSION_OID = ".1.3.6.1.4.1.161.3.10.1.2.0";

	/**
	 * Set by the last verifyMetadata; getMetadata and the getters use whatever that call left.
	 */
	private static String s_kind;
	private static String s_version;
	private static String s_metadataFile;

	/**
	 * Reads the device's metadata kind and version.
	 * @throws MetadataMismatchException when the metadata loaded is not the device's
	 * @throws CSSException when the device does not report them
	 */
	public static void verifyMetadata() throws MetadataMismatchException, CSSException {
		String ip = ConnectionService.getIPAddress();
		s_kind = SnmpEngineUtilities.getSnmpValue(ip, METADATA_KIND_OID);
		s_version = SnmpEngineUtilities.getSnmpValue(ip, METADATA_VERSION_OID);
		// Both are assigned before this check, so a failed read leaves them null.
		if (s_kind == null || s_version == null) {
			throw new CSSException("unable_to_establish_physical_connection_check_settings");
		}
		// Kind "cm_conv" and version "12.1.0" give CSS_TEMPDIR_CHAIN +
		// "metadata/cm_conv_12.1.0.metadata".
		s_metadataFile = PathConstants.CSS_TEMPDIR_CHAIN + "metadata/" + s_kind + "_" + s_version
				+ ".metadata";
		Metadata loaded = EngineUtilities.getLoadedMetadata();
		// The paths are compared as exact strings; having no metadata loaded is also a mismatch,
		// and this mismatch is never fatal.
		if (loaded == null || !loaded.getFile().equals(s_metadataFile)) {
			throw new MetadataMismatchException("device metadata " + s_kind + " " + s_version
					+ " is not loaded", false);
		}
	}

	/**
	 * Takes the device's metadata and the service files it names into the temporary folder.
	 * @throws CSSException when the program has no metadata of the device's kind
	 */
	public static void getMetadata() throws CSSException {
		try {
			// Needs verifyMetadata first. The resource is per kind, not per version, but it is
			// stored under the versioned name.
			copy("css/metadata/" + s_kind + ".metadata", Paths.get(s_metadataFile));
			// The service file names are read from the copied file, so that copy must come first.
			for (String file : new Metadata(s_metadataFile).getServiceFiles()) {
				// Each name serves both as the resource path and as the path under the temporary
				// folder.
				copy(file, Paths.get(PathConstants.CSS_TEMPDIR_CHAIN + file));
			}
		} catch (IOException e) {
			LOG.error("getMetadata " + s_kind, e);
			// A missing resource or a failed write is reported as an incompatible metadata
			// version.
			throw new CSSException("incompatible_metadata_version");
		}
	}

	private static void copy(String resource, Path to) throws IOException {
		try (InputStream in = MetadataAcquisitionService.class.getClassLoader()
				.getResourceAsStream(resource)) {
			if (in == null) {
				throw new IOException("no resource " + resource);
			}
			// Creates missing folders on first use; an existing file is overwritten.
			Files.createDirectories(to.getParent());
			Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	public static String getMetadataFilename() {
		return s_metadataFile;
	}

	public static String getMetadataVersion() {
		return s_version;
	}

	/** @return the folder the device's service code is taken into */
	public static String getServiceFilename() {
		return PathConstants.CSS_TEMPDIR_CHAIN + "service/";
	}

	/**
	 * Starts the service of the metadata's ServiceMaker class through the service class loader;
	 * a kind whose metadata names none has no service to start.
	 * @return false when the service is not available or does not start
	 */
	public static boolean initializeService() {
		String maker = EngineUtilities.getLoadedMetadata().getServiceMaker();
		if (maker == null) {
			// Metadata without a maker counts as a started service.
			return true;
		}
		try {
			ServiceMakerIfc service = (ServiceMakerIfc) Class.forName(maker, true,
					EngineUtilities.getCssClassLoader()).getDeclaredConstructor().newInstance();
			// Only 0 from initiateService counts as started.
			return service.initiateService() == 0;
		} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
			LOG.error("initializeService " + maker, e);
			return false;
		}
	}

	public static boolean isDeviceSecurityParamsCapable() {
		return EngineUtilities.getLoadedMetadata().isSecurityCapable();
	}

	public static String getDeviceName() {
		return EngineUtilities.getLoadedMetadata().getDeviceName();
	}
}
