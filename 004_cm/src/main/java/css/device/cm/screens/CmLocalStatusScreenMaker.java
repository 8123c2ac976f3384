/*
 * Sets up the local status screen by filling rule tables that its GenericScreenMaker base class
 * consumes. A static initializer first uses reflection to resolve the names of public methods and
 * fields on CmLocalStatusScreen and VotingCommand, so each name is checked against the real class
 * when this class loads. Java runs that initializer before any constructor can run. The
 * constructor then sets the screen's title, session type, GUI instance and size, and builds three
 * tables: command handler rules, GUI listener rules and GUI updater rules. Rows in different
 * tables that share a request id describe the same request.
 */
package css.device.cm.screens;

import css.core.util.CssLogger;
import css.device.cm.screens.localstatustable.VotingCommand;
import css.device.cm.tables.CmOidTable;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

/**
 * Adds no methods of its own; CmServiceOperationalHandler creates it once and calls the inherited
 * buildService, then calls initialize on later selections.
 */
public class CmLocalStatusScreenMaker extends GenericScreenMaker implements CmOidTable {
    private static final CssLogger LOG = CssLogger.getCssLogger ( CmLocalStatusScreenMaker.class );

    /*
     * Request types for the CM local status screen
     */
    private static final int UPDATE_DELAYS = 1;

    /**
     * Request ids 1 to 9 select rows in the rule tables, and the constructor also uses 10001 for
     * session start and 10002 for close, so any new id must differ from all of these.
     */
    private static final int START_V52 = 2;

    private static final int STOP_V52 = 3;

    /**
     * Force vote (4, 5) and disable vote (6, 7) each use one listener field for both set and
     * clear; the listener rows tell set from clear by the VotingCommand check they name, and the
     * updater sends both ids of a pair to a single handler.
     */
    private static final int SET_FORCE_VOTE = 4;

    private static final int CLEAR_FORCE_VOTE = 5;

    private static final int SET_DISABLE_VOTE = 6;

    private static final int CLEAR_DISABLE_VOTE = 7;

    /**
     * The P2 1031 pair, like the V52 pair, carries one Integer pattern parameter and has separate
     * start and stop updater callbacks.
     */
    private static final int START_P2_1031 = 8;

    private static final int STOP_P2_1031 = 9;

    /*
     * Callback method names
     */
    static String sHandleStartSession;

    static String sHandleStopSession;

    static String sCloseScreen;

    static String sHandleLinkDelays;

    /**
     * Both set and clear disable-vote responses go to this one handler, looked up with an (int,
     * Integer) signature; force vote below works the same way.
     */
    static String sHandleDisableVotePort;

    static String sHandleForceVotePort;

    static String sHandleError;

    static String sIsStartV52TestPattern;

    static String sIsStopV52TestPattern;

    static String sIsStart1031TestPattern;

    static String sIsStop1031TestPattern;

    static String sUpdateStartV52TestPattern;

    static String sUpdateStopV52TestPattern;

    static String sUpdateStart1031TestPattern;

    static String sUpdateStop1031TestPattern;

    /**
     * Resolved as a no-argument method and placed in the fifth column of the update-link-delay
     * listener row, the column where the vote rows put the subsite number getter.
     */
    static String sDisableUpdateDelayBtn;

    /*
     * Field names
     */
    static String sForceVoteCommand;

    static String sDisableVoteCommand;

    static String sUpdateLinkDelayBtn;

    static String sV52TestPatternBtn;

    static String sP21031TestPatternBtn;

    /*
     * VotingCommand method names
     */
    static String sGetSubsiteNumber;

    /**
     * Each of these is appended after a screen field name with a dot in the listener table,
     * forming names such as m_forceVoteCommand.isEnableCommandIssued.
     */
    static String sIsEnableCommandIssued;

    static String sIsClearCommandIssued;

    static String sStartSession;

