/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.ui.progressindicator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import pnm.util.Translator;

/**
 * Progress window of a multi-step operation. Each step has a weight; a sub-step tick moves the
 * bar one unit within the current step, and pushProgressStep moves on to the next step. The
 * window shows the operation's name, the current step and the final done / failed status.
 */
public class ProgressIndicator {
	private final List<ProgressStep> m_steps = new ArrayList<>();
	private final JProgressBar m_bar = new JProgressBar();
	private final JLabel m_step = new JLabel(" ");
	private final JLabel m_status = new JLabel(" ");
	private String m_name = "";
	private int m_current;
	private int m_done;
	private int m_subSteps;
	private JDialog m_dialog;

	public void setOperationName(String key) {
		m_name = Translator.translate(key);
	}

	public void addOperationStep(ProgressStep step) {
		m_steps.add(step);
	}

	public void setOperationStatusInProgress(String key) {
		setStatus(key);
	}

	/** Sizes the bar to the sum of the step weights and shows the first step. */
	public void postInit() {
		int total = 0;
		for (ProgressStep step : m_steps) {
			total += step.getWeight();
		}
		m_bar.setMaximum(total);
		m_status.setName("status");
		showStep();
	}

	public void pushProgressStep() {
		if (m_current < m_steps.size()) {
			m_done += m_steps.get(m_current++).getWeight();
			m_subSteps = 0;
		}
		showStep();
	}

	public void pushProgressSubStep() {
		if (m_current < m_steps.size() && m_subSteps < m_steps.get(m_current).getWeight()) {
			m_subSteps++;
		}
		SwingUtilities.invokeLater(() -> m_bar.setValue(m_done + m_subSteps));
	}

	public void setOperationStatusDone(String key) {
		SwingUtilities.invokeLater(() -> m_bar.setValue(m_bar.getMaximum()));
		setStatus(key);
	}

	public void setOperationStatusFailed(String key) {
		setStatus(key);
	}

	public void showProgressIndicator(Component owner) {
		SwingUtilities.invokeLater(() -> {
			m_dialog = new JDialog(owner instanceof Window ? (Window) owner
					: SwingUtilities.getWindowAncestor(owner), m_name);
			JButton close = new JButton("Close");
			close.addActionListener(e -> m_dialog.dispose());
			m_dialog.getContentPane().add(m_step, BorderLayout.NORTH);
			m_dialog.getContentPane().add(m_bar, BorderLayout.CENTER);
			m_dialog.getContentPane().add(m_status, BorderLayout.SOUTH);
			m_dialog.getContentPane().add(close, BorderLayout.EAST);
			m_dialog.pack();
			m_dialog.setLocationRelativeTo(owner);
			m_dialog.setVisible(true);
		});
	}

	public void closeProgressIndicator() {
		SwingUtilities.invokeLater(() -> {
			if (m_dialog != null) {
				m_dialog.dispose();
			}
		});
	}

	private void showStep() {
		String text = m_current < m_steps.size()
				? Translator.translate(m_steps.get(m_current).getKey()) : " ";
		SwingUtilities.invokeLater(() -> {
			m_step.setText(text);
			m_bar.setValue(m_done);
		});
	}

	private void setStatus(String key) {
		m_status.setText(Translator.translate(key));
	}
}
