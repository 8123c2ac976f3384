/*
 * Provides the start/stop toggle for V.52 test pattern transmission on the CM local status pane. A
 * click sends a status task through the session and disables the button until the matching
 * callback runs. The callback then re-enables the button and either switches the shown action on
 * success or shows an error popup. Separately, decode sets the enabled state and shown action from
 * the comparator state in each real-time frame, so later data can override what a callback set.
 * PatternStatus maps the value returned for the start request.
 */
package css.device.cm.conv.localstatus;

import css.core.service.NotFoundException;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.cm.common.component.localstatus.state.ComparatorState;
import css.device.cm.common.fsp.StatusCommand;
import css.device.cm.common.fsp.StatusOperation;
import css.device.common.crossplatform.component.StartStopServiceButton;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.service.session.Command;
import css.device.common.service.session.Task;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * V52 test pattern button of the CM Local Status component. 
 */
public class V52TestPatternButton extends StartStopServiceButton {

    private static final long serialVersionUID = -8761193200556653052L;

    private static final CssLogger LOG = CssLogger.getCssLogger(V52TestPatternButton.class);

    private static final String START_V52_TEST_BUTTON_LABEL = "Start V.52 Test Pattern";
    private static final String STOP_V52_TEST_BUTTON_LABEL = "Stop V.52 Test Pattern";

    private static final String START_V52_TEST_BUTTON_TOOLTIP = "Starts the V.52 Test Pattern transmission.";
    private static final String STOP_V52_TEST_BUTTON_TOOLTIP = "Stops the V.52 Test Pattern transmission.";
    private static final String V52TEST_BUTTON_STATUS_MSG = "Click the button to initiate/terminate the V.52 pattern transmission.";

    public V52TestPatternButton() {
        super(START_V52_TEST_BUTTON_LABEL, STOP_V52_TEST_BUTTON_LABEL);

        setToolTipText(START_V52_TEST_BUTTON_TOOLTIP, Action.START);
        setToolTipText(STOP_V52_TEST_BUTTON_TOOLTIP, Action.STOP);
        setStatusMessage(V52TEST_BUTTON_STATUS_MSG);

        // The button stays disabled until decode sees a comparator state that allows the test.
        setEnabled(false);
        addActionListener(this::startV52TestPattern, Action.START);
        addActionListener(this::stopV52TestPattern, Action.STOP);
    }

    private void startV52TestPattern(ActionEvent e) {
        // Disabling first blocks repeated clicks while the request is outstanding, and the
        // callback re-enables the button whatever the result.
        setEnabled(false);

        StatusOperation operation = StatusOperation.V52_TEST_PATTERN_START;
        // The request carries INITIALIZE_V52_PROCESS generated with a null value, and the
        // operation key in the task decides which operation runs.
        Command<?> command = StatusCommand.INITIALIZE_V52_PROCESS.generate(null);
        getSession().send(Task.of(this::handleStartV52TestPatternCallback, operation.getKey(), command));
    }

    private void handleStartV52TestPatternCallback(int returnCode, List<Command<?>> commandList) {
        setEnabled(true);

        // Success needs both a zero return code and a returned pattern value that does not map to
        // INACTIVE. Value 1 maps to ACTIVE and switches the button to Stop. Value 0 maps to
        // INACTIVE and brings up the error popup, logging a code of 0. Any other value maps to
        // null, which differs from INACTIVE and so counts as success.
        if (returnCode == 0 && PatternStatus.findByCode(
                (Integer)StatusCommand.INITIALIZE_V52_PROCESS.findValue(commandList)) 
                != PatternStatus.INACTIVE) {
            setActiveAction(Action.STOP);
        } else {
            LOG.info("Start V.52 pattern transmission action returned error code: " + returnCode);
            (new ErrorPopup()).display(-393419);
        }
    }

    private void stopV52TestPattern(ActionEvent e) {
        setEnabled(false);

        StatusOperation operation = StatusOperation.V52_TEST_PATTERN_STOP;
        // Stop reuses the same command as start and differs only in the operation key.
        Command<?> command = StatusCommand.INITIALIZE_V52_PROCESS.generate(null);
        getSession().send(Task.of(this::handleStopV52TestPatternCallback, operation.getKey(), command));
    }

    private void handleStopV52TestPatternCallback(int returnCode, List<Command<?>> commandList) {
        setEnabled(true);

        // Only the return code is checked here; the returned command values are not read.
        if (returnCode != 0) {
            LOG.info("Stop V.52 pattern transmission action returned error code: " + returnCode);
            (new ErrorPopup()).display(-393420);
        } else {
            setActiveAction(Action.START);
        }
    }

    @Override
    public void init() {
        setEnabled(false);
    }

    @Override
    public void decode(FspRealTimeDataObject centralTime) {
        try {
            // The first byte of the COMPARATOR_STATE_V52 array is used as the comparator state
            // code. When the lookup throws NotFoundException, only a log entry is written and the
            // button keeps its current state.
            ComparatorState comparatorState = ComparatorState.findByCode(((byte[]) centralTime
                    .getValue(StatusCommand.COMPARATOR_STATE_V52.getName()))[0]);

            if (EnumSet.of(ComparatorState.ENABLED, ComparatorState.DISABLED)
                    .contains(comparatorState)) {
                setEnabled(true);
                setActiveAction(Action.START);
            } else if (EnumSet.of(ComparatorState.DISABLED_V52_ACTIVE, 
                    ComparatorState.OUTBOUND_TRAFFIC_DISABLED_V52_ACTIVE,
                    ComparatorState.OUTBOUND_TRAFFIC_DISABLED_V52_INACTIVE)
                    .contains(comparatorState)) {
                setEnabled(true);
                setActiveAction(Action.STOP);
            } else {
                // Any state not listed above disables the button but still leaves Stop as the
                // shown action.
                setEnabled(false);
                setActiveAction(Action.STOP);
            }
        } catch (NotFoundException e) {
            LOG.info("Could not find parameters for data " + centralTime.toString());
        }
    }

    /**
     * V.52 pattern transmission status.
     */
    private enum PatternStatus {
        ACTIVE(1),
        INACTIVE(0);

        private int code;

        /**
         * This map is built once when the enum is initialised, and findByCode returns null for any
         * code other than 0 or 1.
         */
        static final Map<Integer, PatternStatus> codeToEnum = Arrays.asList(PatternStatus.values())
                .stream()
                .collect(Collectors.toMap(status -> status.code, status -> status));

        /**
         * Constructs the pattern V.52 status.
         *
         * @param code 1 for active, 0 for inactive.
         */
        private PatternStatus(int code) {
            this.code = code;
        }

        /**
         * Finds pattern status by code.
         *
         * @param status The code (0 for inactive, 1 for active).
         * @return pattern status.
         */
        static PatternStatus findByCode(Integer status) {
            return codeToEnum.get(status);
        }
    }
}