    /*
     * Constructing callback method and field names
     */
    static {

        LOG.enter ( "static initializer" );
        try {

            // getMethod finds only public methods, including inherited ones, and a null type array
            // means no parameters. getName returns the string passed in, so each lookup's real
            // purpose is to confirm at class load that a member with that exact signature exists.
            sStartSession = CmLocalStatusScreen.class.getMethod ( "startSession", ( Class [] ) null ).
                getName ();
            sHandleStartSession = CmLocalStatusScreen.class.getMethod ( "handleStartSession",
                new Class[] { int.class } ).getName ();
            sHandleStopSession = CmLocalStatusScreen.class.getMethod ( "handleStopSession",
                new Class[] { int.class } ).getName ();
            // Parameter types must match exactly: declaring the screen method with Integer instead
            // of int, or with another array type, makes getMethod throw NoSuchMethodException.
            sHandleLinkDelays = CmLocalStatusScreen.class.getMethod ( "handleLinkDelays",
                new Class[] { int.class, byte [].class } ).getName ();
            sHandleDisableVotePort = CmLocalStatusScreen.class.getMethod ( "handleDisableVotePort",
                new Class[] { int.class, Integer.class } ).getName ();
            sHandleForceVotePort = CmLocalStatusScreen.class.getMethod ( "handleForceVotePort",
                new Class[] { int.class, Integer.class } ).getName ();

            // The test-pattern check methods take no parameters, while their matching update
            // callbacks below take (int, Integer).
            sIsStartV52TestPattern = CmLocalStatusScreen.class.getMethod (
                "isStartV52TestPattern", ( Class [] ) null ).getName ();
            sIsStopV52TestPattern = CmLocalStatusScreen.class.getMethod ( "isStopV52TestPattern",
                ( Class [] ) null ).getName ();

            sUpdateStartV52TestPattern = CmLocalStatusScreen.class.getMethod (
                "updateStartV52TestPattern", new Class[] { int.class, Integer.class } ).getName ();
            sUpdateStopV52TestPattern = CmLocalStatusScreen.class.getMethod (
                "updateStopV52TestPattern", new Class[] { int.class, Integer.class } ).getName ();

            sIsStart1031TestPattern = CmLocalStatusScreen.class.getMethod (
                "isStart1031TestPattern", ( Class [] ) null ).getName ();
            sIsStop1031TestPattern = CmLocalStatusScreen.class.getMethod ( "isStop1031TestPattern",
                ( Class [] ) null ).getName ();

            sUpdateStart1031TestPattern = CmLocalStatusScreen.class.getMethod (
                "updateStart1031TestPattern", new Class[] { int.class, Integer.class } ).getName ();
            sUpdateStop1031TestPattern = CmLocalStatusScreen.class.getMethod (
                "updateStop1031TestPattern", new Class[] { int.class, Integer.class } ).getName ();

            sDisableUpdateDelayBtn = CmLocalStatusScreen.class.getMethod ( "disableUpdateDelayBtn",
                ( Class [] ) null ).getName ();
            sCloseScreen = CmLocalStatusScreen.class.getMethod ( "close", ( Class [] ) null ).
                getName ();

            // These lookups require VotingCommand to declare the three methods as public with no
            // parameters.
            sGetSubsiteNumber = VotingCommand.class.getMethod ( "getSubsiteNumber",
                ( Class [] ) null ).getName ();
            sIsEnableCommandIssued = VotingCommand.class.getMethod ( "isEnableCommandIssued",
                ( Class [] ) null ).getName ();
            sIsClearCommandIssued = VotingCommand.class.getMethod ( "isClearCommandIssued",
                ( Class [] ) null ).getName ();

            // getField likewise finds only public fields, so these screen fields must stay public
            // for the lookups to succeed.
            sUpdateLinkDelayBtn = CmLocalStatusScreen.class.getField ( "m_updateLinkDelayBtn" ).
                getName ();
            sV52TestPatternBtn = CmLocalStatusScreen.class.getField ( "m_v52TestPatternBtn" ).
                getName ();
            sP21031TestPatternBtn = CmLocalStatusScreen.class.getField ( "m_vP21031TestPatternBtn" ).
                getName ();

            sForceVoteCommand = CmLocalStatusScreen.class.getField ( "m_forceVoteCommand" ).
                getName ();
            sDisableVoteCommand = CmLocalStatusScreen.class.getField ( "m_disableVoteCommand" ).
                getName ();
        }
        catch ( Exception exp ) {

            // A failed lookup jumps here, leaving its own name and every name assigned after it
            // null. The class still loads, and the constructor's tables then hold null entries in
            // those places.
            LOG.error ( "Error while getting the field or method name " );
            exp.printStackTrace ();
        }
        LOG.exit ( "static initializer" );
    }

