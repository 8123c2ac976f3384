package css.core.screens.tools;

import css.core.service.SessionManager;

/**
 * Base of every screen maker: the three rule tables of the screen (commands, listeners,
 * updaters) and its session. buildService() builds and shows the screen on its first selection,
 * initialize() shows it again on later ones.
 */
public abstract class ScreenMaker {
	/**
	 * Protected so each subclass fills its own tables; each table is null until the subclass fills
	 * it.
	 */
	protected Object[][] m_cmdHandlerRulesTable;
	protected Object[][] m_guiListenerRulesTable;
	protected Object[][] m_guiUpdaterRulesTable;
	protected SessionManager m_oSessionManager;

	public abstract void buildService();

	public abstract void initialize();

	/** Adds the session rules of the screen; none by default. */
	protected void registerAllRules(SessionManager sessionManager) {
	}
}
