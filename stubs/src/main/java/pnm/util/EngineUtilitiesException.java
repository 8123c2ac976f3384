/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.util;

/**
 * Checked failure inside the configuration engine (metadata load, GUI build).
 */
public class EngineUtilitiesException extends Exception {
	private static final long serialVersionUID = 1L;

	public EngineUtilitiesException(String message, Throwable cause) {
		super(message, cause);
	}
}
