/*
 * Base for local-status panels that run a two-way real-time session for the operations a subclass
 * supplies. init starts the session with a start-up task whose result goes to
 * handleStartSessionCallback. Each incoming data object then goes to a callback that checks its
 * error code and may close the frame. The closing listener ends the session with the
 * STOP_COMPARATOR_RTS_SESSION key.
 */
package css.device.cm.common.component.localstatus;

import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.cm.common.fsp.StatusCommand;
import css.device.cm.common.fsp.StatusOperation;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.FrameClosingListener;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.Command;
import css.device.common.service.session.Operation;
import css.device.common.service.session.SessionException;
import css.device.common.service.session.Task;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class LocalStatusBasePane extends ServicePanel {

    private static final long serialVersionUID = -354712119608777460L;

    private static final CssLogger LOG = CssLogger.getCssLogger(LocalStatusBasePane.class);

    @Override
    public void init() {
        // The start-up task carries key 2002 and three generated commands: protocol connection
        // type 0, transmission type 0 and critical message support 1. Its outcome is reported to
        // handleStartSessionCallback.
        Task task = Task.of(this::handleStartSessionCallback, 2002,
            AlignmentCommandConfiguration.PROTOCOL_CONNECTION_TYPE.generate((byte) 0),
            AlignmentCommandConfiguration.TRANSMISSION_TYPE.generate((byte) 0),
            StatusCommand.CRITICAL_MESSAGE_SUPPORT.generate((byte) 1));

        try {
            getSession().startTwoWayCommunication(
                object -> {
                    // This callback runs for each received object. A null object is only logged,
                    // and an error code of 0 needs no action here.
                    if (object == null) {
                        LOG.error("Data is null");
                    }
                    else {
                        int dataError = object.getError();
                        if (dataError != 0) {
                            // For this code the same code is shown in an error popup and the frame
                            // is asked to close. -262184 is only logged, and any other non-zero
                            // code is ignored.
                            if (dataError == -262160) {
                                new ErrorPopup().display(-262160);
                                getFrameRequestClosingListener().actionPerformed();
                            }
                            else if(dataError == -262184) {
                                LOG.info("Device is being reset");
                            }
                        }
                    }
                }, getLocalStatusOperations(), task);
        } catch (SessionException e) {
            // No popup is shown here, so the panel stays open without a running session.
            LOG.warn("Cannot establish two way communication.", e);
        }
    }

    private void handleStartSessionCallback(int errorCode, List<Command<?>> commands) {
        // A non-zero start-up result shows the error popup for -262182 and closes the frame; a
        // zero result does nothing.
        if (errorCode != 0) {
            LOG.warn("Real Time Status Session Error");
            new ErrorPopup().display(-262182);
            getFrameRequestClosingListener().actionPerformed();
        }
    }

    /**
     * The returned operations are passed to startTwoWayCommunication in init.
     */
    protected abstract Set<Operation> getLocalStatusOperations();

    @Override
    public Set<StatusBarComponent> getStatusBarComponents() {
        return Collections.emptySet();
    }

    /**
     * Left empty: in this class, incoming data is handled only by the callback registered in init.
     */
    @Override
    public void decode(FspRealTimeDataObject data) {

    }

    @Override
    public FrameClosingListener getFrameClosingListener() {
        // Each call of the listener terminates the session. A non-zero result code is only logged.
        return () -> {
            getSession().terminateTwoWayCommunication(Task.of((code, params) -> {
                    if (code != 0) {
                        LOG.warn("Error " + code + " occurred while trying to close session");
                    }
                }, StatusOperation.STOP_COMPARATOR_RTS_SESSION.getKey()));
        };
    }
}
