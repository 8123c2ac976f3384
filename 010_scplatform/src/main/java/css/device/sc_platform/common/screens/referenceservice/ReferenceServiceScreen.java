/*
 * Drives the reference service screen by exchanging messages with SC2 through Rule subclasses.
 * Each rule's getMessage builds a request naming its parameters and a protocol key: 1006 for
 * reads, 1010 for writing a requested source, and 1005 for the apply flag. Each rule's update
 * handles the reply, whose result code is 0 on success. Read rules copy the first two reply
 * values, primary then secondary, into the screen rows and into the requested-sources panel, and
 * they share the bError flag so that only the first read failure shows the generic popup until
 * initialize resets it. GetScBoxNum must have replied before SetTimeReferenceTypeRule builds a
 * message, because the written instance key includes the box number.
 */
package css.device.sc_platform.common.screens.referenceservice;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.NmaBoolean;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;

import java.util.Vector;

public class ReferenceServiceScreen extends ReferenceServiceScreenGUI implements Serviceable {

    /**
     * Parameter name for the requested source in both read and write messages; the write message
     * also uses it with ".instanceId" appended as the instance key.
     */
    public static final String scCommonRefSvcSourceTypeRequested = "scCommonRefSvcSourceTypeRequested";
    private static final CssLogger LOG = CssLogger.getCssLogger(ReferenceServiceScreen.class);
    private static final long serialVersionUID = 1L;
    protected static final String ERROR_MESSAGE = "Error In Getting Some Of The Reference Service Parameters.";
    private static final String REQUESTED_TIME_REFERENCE_SOURCE_ERROR = "Error while writing the Requested Time Reference Sources:";
    private static final String REQUESTED_PRIMARY_TIME_REFERENCE_GET_ERROR = "Time Reference Configuration is not supported.";
    /**
     * Platform type compared against scSitePlatType; on a non-RDM platform a match forces the
     * requested sources to REDUNDANT/NONE.
     */
    private static final Integer OTHER = 1;

    /**
     * Static, so the values read by GetScBoxNum are shared by every screen instance; both stay
     * null until a successful GetScBoxNum reply.
     */
    private static Integer scBoxNum, scSitePlatType;

    /**
     * resets the error flag
     */
    public void initialize() {

        // Clears the shared read-error flag so the next failing read rule shows the error popup
        // again.
        bError = false;
    }

    /**
     * a Rule used to read the Requested Time Reference Source
     * 
     */
    public class GetTimeReferenceTypeRequestedRule extends Rule {

        // returns a message for the Requested Time Reference Source
        public MessageIfc getMessage(SessionIfc session) {

            LOG.enter("getMessage");

            MessageIfc message = new Message();
            message.addParameter(scCommonRefSvcSourceTypeRequested, Integer.class);
            // Read request; the reply value for this parameter is a Vector, one entry per source.
            message.setProtocolKey(1006);

            LOG.exit("getMessage");
            return message;
        }

        // updates the Requested Time Reference Source upon reply from SC2
        public boolean update(SessionIfc session, int result, MessageIfc message) {

            // Two values, one per source, mean the device supports primary/secondary
            // configuration. The reply parameter is read only when result is successful.
            if ((0 == result)
                    && ((Vector) message.getParameterValue(scCommonRefSvcSourceTypeRequested)).size() == 2) {
                m_RDMRequestedSourcesPanel.setEnabled(true); // Time Reference Configuration supported

            } else {
                // Any failed reply, or a reply without exactly two values, disables the panel and
                // reports that the configuration is unsupported.
                m_RDMRequestedSourcesPanel.setEnabled(false);
                m_errorPopup.display(REQUESTED_PRIMARY_TIME_REFERENCE_GET_ERROR);
            }

            // non-RDM on the "other" platform type: fixed to REDUNDANT/NONE and not editable
            boolean bSsc = !CSSUtilities.isRdm();
            // scSitePlatType is null until GetScBoxNum has replied, in which case this is false
            // and nothing is forced.
            boolean bOtherPlat = OTHER.equals(scSitePlatType);
            if (bSsc && bOtherPlat) {
                // Runs after the enable branch above, so on this platform it overrides that
                // branch: the fixed pair is selected and the panel is disabled again. The update
                // returns true whatever the result.
                m_RDMRequestedSourcesPanel.setRequestedPrimarySecondaryTimeReferenceSource(new PrimarySecondaryTimeReferenceSource(
                        TimeReferenceSource.REDUNDANT, TimeReferenceSource.NONE));
                m_RDMRequestedSourcesPanel.setEnabled(false);
            }
            return true;
        }
    }

