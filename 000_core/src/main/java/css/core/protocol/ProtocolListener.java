package css.core.protocol;

/**
 * Listener of the connection's login prompt: remembers whether the prompt was cancelled (null:
 * no prompt result, TRUE: cancelled, FALSE: OK pressed).
 */
public class ProtocolListener {
	/**
	 * A Boolean rather than a boolean, so that null (no result yet) differs from FALSE (OK
	 * pressed).
	 */
	private Boolean m_cancelled;

	public Boolean isCancelButtonPressed() {
		return m_cancelled;
	}

	public void setCancelButtonStatus(Boolean cancelled) {
		m_cancelled = cancelled;
	}
}
