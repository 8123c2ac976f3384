/*
 * Opens the SSC Ref Osc Screen with css.connection.type set to serial before the device is read.
 * It switches to Service mode through the mode panel, then sets and saves the reference oscillator
 * value through the oscillator panel. The spinner is awaited enabled after the first mode switch
 * and disabled after the switch back.
 */
package css.device.sc_platform.common.screens.refoscillator;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;

import css.device.common.crossplatform.component.alignment.ReferenceOscillatorInternalPanel;
import css.device.common.crossplatform.component.mode.ModePanel;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job K5: the SSC Ref Osc Screen on a serial connection: in Service mode the reference
 * oscillator value is read, tried and saved in the site controller.
 */
public class Platform8000MakerTest {
	private static final OID SAVED_VALUE = new OID(".1.3.6.1.4.1.161.3.6.23.2.4.4.1.20.1");
	private static DeviceStandIn s_device;

	@BeforeClass
	public static void readDevice() throws Exception {
		// The property is set before Program.read, so the connection is serial from the first
		// read.
		System.setProperty("css.connection.type", "serial");
		s_device = Program.read("ssc");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void referenceOscillatorIsTriedAndSavedInServiceMode() throws Exception {
		JInternalFrame frame = Program.open("Ref Osc Screen", "Ref Osc Screen");
		ModePanel mode = Program.find(frame, ModePanel.class);
		ReferenceOscillatorInternalPanel oscillator = Program.find(frame, ReferenceOscillatorInternalPanel.class);
		JButton modeButton = (JButton) Program.field(mode, "m_modeButton");
		JSpinner value = (JSpinner) Program.field(oscillator, "m_value");
		Program.waitFor(modeButton::isEnabled, 10000);

		SwingUtilities.invokeLater(modeButton::doClick);
		assertEquals("Do you want to change the station's mode?", Program.answerDialog(5000));
		Program.waitFor(value::isEnabled, 10000);
		// 512 is the device's value when Service mode begins.
		assertEquals(512, Program.onEdt(value::getValue));

		// The spinner is set to 530, and set and save follow in the same EDT task; SAVED_VALUE is
		// then polled for 530.
		Program.onEdt(() -> {
			value.setValue(530);
			((JButton) Program.field(oscillator, "m_setButton")).doClick();
			((JButton) Program.field(oscillator, "m_saveButton")).doClick();
			return null;
		});
		Program.waitFor(() -> s_device.getValue(SAVED_VALUE).toInt() == 530, 10000);

		SwingUtilities.invokeLater(modeButton::doClick);
		// The second dialog's text is not checked; only the button's return to Change to Service
		// Mode is awaited.
		Program.answerDialog(5000);
		Program.waitFor(() -> !value.isEnabled() && "Change to Service Mode".equals(modeButton.getText()), 10000);
	}
}