    /**
     * a Rule used to write the Requested Time Reference Source
     * 
     */
    public class SetTimeReferenceTypeRule extends Rule {

        /**
         * 1 picks the primary source of the selected pair and any other value picks the secondary,
         * as getTimeReferenceSource decides; the same number goes into the instance key.
         */
        private int _instanceId;

        SetTimeReferenceTypeRule(int instanceId) {
            _instanceId = instanceId;
        }

        /**
         * returns a message for the Requested Time Reference Source
         * 
         * @return MessageIfc the message object for the new Requested Time Reference Source
         */
        public MessageIfc getMessage(SessionIfc session) {

            LOG.enter("getMessage");

            MessageIfc message = new Message();
            message.addParameter(scCommonRefSvcSourceTypeRequested + ".instanceId", Integer.class);
            message.addParameter(scCommonRefSvcSourceTypeRequested, Integer.class);

            PrimarySecondaryTimeReferenceSource timeSourcePair = m_RDMRequestedSourcesPanel
                    .getRequestedPrimarySecondaryTimeReferenceSource();

            // The instance key is "." + box + "." + instance, e.g. box 3 and instance 2 give
            // ".3.2"; scBoxNum must already hold a value from GetScBoxNum.
            message.setParameterValue(scCommonRefSvcSourceTypeRequested + ".instanceId", "." + scBoxNum.toString() + "."
                    + Integer.toString(_instanceId));
            // Sends the chosen source's integer value as a string.
            message.setParameterValue(scCommonRefSvcSourceTypeRequested, timeSourcePair
                    .getTimeReferenceSource(_instanceId).getIntegerValue().toString());

            // Apply and Refresh stay disabled while the write is pending; they come back in update
            // on failure, or when a GetRefSvcSourceType built with true replies.
            getApplyButton().setEnabled(false);
            getRefreshButton().setEnabled(false);

            message.setProtocolKey(1010);

            LOG.exit("getMessage");
            return message;
        }

        /**
         * upon response from SC2
         */
        public boolean update(SessionIfc session, int result, MessageIfc message) {

            boolean b = true;
            // On failure, reports the pair currently selected in the panel, e.g. "... Sources:
            // GPSR/REDUNDANT.", re-enables both buttons and returns false; success returns true
            // and leaves the buttons disabled.
            if (0 != result) {
                PrimarySecondaryTimeReferenceSource timeSourcePair = m_RDMRequestedSourcesPanel
                        .getRequestedPrimarySecondaryTimeReferenceSource();

                m_errorPopup.display(REQUESTED_TIME_REFERENCE_SOURCE_ERROR + " "
                        + timeSourcePair.getTimeReferenceSource(1).toString() + "/"
                        + timeSourcePair.getTimeReferenceSource(2).toString() + ".");

                getApplyButton().setEnabled(true);
                getRefreshButton().setEnabled(true);

                b = false;
            }
            return b;
        }

    }

    /**
     * closes the screen
     * 
     */
    public void closeScreen(boolean bClose) {

        LOG.enter("closeScreen");
        // Does nothing when no window is attached; the bClose argument is not read.
        if (null != m_window) {
            m_window.unlockWindow();
            ScreenManager.removeScreen(this);
            m_window.setVisible(false);
        }

        LOG.exit("closeScreen");
    }

    /**
     * implements the empty parent method
     */
    public void buildScreen(Object obj, StatusBarListener bar, GenericScreenMaker subMenu) {

        LOG.enter("buildScreen");
        LOG.exit("buildScreen");
    }

    /**
     * a Rule used to set the apply flag
     * 
     */
    public class SetReferenceApplyFlagRule extends Rule {

        public static final String scCommonRefSvcTimeSourceTableApply = "scCommonRefSvcTimeSourceTableApply";

        /**
         * returns a message for the apply flag
         * 
         * @return MessageIfc the message object for the new source table
         */
        public MessageIfc getMessage(SessionIfc session) {

            LOG.enter("getMessage");

            MessageIfc message = new Message();
            message.addParameter(scCommonRefSvcTimeSourceTableApply, Integer.class);
            message.setProtocolKey(1005);
            // The apply flag is always sent as the integer value of NmaBoolean.TRUE.
            message.setParameterValue(scCommonRefSvcTimeSourceTableApply, NmaBoolean.TRUE.getIntegerValue().toString());

            LOG.exit("getMessage");
            return message;
        }

