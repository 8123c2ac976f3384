package css.device.platform.summit.screens.testandmeasurement;

import css.device.platform.common.screens.testandmeasurement.BrTestMeasurementScreenMaker;

/**
 * Maker of the Test And Measurement Screen of an HPD base radio: the base radio screen
 * (BrTestMeasurementScreen) with its rules, which serve the HPD base radio as they are.
 */
public class SummitTestMeasurementScreenMaker extends BrTestMeasurementScreenMaker {
}
