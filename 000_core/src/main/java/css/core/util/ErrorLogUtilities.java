package css.core.util;

import java.io.File;

import pnm.util.path.PathConstants;

/**
 * Error-log support: the error log's DTD, which the device hands over with its service files.
 */
public class ErrorLogUtilities {
	/** @throws CSSException "unable_to_display_errorlog_file" when the device gave no DTD */
	public static void getDtdFile() throws CSSException {
		// isFile is used, so a folder of that name does not count. The one-argument constructor
		// marks the error as shown.
		if (!new File(getDtdFileName()).isFile()) {
			throw new CSSException("unable_to_display_errorlog_file");
		}
	}

	public static String getDtdFileName() {
		// Joined without a separator, so the temp-folder text must already end with one.
		return PathConstants.CSS_TEMPDIR_CHAIN + "errorlog.dtd";
	}

	/** @return 0 when the file exists, -1 when it does not */
	public int isFileExist(String fileName) {
		// A directory of that name also gives -1.
		return new File(fileName).isFile() ? 0 : -1;
	}
}
