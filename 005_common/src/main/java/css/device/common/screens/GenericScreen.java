package css.device.common.screens;

import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceMaker;

import pnm.ui.UIInternalFrame;
import pnm.util.Translator;

/**
 * Base of the GUI of a rule-driven screen: its window, its maker, popups, and closing.
 */
public abstract class GenericScreen extends JPanel implements ScreenInterface {
	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger.getCssLogger(GenericScreen.class);

	/** The window the screen is shown in; rule tables lock and unlock it by name. */
	public UIInternalFrame m_window;
	protected GenericScreenMaker m_screenMaker;
	/** The Service menu item of the screen, enabled again with its dependencies on close. */
	protected String MENU_ITEM_NAME;

	@Override
	public void buildScreen(Object window, StatusBarListener statusBar, GenericScreenMaker maker) {
		// The window must be a UIInternalFrame; any other type throws ClassCastException.
		m_window = (UIInternalFrame) window;
		m_screenMaker = maker;
	}

	@Override
	public void initialize() {
	}

	public void popupError(int code) {
		new ErrorPopup().display(code);
	}

	/** Shows the text of a text key, or the text itself. */
	public void popupError(String text) {
		new ErrorPopup().display(Translator.translate(text));
	}

	public void popupInfo(String text) {
		new InfoPopup().display(text);
	}

	/** Hides the window, removes the screen from the ScreenManager and frees its menu items. */
	public void close() {
		LOG.enter("close");
		// Only a built screen (m_window set) is unlocked and hidden; removal from the
		// ScreenManager happens either way.
		if (m_window != null) {
			m_window.unlockWindow();
			m_window.setVisible(false);
		}
		// Once removed, ScreenManager.suspend() no longer closes this screen.
		ScreenManager.removeScreen(this);
		ServiceMaker service = ScreenManager.getDeviceServiceMakerHandle();
		// Menu items are handled only when the subclass set MENU_ITEM_NAME and a ServiceMaker
		// exists.
		if (service != null && MENU_ITEM_NAME != null) {
			service.handleMenuItemDependencies(MENU_ITEM_NAME);
		}
		LOG.exit("close");
	}

	/** Makes the close box close the screen, for a maker with no "X" row. */
	protected void closeOnCloseBox() {
		m_window.addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent e) {
				close();
			}
		});
	}

	/** Closes the screen after the session's stop reply. */
	public void closeScreen(int error) {
		// The error of the stop reply is not looked at; the screen closes either way.
		close();
	}

	@Override
	public void closeScreen(boolean cleanup) {
		if (cleanup && m_window != null) {
			try {
				// setClosed hides and disposes the frame without firing internalFrameClosing, so
				// the close-box listener does not run close() a second time.
				m_window.setClosed(true);
			} catch (PropertyVetoException e) {
				LOG.warn("closeScreen", e);
			}
		}
		// Runs even when the close was vetoed.
		close();
	}

	@Override
	public void startScreen() {
		// The maker shows the window again only if it is hidden; see
		// GenericScreenMaker.initialize().
		m_screenMaker.initialize();
	}

	/** Shows the error of a failed request; row 0 of the updater rules calls it. */
	public void handleError(int error, String method) {
		LOG.warn("handleError " + error + " " + method);
		popupError(error);
	}

	/** Receives the real-time data of the screen's session. */
	public void realTimeUpdate(Object data) {
	}
}
