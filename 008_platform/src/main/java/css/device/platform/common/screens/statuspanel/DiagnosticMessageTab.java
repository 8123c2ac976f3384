package css.device.platform.common.screens.statuspanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;

import pnm.ui.UIInternalFrame;
import pnm.util.Translator;
import pnm.util.path.PathConstants;

/**
 * The "Decoder Messages" tab of a conventional base radio's Status Panel Screen: shows the
 * decoder and diagnostic messages the station sends (realtime names DecoderMessage and
 * DiagnosticMessage, text), each type shown while its box is ticked, and writes them to a log
 * file of its own. Decoder messages come only in Normal mode: their box is off in Service mode.
 */
public class DiagnosticMessageTab extends JPanel {
	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger.getCssLogger(DiagnosticMessageTab.class);
	private static final String START_LOG = "Start Log";
	private static final String STOP_LOG = "Stop Log";

	private final BrStatusPanelScreen m_statusPanelScreen;
	/**
	 * SimpleDateFormat is not thread-safe; this one is shared by the message lines and both log
	 * markers.
	 */
	private final SimpleDateFormat m_formatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
	private final JTextArea m_messages = new JTextArea(12, 40);
	private final JCheckBox m_decoderBox = new JCheckBox("Decoder Messages", true);
	private final JCheckBox m_diagnosticBox = new JCheckBox("Diagnostic Messages", true);
	private final JButton m_logBtn = new JButton(START_LOG);
	private UIInternalFrame m_window;
	private FileWriter m_log;

	public DiagnosticMessageTab(BrStatusPanelScreen statusPanelScreen) {
		m_statusPanelScreen = statusPanelScreen;
	}

	public void buildScreen(UIInternalFrame window, StatusBarListener statusBarListener) {
		m_window = window;
		setLayout(new BorderLayout());
		JPanel types = new JPanel(new FlowLayout(FlowLayout.LEFT));
		types.add(m_decoderBox);
		types.add(m_diagnosticBox);
		add(types, BorderLayout.NORTH);
		m_messages.setEditable(false);
		add(new JScrollPane(m_messages), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(m_logBtn);
		add(buttons, BorderLayout.SOUTH);
		m_logBtn.addActionListener(e -> {
			// Whether a log is open picks the action, and the button's text follows it.
			if (m_log == null) {
				startLogging();
			} else {
				closeLogging();
			}
		});
		statusBarListener.registerComponent(m_decoderBox, "Tick to show the decoder messages.");
		statusBarListener.registerComponent(m_diagnosticBox, "Tick to show the diagnostic messages.");
		statusBarListener.registerComponent(m_logBtn, "Click this button to start/stop logging the messages.");
	}

	public void initialize() {
		m_messages.setText("");
		// The box is only enabled again; its tick stays as it was, so a box cleared in Service
		// mode stays cleared.
		m_decoderBox.setEnabled(true);
	}

	/** Decoder messages need Normal mode: their type is switched off in Service mode. */
	public void setDecoderMessageTypeDisabledInServiceMode() {
		boolean service = m_statusPanelScreen.isServiceMode();
		m_decoderBox.setEnabled(!service);
		if (service) {
			m_decoderBox.setSelected(false);
		}
	}

	/** @return true when every value of the frame is a message of this tab */
	public boolean updateRealTimeData(Object realTimeData) {
		RealTimeDataObject data = (RealTimeDataObject) realTimeData;
		try {
			// All names are checked before any is shown, so a frame holding any other value is
			// left whole and nothing of it appears. An empty frame counts as this tab's.
			for (int i = 0; i < data.getSize(); i++) {
				String name = data.getName(i);
				if (!name.equalsIgnoreCase("DecoderMessage") && !name.equalsIgnoreCase("DiagnosticMessage")) {
					return false;
				}
			}
			for (int i = 0; i < data.getSize(); i++) {
				String name = data.getName(i);
				boolean decoder = name.equalsIgnoreCase("DecoderMessage");
				if (decoder ? m_decoderBox.isSelected() : m_diagnosticBox.isSelected()) {
					Object value = data.getValue(name);
					// Bytes are read as US-ASCII and trimmed, dropping padding such as NULs and
					// spaces. Other values go through String.valueOf, with null giving "null".
					String text = value instanceof byte[]
							? new String((byte[]) value, StandardCharsets.US_ASCII).trim() : String.valueOf(value);
					// A line reads as the time in yyyy-MM-dd/HH:mm:ss, then " DECODER: " or "
					// DIAGNOSTIC: ", then the text.
					show(m_formatter.format(new Date()) + (decoder ? " DECODER: " : " DIAGNOSTIC: ") + text + "\n");
				}
			}
		} catch (NotFoundException e) {
			LOG.error("updateRealTimeData - name not found", e);
			return false;
		}
		return true;
	}

	/**
	 * Asks whether to close the open message log, and closes it on yes.
	 * @return true when the screen may close
	 */
	public boolean closeLogIfCan() {
		if (m_log == null) {
			return true;
		}
		ConfirmationPopup popup = new ConfirmationPopup();
		popup.display(Translator.translate("log_close_confirmation"));
		// On no, the log stays open and the screen must not close.
		if (popup.getStatus()) {
			closeLogging();
			return true;
		}
		return false;
	}

	/** Closes the message log, if open. */
	public void closeLogging() {
		if (m_log != null) {
			try {
				m_log.write("  STOP LOG TIME  : " + m_formatter.format(new Date()) + "\n");
				m_log.close();
			} catch (IOException e) {
				LOG.warn("closeLogging - " + e);
			}
			// The log is cleared even when the write or close failed, so the button always goes
			// back to Start Log.
			m_log = null;
		}
		m_logBtn.setText(START_LOG);
	}

	private void startLogging() {
		JFileChooser chooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
		// A cancelled chooser leaves no log open and the button unchanged.
		if (chooser.showSaveDialog(m_window) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		ErrorPopup popup = new ErrorPopup();
		if (CSSUtilities.isValidLogFile(file, popup)) {
			try {
				// FileWriter overwrites a file of that name and writes in the platform's default
				// charset.
				m_log = new FileWriter(file);
				m_log.write("  START LOG TIME  : " + m_formatter.format(new Date()) + "\n");
				m_log.flush();
				m_logBtn.setText(STOP_LOG);
			} catch (IOException e) {
				LOG.warn("startLogging - " + e);
				popup.display(-327859);
				// Left null, so the button stays at Start Log.
				m_log = null;
			}
		}
	}

	private void show(String line) {
		// The line is shown before it is logged, so a failed write does not lose it on screen.
		m_messages.append(line);
		if (m_log != null) {
			try {
				m_log.write(line);
				// Flushing each line keeps the file holding every line up to the last one shown.
				m_log.flush();
			} catch (IOException e) {
				LOG.warn("show - " + e);
				new ErrorPopup().display(-327859);
				// A failed write ends logging; closeLogging tries the stop line once more and then
				// closes.
				closeLogging();
			}
		}
	}
}
