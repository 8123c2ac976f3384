package css.core.util;

/**
 * Constant interface implemented by the application's classes.
 */
public interface CssConstants {
}
