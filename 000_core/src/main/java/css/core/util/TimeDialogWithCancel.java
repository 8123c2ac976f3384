package css.core.util;

import java.awt.Frame;

/**
 * Count-down dialog whose button is Cancel while the count-down runs and OK once it has ended,
 * with an action for each way the dialog can end: cancel (the Cancel button; the action decides
 * whether to close the dialog), ok (the OK button, after which the dialog closes) and time-out.
 */
public class TimeDialogWithCancel extends TimeDialog {
	private static final long serialVersionUID = 1L;
	private PostAction m_cancelAction;
	private PostAction m_okAction;
	private PostAction m_timeoutAction;

	public TimeDialogWithCancel(Frame owner, TimeDialog.WindowSettings settings) {
		super(owner, settings);
		m_button.setText("Cancel");
		// Enabled from the start, so Cancel works during the count-down, and the close box does
		// too through it.
		m_button.setEnabled(true);
	}

	public void setPostCancelActionPerformer(TimeDialog.PostAction action) {
		m_cancelAction = action;
	}

	public void setPostOkActionPerformer(TimeDialog.PostAction action) {
		m_okAction = action;
	}

	public void setPostTimoutActionPerformer(TimeDialog.PostAction action) {
		m_timeoutAction = action;
	}

	/**
	 * Ends the count-down with a final message. May be called from any thread.
	 * @param status 1 the operation succeeded, 0 it failed
	 */
	public void stop(String message, int status) {
		// Any status other than 1 counts as failure; for example, 2 shows the error icon.
		finish(message, status == 1);
	}

	@Override
	protected void timedOut() {
		perform(m_timeoutAction);
	}

	@Override
	protected void buttonPressed() {
		if (isFinished()) {
			// Closed before the OK action runs; a cancel leaves closing to its action.
			dispose();
			perform(m_okAction);
		} else {
			perform(m_cancelAction);
		}
	}

	private static void perform(PostAction action) {
		// An action that was never set does nothing.
		if (action != null) {
			action.PerformPostAction();
		}
	}
}
