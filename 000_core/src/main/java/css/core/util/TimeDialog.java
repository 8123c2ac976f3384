package css.core.util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Modal count-down dialog shown while a device operation runs: the window name as title, the
 * operation text and the time left. When the time runs out it shows the operation summary. The
 * button (OK) closes the dialog once the count-down has ended.
 */
public class TimeDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	/** Settings of a dialog: plain public fields. */
	public static class WindowSettings {
		/** Title of the dialog. */
		public String m_sWindowName;
		/** Text shown while the count-down runs. */
		public String m_sOperationName;
		/** Text shown when the time runs out. */
		public String m_sOperationSummary;
		/** Length of the count-down in seconds. */
		public int m_nCounter;
	}

	/** Action run when the dialog ends (ok, cancel or time-out). */
	public interface PostAction {
		void PerformPostAction();
	}

	protected final JButton m_button = new JButton("OK");
	private final JLabel m_message;
	private final JLabel m_counter = new JLabel();
	/**
	 * Fires every second on the event dispatch thread; each tick takes one second off the count.
	 */
	private final Timer m_timer = new Timer(1000, e -> tick());
	private final String m_summary;
	private int m_remaining;
	private boolean m_finished;

	public TimeDialog(Frame owner, WindowSettings settings) {
		super(owner, settings.m_sWindowName, true);
		m_summary = settings.m_sOperationSummary;
		// 90 seconds shows as "1:30"; the summary follows the 90th tick.
		m_remaining = settings.m_nCounter;
		m_message = new JLabel(settings.m_sOperationName);
		showRemaining();
		// Disabled during the count-down, so neither the button nor the close box can end the
		// dialog early.
		m_button.setEnabled(false);
		m_button.addActionListener(e -> buttonPressed());

		JPanel content = new JPanel(new BorderLayout(10, 10));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(m_message, BorderLayout.NORTH);
		content.add(m_counter, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(m_button);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);

		// Closing the window does what the button does while the button is enabled.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (m_button.isEnabled()) {
					// doClick runs buttonPressed, so a subclass sees closing the window as a
					// button press.
					m_button.doClick();
				}
			}
		});
		pack();
		setLocationRelativeTo(owner);
	}

	/** Starts the count-down. */
	public void start() {
		// The first tick comes one second after start, since the timer's initial delay equals its
		// delay.
		m_timer.start();
	}

	/**
	 * Ends the count-down and shows the final message, marked as success or failure; the button
	 * becomes OK. May be called from any thread.
	 */
	protected void finish(String message, boolean success) {
		// All changes run on the event dispatch thread, so m_finished and the widgets are only
		// touched there.
		SwingUtilities.invokeLater(() -> {
			m_finished = true;
			m_timer.stop();
			m_counter.setText(" ");
			m_message.setText(message);
			m_message.setIcon(UIManager.getIcon(success ? "OptionPane.informationIcon" : "OptionPane.errorIcon"));
			m_button.setText("OK");
			m_button.setEnabled(true);
			// Resizes the dialog to fit the new message and icon.
			pack();
		});
	}

	/** @return true once the count-down has ended (on the event dispatch thread) */
	protected boolean isFinished() {
		return m_finished;
	}

	/** Runs when the time has run out, after the summary is shown. */
	protected void timedOut() {
	}

	/** Runs when the button is pressed: closes the dialog. */
	protected void buttonPressed() {
		dispose();
	}

	private void tick() {
		// A tick already queued when finish ran must not count on or finish a second time.
		if (m_finished) {
			return;
		}
		m_remaining--;
		showRemaining();
		// Also catches a count that starts at zero or below.
		if (m_remaining <= 0) {
			// Stopped here so no further tick fires before the queued finish runs.
			m_timer.stop();
			finish(m_summary, false);
			timedOut();
		}
	}

	private void showRemaining() {
		m_counter.setText(String.format("Time remaining: %d:%02d", m_remaining / 60, m_remaining % 60));
	}
}
