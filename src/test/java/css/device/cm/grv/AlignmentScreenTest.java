/*
 * Drives the Alignment Screen of the cm_grv program against a device opened once for the class,
 * then calls Session directly. The single test works through battery equalization, the reference
 * oscillator and the wireline tabs, switching from Service to Normal mode and back, and checks
 * that the screen disables two menu items while open. It then shows that a task made by Task.of,
 * sent twice, reads the device anew, and that a task queued before terminateTwoWayCommunication
 * still gets its reply.
 */
package css.device.cm.grv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;

import css.device.cm.grv.alignment.TxWirelineComponent;
import css.device.common.crossplatform.component.alignment.BatteryEqualizationInternalPanel;
import css.device.common.crossplatform.component.alignment.ReferenceOscillatorInternalPanel;
import css.device.common.crossplatform.component.alignment.RxWirelineComponent;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.crossplatform.component.mode.ModePanel;
import css.device.common.service.session.Session;
import css.device.common.service.session.Task;
import pnm.ui.MainApplicationWindow;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * Job M8: the GRV comparator's Alignment Screen: battery equalization, reference oscillator and
 * wireline tabs against the device, and the switch between Normal and Service mode.
 */
public class AlignmentScreenTest {
	private static final OID REFERENCE_OSCILLATOR_OID = new OID(".1.3.6.1.4.1.161.3.6.8.3.1.4.0");

	/**
	 * Shared by the whole class: the device is read and the frame opened once in openScreen,
	 * before the test.
	 */
	private static DeviceStandIn s_device;
	private static JInternalFrame s_frame;

	@BeforeClass
	public static void openScreen() throws Exception {
		s_device = Program.read("cm_grv");
		s_frame = Program.open("Alignment Screen", "Alignment Screen");
	}

	@AfterClass
	public static void stopDevice() throws Exception {
		s_device.stop();
	}

