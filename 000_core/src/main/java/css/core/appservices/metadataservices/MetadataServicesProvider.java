package css.core.appservices.metadataservices;

/**
 * Registry of the services derived from the metadata. This program's metadata derives none, so
 * there is nothing to forget before a new read.
 */
public class MetadataServicesProvider {
	/**
	 * Does nothing, so callers may call it before every read.
	 */
	public static void reset() {
	}
}
