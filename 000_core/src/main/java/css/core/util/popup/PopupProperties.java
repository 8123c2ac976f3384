package css.core.util.popup;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import css.core.util.CssLogger;

/**
 * Table of the popup texts. A message file holds one "code=text" line per message (Java
 * properties format: # starts a comment, \n in a text is a line break); the code is a number,
 * e.g. -327684, or a text key. Files loaded later add to the table and replace equal codes.
 */
public class PopupProperties {
	private static final CssLogger LOG = CssLogger.getCssLogger(PopupProperties.class);
	/**
	 * A concurrent map, so a file can be loaded while texts are looked up on other threads.
	 */
	private static final Map<String, String> MESSAGES = new ConcurrentHashMap<>();

	/**
	 * Loads a message file (UTF-8) into the table.
	 * @param path path of the file
	 * @return 0 when loaded, -1 when the file cannot be read
	 */
	public static int addMessages(String path) {
		Properties messages = new Properties();
		try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
			messages.load(reader);
		} catch (IOException | RuntimeException e) {
			LOG.error("Cannot read the message file " + path, e);
			return -1;
		}
		// Added only once the whole file has loaded, so a failed file adds nothing. Codes are
		// trimmed; texts are not.
		messages.forEach((code, text) -> MESSAGES.put(((String) code).trim(), (String) text));
		return 0;
	}

	/** @return the text of the code or key, or null when no file loaded one */
	static String getMessage(String code) {
		return MESSAGES.get(code);
	}
}
