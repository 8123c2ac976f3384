/*
 * Screen that shows the battery equalization state and holds the Start and Stop buttons. Its
 * method and button names appear as strings in its maker's rule tables, so renaming any of them
 * means changing those entries too.
 */
package css.device.cm.screens;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;

import css.core.screens.tools.StatusBarListener;
import css.device.cm.tables.CmTranslationInfoRules;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

/**
 * Comparator's Battery Equalization Screen: the equalization state, with Start and Stop.
 */
public class CmBatteryEqualizationScreen extends GenericScreen {
	private static final long serialVersionUID = 1L;

	private final JLabel m_stateLbl = new JLabel("N/A");
	public JButton m_startBtn = new JButton("Start");
	public JButton m_stopBtn = new JButton("Stop");

	@Override
	public void buildScreen(Object window, StatusBarListener statusBar, GenericScreenMaker maker) {
		super.buildScreen(window, statusBar, maker);
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(new JLabel("Battery Equalization:"));
		add(m_stateLbl);
		add(m_startBtn);
		add(m_stopBtn);
		statusBar.registerComponent(m_startBtn, "Start battery equalization");
		statusBar.registerComponent(m_stopBtn, "Stop battery equalization");
	}

	@Override
	public void initialize() {
		m_stateLbl.setText("N/A");
	}

	/** @return the arguments of the alignment session start */
	public Object[] startSession() {
		// Two zero bytes and the comparator's alignment rules, in the order of the first three
		// arguments that the maker lists for its session start command.
		return new Object[] { Byte.valueOf((byte) 0), Byte.valueOf((byte) 0),
				CmTranslationInfoRules.cmAlignmentRules };
	}

	public void handleStartSession(int error) {
		if (error != 0) {
			popupError(-262182);
			close();
		}
	}

	/** Shows the state read: 1 on, 0 off. */
	public void updateState(int error, Integer state) {
		// A failed or empty read shows N/A but leaves the buttons as they were. A state of 1 shows
		// On and enables only Stop; any other value, such as 0, shows Off and enables only Start.
		if (error != 0 || state == null) {
			m_stateLbl.setText("N/A");
		} else {
			m_stateLbl.setText(state.intValue() == 1 ? "On" : "Off");
			m_startBtn.setEnabled(state.intValue() != 1);
			m_stopBtn.setEnabled(state.intValue() == 1);
		}
	}

	public void handleCommand(int error) {
		if (error != 0) {
			popupError(error);
		}
	}
}
