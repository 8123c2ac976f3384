package css.core.appservices.fas;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.util.CSSUtilities;

/**
 * Archive services: the major version of the metadata currently loaded.
 */
public class ArchivingServices {
	public static Integer getMetadataMajorVersion() {
		// The version is null until verifyMetadata has read one from the device.
		return CSSUtilities.getComponentMajorVersion(MetadataAcquisitionService.getMetadataVersion());
	}
}