	@Test
	public void alignmentTabsWorkInServiceMode() throws Exception {
		MainApplicationWindow window = Program.window();
		// These items stay disabled while the Alignment Screen is open; closing the frame at the
		// end must enable them again.
		assertFalse(window.isItemEnabled("Local_Status_Screen"));
		assertFalse(window.isItemEnabled("Test_And_Measurement_Screen"));

		BatteryEqualizationInternalPanel battery = Program.find(s_frame, BatteryEqualizationInternalPanel.class);
		JLabel batteryState = (JLabel) Program.field(battery, "m_stateValue");
		JButton batteryStart = (JButton) Program.field(battery, "m_startButton");
		// Waits for the first reply, state Off with Start enabled, so the click does not race the
		// screen's initial read.
		Program.waitFor(() -> "Off".equals(batteryState.getText()) && batteryStart.isEnabled(), 10000);
		Program.onEdt(() -> { batteryStart.doClick(); return null; });
		Program.waitFor(() -> "On".equals(batteryState.getText()), 10000);
		Program.onEdt(() -> { ((JButton) Program.field(battery, "m_stopButton")).doClick(); return null; });
		Program.waitFor(() -> "Off".equals(batteryState.getText()), 10000);

		ReferenceOscillatorInternalPanel oscillator = Program.find(s_frame, ReferenceOscillatorInternalPanel.class);
		JSpinner value = (JSpinner) Program.field(oscillator, "m_value");
		// The screen opens in Service mode, where the spinner is disabled; switching to Normal
		// enables it and shows the device value 512.
		assertFalse(value.isEnabled());
		switchMode("Change to Normal Mode");
		Program.waitFor(() -> value.isEnabled() && Integer.valueOf(512).equals(value.getValue()), 10000);
		Program.onEdt(() -> { value.setValue(600); ((JButton) Program.field(oscillator, "m_setButton")).doClick(); return null; });
		Program.onEdt(() -> { ((JButton) Program.field(oscillator, "m_saveButton")).doClick(); return null; });
		// Set and then Save must reach the device, read back here through its OID.
		Program.waitFor(() -> s_device.getValue(REFERENCE_OSCILLATOR_OID).toInt() == 600, 10000);

		RxWirelineComponent<?> rx = Program.find(s_frame, RxWirelineComponent.class);
		JTextField rxLevel = (JTextField) Program.field(rx, "m_level");
		TxWirelineComponent<?> tx = Program.find(s_frame, TxWirelineComponent.class);
		JTextField txLevel = (JTextField) Program.field(tx, "m_level");
		Program.waitFor(() -> "-8.0".equals(rxLevel.getText()) && "-12.0".equals(txLevel.getText()), 10000);
		Program.enter(txLevel, "-40", (JButton) Program.field(tx, "m_setButton"));
		// -40 is out of range, so the panel shows this dialog and the field falls back to the
		// device's -12.0.
		assertEquals("Invalid Tx Wireline Level.\nThe valid range is -35 to 0 dBm.", Program.answerDialog(10000));
		Program.waitFor(() -> "-12.0".equals(txLevel.getText()), 5000);
		Program.enter(rxLevel, "-10", (JButton) Program.field(rx, "m_setButton"));
		Program.enter(txLevel, "-15.5", (JButton) Program.field(tx, "m_setButton"));
		// The test expects the entry -10 to appear as 100 at index 0 of the device's array and
		// -15.5 as 155 at index 6.
		Program.waitFor(() -> wireline()[0] == 100 && wireline()[6] == 155, 10000);
		Program.waitFor(() -> "-10.0".equals(rxLevel.getText()) && "-15.5".equals(txLevel.getText()), 5000);

		// A task sent again reads the device anew.
		Session session = (Session) Program.field(s_frame, "m_session");
		BlockingQueue<Short> rxLevels = new LinkedBlockingQueue<>();
		// The command is generated with a null value, so the session reads it from the reply; the
		// callback takes the first short of the returned bytes.
		Task read = Task.of((code, commands) -> rxLevels.add(ByteBuffer.wrap(
				(byte[]) AlignmentCommandConfiguration.WIRELINE_LEVELS.findValue(commands)).getShort()),
				AlignmentOperation.WIRELINE_LEVELS_GET.getKey(), AlignmentCommandConfiguration.WIRELINE_LEVELS.generate(null));
		session.send(read);
		assertEquals(Short.valueOf((short) 100), rxLevels.poll(10, TimeUnit.SECONDS));
		// Writes the device's array directly. Task.of makes fresh commands at each send, so the
		// second send reads 120 rather than sending back the value it read first.
		wireline()[0] = 120;
		session.send(read);
		assertEquals(Short.valueOf((short) 120), rxLevels.poll(10, TimeUnit.SECONDS));

		switchMode("Change to Service Mode");
		assertFalse(value.isEnabled() || txLevel.isEnabled());
		// Closed on the Event Dispatch Thread; the wait covers both the frame hiding and the menu
		// item coming back.
		Program.onEdt(() -> { s_frame.doDefaultCloseAction(); return null; });
		Program.waitFor(() -> !s_frame.isShowing() && window.isItemEnabled("Local_Status_Screen"), 5000);
		assertTrue(window.isItemEnabled("Test_And_Measurement_Screen"));

		// A task still queued when two-way communication closes is sent and read by the session's rows.
		Session closing = new Session(data -> { });
		// All operations give the rows; the start task is queued first on the session's single
		// worker thread.
		closing.startTwoWayCommunication(data -> { }, new HashSet<>(EnumSet.allOf(AlignmentOperation.class)),
				Task.of((code, commands) -> { }, AlignmentOperation.START_SESSION.getKey(),
						AlignmentCommandConfiguration.PROTOCOL_CONNECTION_TYPE.generate((byte) 0),
						AlignmentCommandConfiguration.TRANSMISSION_TYPE.generate((byte) 0)));
		closing.send(read);
		// The worker runs start, read, stop in that order. The read task keeps the rows it had
		// when sent, so it is still answered after the rows are cleared.
		closing.terminateTwoWayCommunication(Task.of((code, commands) -> { }, AlignmentOperation.STOP_SESSION.getKey()));
		assertEquals(Short.valueOf((short) 120), rxLevels.poll(10, TimeUnit.SECONDS));
	}

	/** Clicks the mode button, confirms, and waits until the button offers the other mode. */
	private static void switchMode(String offeredAfter) throws Exception {
		JButton mode = (JButton) Program.field(Program.find(s_frame, ModePanel.class), "m_modeButton");
		Program.waitFor(mode::isEnabled, 10000);
		// Clicked without waiting, because the click raises a confirmation dialog that
		// answerDialog must answer.
		SwingUtilities.invokeLater(mode::doClick);
		assertEquals("Do you want to change the station's mode?", Program.answerDialog(10000));
		Program.waitFor(() -> offeredAfter.equals(mode.getText()) && mode.isEnabled(), 10000);
	}

	private static int[] wireline() throws Exception {
		return (int[]) Program.field(s_device, "m_fsp.m_wireline");
	}
}