    /**
     * Each command handler row holds a request id, parameter names, their type names and a numeric
     * value; the rows for ids 1 and 10002 have no parameters. Each listener row holds a component
     * name (or INI/X, per the comments inside it), the request id, a Boolean flag, the name of a
     * check method, and a method or path such as m_window.lockWindow. Each updater row maps a
     * request id to a screen callback name and a one-element String array.
     */
    public CmLocalStatusScreenMaker() {

        LOG.enter ( "CmLocalStatusScreenMaker" );
        /*
         * Sets the title as the name of the operation
         */
        m_screenName = "Local Status Screen";
        /*
         * Set the session type
         */
        m_sessionType = "real_time_status";
        /*
         * Set the Gui
         */
        m_gui = ( ScreenInterface ) new CmLocalStatusScreen ();
        /*
         * Set the size of the screen
         */
        m_screenSize_X = 635;
        m_screenSize_Y = 492;
        /*
         * Set the handle of the gui maker
         */
        m_handle = this;
        /*
         * Initialize the command handler rules table. These are the link delay update, the force
         * and disable vote commands and the V52 and P2 1031 test pattern commands
         */
        this.m_cmdHandlerRulesTable = new Object[][] {
            { new Integer ( 10001 ),
                new String[] { "ProtocolConnectionType", "TransmitType", "CrtiMsgSupport",
                    "TranslationInfo", "realTimeDataPipe" }, new String[] { "Byte", "Byte",
                    "Byte", "Object[][]", "Object" },
                new Integer ( 2002 ) },
            { new Integer ( UPDATE_DELAYS ), null, null, new Integer ( 3009 ) },
            { new Integer ( SET_FORCE_VOTE ), new String[] { "requestedSubSiteNumber" },
                new String[] { "Integer" }, new Integer ( 3006 ) },
            { new Integer ( CLEAR_FORCE_VOTE ), new String[] { "requestedSubSiteNumber" },
                new String[] { "Integer" }, new Integer ( 3007 ) },
            { new Integer ( SET_DISABLE_VOTE ), new String[] { "requestedSubSiteNumber" },
                new String[] { "Integer" }, new Integer ( 3004 ) },
            { new Integer ( CLEAR_DISABLE_VOTE ), new String[] { "requestedSubSiteNumber" },
                new String[] { "Integer" }, new Integer ( 3005 ) },
            { new Integer ( START_V52 ), new String[] { "V52StartPattern" },
                new String[] { "Integer" }, new Integer ( 3103 ) },
            { new Integer ( STOP_V52 ), new String[] { "V52StopPattern" }, new String[] { "Integer" },
                new Integer ( 3104 ) },
            { new Integer ( START_P2_1031 ), new String[] { "P21031StartPattern" },
                new String[] { "Integer" }, new Integer ( 3107 ) },
            { new Integer ( STOP_P2_1031 ), new String[] { "P21031StopPattern" },
                new String[] { "Integer" }, new Integer ( 3108 ) },
            { new Integer ( 10002 ), null, null, new Integer ( 3008 ) } };

        /*
         * Initialize the Gui Listener rules table. This is for the start, update and close
         * listeners. It also initializes the rules for the force and disable vote commands and
         * the V52 and P2 1031 test pattern buttons
         */
        this.m_guiListenerRulesTable = new Object[][] {
            // INI when the screen is displayed on the desktop
            { "INI", new Integer ( 10001 ), null, null, sStartSession, null },
            // X when the screen is terminated from user
            { "X", new Integer ( 10002 ), null, null, sCloseScreen, null },
            // update link delay button
            { sUpdateLinkDelayBtn, new Integer ( UPDATE_DELAYS ), null, null,
                sDisableUpdateDelayBtn, null },

            /*
             * Rules for the force vote command
             */
            { sForceVoteCommand, new Integer ( SET_FORCE_VOTE ), Boolean.TRUE,
                sForceVoteCommand + "." + sIsEnableCommandIssued,
                sForceVoteCommand + "." + sGetSubsiteNumber, null },
            { sForceVoteCommand, new Integer ( CLEAR_FORCE_VOTE ), Boolean.TRUE,
                sForceVoteCommand + "." + sIsClearCommandIssued,
                sForceVoteCommand + "." + sGetSubsiteNumber, null },

            /*
             * Rules for the disable vote command
             */
            { sDisableVoteCommand, new Integer ( SET_DISABLE_VOTE ), Boolean.TRUE,
                sDisableVoteCommand + "." + sIsEnableCommandIssued,
                sDisableVoteCommand + "." + sGetSubsiteNumber, null },
            { sDisableVoteCommand, new Integer ( CLEAR_DISABLE_VOTE ), Boolean.TRUE,
                sDisableVoteCommand + "." + sIsClearCommandIssued,
                sDisableVoteCommand + "." + sGetSubsiteNumber, null },

            /*
             * Rules for the V52 start and stop buttons
             */
            { sV52TestPatternBtn, new Integer ( START_V52 ), Boolean.TRUE, sIsStartV52TestPattern,
                "m_window.lockWindow", null },
            { sV52TestPatternBtn, new Integer ( STOP_V52 ), Boolean.TRUE, sIsStopV52TestPattern,
                "m_window.lockWindow", null },

            /*
             * Rules for the P21031 start and stop buttons
             */
            { sP21031TestPatternBtn, new Integer ( START_P2_1031 ), Boolean.TRUE,
                sIsStart1031TestPattern, "m_window.lockWindow", null },
            { sP21031TestPatternBtn, new Integer ( STOP_P2_1031 ), Boolean.TRUE,
                sIsStop1031TestPattern, "m_window.lockWindow", null } };

        /*
         * Initialize the Gui Updater rules table. This is the response messages rules
         */
        this.m_guiUpdaterRulesTable = new Object[][] {
            { new Integer ( 10001 ), sHandleStartSession, new String[] { "-2" } },
            { new Integer ( 10002 ), sHandleStopSession, new String[] { "-2" } },

            { new Integer ( SET_FORCE_VOTE ), sHandleForceVotePort, new String[] { "-1" } },
            { new Integer ( CLEAR_FORCE_VOTE ), sHandleForceVotePort,
                new String[] { "-1" } },
            { new Integer ( SET_DISABLE_VOTE ), sHandleDisableVotePort,
                new String[] { "-1" } },
            { new Integer ( CLEAR_DISABLE_VOTE ), sHandleDisableVotePort,
                new String[] { "-1" } },
            { new Integer ( START_V52 ), sUpdateStartV52TestPattern,
                new String[] { "-1" } },
            { new Integer ( STOP_V52 ), sUpdateStopV52TestPattern,
                new String[] { "-1" } },
            { new Integer ( START_P2_1031 ), sUpdateStart1031TestPattern,
                new String[] { "-1" } },
            { new Integer ( STOP_P2_1031 ), sUpdateStop1031TestPattern,
                new String[] { "-1" } } };

        // Every updater id also has a command rule, but UPDATE_DELAYS has command and listener
        // rules with no updater row, so no callback is named here for its response.
        LOG.exit ( "CmLocalStatusScreenMaker" );
    }
}