        public boolean update(SessionIfc session, int result, MessageIfc message) {

            boolean b = true;
            // Failure handling matches SetTimeReferenceTypeRule.update: the error popup names the
            // selected pair, both buttons are re-enabled, and false is returned.
            if (0 != result) {
                PrimarySecondaryTimeReferenceSource timeSourcePair = m_RDMRequestedSourcesPanel
                        .getRequestedPrimarySecondaryTimeReferenceSource();

                m_errorPopup.display(REQUESTED_TIME_REFERENCE_SOURCE_ERROR + " "
                        + timeSourcePair.getTimeReferenceSource(1).toString() + "/"
                        + timeSourcePair.getTimeReferenceSource(2).toString() + ".");

                getApplyButton().setEnabled(true);
                getRefreshButton().setEnabled(true);

                b = false;
            }
            return b;
        }
    }

    /**
     * Reads the source instance IDs as an Integer array and passes them to setRefSvcInstance with
     * row 0 for the primary and row 1 for the secondary.
     */
    public class GetRefSvcInstance extends Rule {
        public static final String scCommonRefSvcSourceInstanceID = "scCommonRefSvcSourceInstanceID";

        public MessageIfc getMessage(SessionIfc session) {

            LOG.enter("getMessage");

            MessageIfc message = new Message();
            message.addParameter(scCommonRefSvcSourceInstanceID, Integer[].class);
            message.setProtocolKey(1006);

            LOG.exit("getMessage");
            return message;
        }

        public boolean update(SessionIfc session, int result, MessageIfc message) {

            LOG.enter("update");

            if (0 == result) {

                Integer[] integers = (Integer[]) message.getParameterValue(scCommonRefSvcSourceInstanceID);

                // primary and secondary source only
                for (int i = 0; i < 2 && i < integers.length; i++) {
                    // Elements beyond the second are ignored, and a shorter array fills fewer
                    // rows.
                    setRefSvcInstance(i, integers[i]);
                }
            } else if (false == bError) {

                // Only the first failure among the read rules shows the popup; later failures stay
                // silent until initialize clears bError.
                bError = true;
                m_errorPopup.display(ERROR_MESSAGE);
            }

            LOG.exit("update", Boolean.valueOf(true));
            return true;
        }
    }

    /**
     * a Rule used to read the Reference Service Source Type
     * 
     */
    public class GetRefSvcSourceType extends Rule {

        public static final String scCommonRefSvcSourceType = "scCommonRefSvcSourceType";
        private boolean enableApplyButton;

        /**
         * Pass true when this read follows a write, so that its reply re-enables Apply and Refresh
         * whatever the result.
         */
        public GetRefSvcSourceType(boolean enableApplyButton) {
            this.enableApplyButton = enableApplyButton;
        }

        public MessageIfc getMessage(SessionIfc session) {

            LOG.enter("getMessage");

            MessageIfc message = new Message();
            message.addParameter(scCommonRefSvcSourceType, Integer[].class);
            message.setProtocolKey(1006);

            LOG.exit("getMessage");
            return message;
        }

        public boolean update(SessionIfc session, int result, MessageIfc message) {

            LOG.enter("update");

            if (0 == result) {

                Integer[] integers = (Integer[]) message.getParameterValue(scCommonRefSvcSourceType);

                // Sized to the reply, but only the first two slots are filled; any later slots
                // stay null and are not read below.
                TimeReferenceSource[] sourceType = new TimeReferenceSource[integers.length];

                for (int i = 0; i < 2 && i < integers.length; i++) {
                    sourceType[i] = TimeReferenceSource.getTimeReferenceSource(integers[i]);
                    setRefSvcSourceType(i, sourceType[i]);
                }

                // With two sources, the panel receives the allowed pair that matches them, or null
                // when the combination is not allowed on this platform, which makes the panel
                // select the default and warn. Example: GPSR and REDUNDANT on a non-RDM platform
                // give null, so EXTERNAL/NONE is selected.
                if (sourceType.length > 1) {
                    m_RDMRequestedSourcesPanel
                            .setRequestedPrimarySecondaryTimeReferenceSource(PrimarySecondaryTimeReferenceSource
                                    .getPrimarySecondaryTimeReferenceSource(sourceType[0], sourceType[1]));
                }

            } else if (false == bError) {

                bError = true;
                m_errorPopup.display(ERROR_MESSAGE);
            }

            if (enableApplyButton) {
                getApplyButton().setEnabled(true);
                getRefreshButton().setEnabled(true);
            }

            LOG.exit("update", Boolean.valueOf(true));
            return true;
        }
    }

