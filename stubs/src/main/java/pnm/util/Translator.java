/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Turns the text keys of the program into display texts (pnm/util/texts.properties); an unknown
 * key is shown as it is.
 */
public class Translator {
	private static final Properties TEXTS = new Properties();
	static {
		try (InputStream in = Translator.class.getResourceAsStream("texts.properties")) {
			TEXTS.load(in);
		} catch (IOException | NullPointerException e) {
			Audit.audit(1002, "Translator", "texts not loaded: " + e);
		}
	}

	/** @param kind kind of text (unused: one table serves all kinds) */
	public static String defaultTranslate(int kind, String key) {
		return translate(key);
	}

	public static String translate(String key) {
		return key == null ? "" : TEXTS.getProperty(key, key);
	}
}
