/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.config.misc;

/**
 * Constant interface of the configuration engine, implemented by the metadata validators. The
 * program uses none of its constants.
 */
public interface Constants {
}
