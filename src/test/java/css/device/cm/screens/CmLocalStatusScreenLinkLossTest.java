/*
 * Opens the Local Status Screen on the device from "cm_conv" and waits for the first row's alias,
 * so the link is known to work. It then stops the device and expects the screen to report the lost
 * connection and close.
 */
package css.device.cm.screens;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import css.core.util.component.CssJTable;
import css.device.cm.screens.localstatustable.LocalStatusTableModel;
import standin.DeviceStandIn;
import testsupport.Program;

/**
 * A Local Status Screen whose device stops answering: the lost keep-alives close the screen.
 */
public class CmLocalStatusScreenLinkLossTest {
	@Test
	public void lostKeepAlivesCloseTheScreen() throws Exception {
		DeviceStandIn device = Program.read("cm_conv");
		CmLocalStatusScreen screen = Program.find(Program.open("Local Status Screen", "Local Status Screen"),
				CmLocalStatusScreen.class);
		LocalStatusTableModel model = (LocalStatusTableModel) ((CssJTable) Program.field(screen, "m_table")).getModel();
		Program.waitFor(() -> "North Hill".equals(model.getValueAt(0, LocalStatusTableModel.ALIAS_COLUMN)), 10000);
		device.stop();

		// The long limit gives the keep-alives time to go unanswered before the dialog appears.
		assertEquals("The connection to the device was lost. The screen will be closed.", Program.answerDialog(40000));
		Program.waitFor(() -> Program.frame("Local Status Screen") == null, 5000);
	}
}
