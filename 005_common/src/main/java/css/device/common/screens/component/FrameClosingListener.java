package css.device.common.screens.component;

/**
 * Work a {@link ServicePanel} does when its frame closes, or a request to close the frame.
 */
@FunctionalInterface
public interface FrameClosingListener {

	/**
	 * Takes no arguments; ServiceInternalFrame calls it only after the frame is hidden.
	 */
	void actionPerformed();
}