    /**
     * a Rule used to read the Reference Service Source State
     * 
     */
    public class GetRefSvcSourceState extends Rule {

        public static final String scCommonRefSvcSourceState = "scCommonRefSvcSourceState";

        public MessageIfc getMessage(SessionIfc session) {

            LOG.enter("getMessage");

            MessageIfc message = new Message();
            message.addParameter(scCommonRefSvcSourceState, Integer[].class);
            message.setProtocolKey(1006);

            LOG.exit("getMessage");
            return message;
        }

        public boolean update(SessionIfc session, int result, MessageIfc message) {

            LOG.enter("main");

            if (0 == result) {

                Integer[] integers = (Integer[]) message.getParameterValue(scCommonRefSvcSourceState);

                for (int i = 0; i < 2 && i < integers.length; i++) {
                    // Copies the state into rows 0 and 1 only.
                    setRefSvcSourceState(i, integers[i]);
                }

            } else if (false == bError) {

                bError = true;
                m_errorPopup.display(ERROR_MESSAGE);
            }

            LOG.exit("update", Boolean.valueOf(true));
            return true;
        }
    }

    /**
     * a Rule used to read the Reference Service Alignment
     * 
     */
    public class GetRefSvcSourceAlignment extends Rule {

        public static final String scCommonRefSvcSourceAlignment = "scCommonRefSvcSourceAlignment";

        public MessageIfc getMessage(SessionIfc session) {

            LOG.enter("getMessage");

            MessageIfc message = new Message();
            message.addParameter(scCommonRefSvcSourceAlignment, Integer[].class);
            message.setProtocolKey(1006);

            LOG.exit("getMessage");
            return message;
        }

        public boolean update(SessionIfc session, int result, MessageIfc message) {

            LOG.enter("update");

            if (0 == result) {

                Integer[] integers = (Integer[]) message.getParameterValue(scCommonRefSvcSourceAlignment);

                for (int i = 0; i < 2 && i < integers.length; i++)
                {
                    // Raw values carry a bias of 500000000, so 500000250 becomes 250 and 499999900
                    // becomes -100.
                    setRefSvcAlignment(i, integers[i].intValue() - 500000000); // subtracts the bias
                }

            } else if (false == bError) {

                bError = true;
                m_errorPopup.display(ERROR_MESSAGE);
            }

            LOG.exit("update", Boolean.valueOf(true));
            return true;
        }
    }

    /**
     * a Rule used to read the SC Box Number
     * 
     */
    public class GetScBoxNum extends Rule {

        /**
         * These string constants shadow the outer static fields of the same names, so update
         * qualifies the outer fields with ReferenceServiceScreen, while getParameterValue uses
         * these parameter names.
         */
        public static final String scBoxNum = "scBoxNum";
        public static final String scSitePlatType = "scSitePlatType";

        public MessageIfc getMessage(SessionIfc session) {

            LOG.enter("getMessage");

            MessageIfc message = new Message();
            message.addParameter(GetScBoxNum.scBoxNum, Integer.class);
            message.addParameter(GetScBoxNum.scSitePlatType, Integer.class);
            message.setProtocolKey(1006);

            LOG.exit("getMessage");
            return message;
        }

        public boolean update(SessionIfc session, int result, MessageIfc message) {

            LOG.enter("update");

            if (0 == result) {
                // Each reply value is a Vector, and its first element is stored.
                ReferenceServiceScreen.scBoxNum = (Integer) ((Vector) message.getParameterValue(scBoxNum)).get(0);
                ReferenceServiceScreen.scSitePlatType = (Integer) ((Vector) message.getParameterValue(scSitePlatType))
                        .get(0);

            } else if (false == bError) {

                bError = true;
                m_errorPopup.display(ERROR_MESSAGE);
            }

            LOG.exit("update", Boolean.valueOf(true));
            return true;
        }
    }
}
