package css.core.util;

/**
 * Constant interface of error codes implemented by the application's classes; the codes are
 * written as literals where they are used.
 */
public interface CssErrorCodes {
}
