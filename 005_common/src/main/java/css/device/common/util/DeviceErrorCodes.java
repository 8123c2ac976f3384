package css.device.common.util;

/**
 * Constant interface of the devices' error codes, implemented by the classes that handle them.
 */
public interface DeviceErrorCodes {
}
