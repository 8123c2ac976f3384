package css.core.util.lock;

import pnm.util.path.PathConstants;

/**
 * Where the lock files shared by running instances of the program lie.
 */
public class FileInstanceLocker {
	public static String getResourcesDir() {
		// Ends with a slash, so a file name can be appended directly.
		return PathConstants.CSS_TEMPDIR_CHAIN + "locks/";
	}

	public static String getLockFileExtension() {
		return ".lck";
	}
}
