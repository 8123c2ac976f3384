package css.device.common.service.session;

import css.core.service.DataObject;
import css.core.service.RealTimeUpdaterIfc;
import css.core.util.CssLogger;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.service.ServiceProtocolMultiplexer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

/**
 * The link of one frame's panels to the device. Each {@link Task} becomes a DataObject under this
 * session's name (its protocol key; one parameter per command, of the command's name, value class
 * and value) and goes through the ServiceProtocolMultiplexer on this session's own thread, one task
 * after the other. The reply values are written into the commands without a value, then the task's
 * {@link CallbackAction} runs on the Event Dispatch Thread.
 * <p>
 * Two-way communication opens the command manager's FSP session of this name. It is given the
 * translation rows of the operations ({@code {key, code, sub, send lengths, send names, reply
 * lengths, reply names[, class]}}) and a realtime pipe; each realtime object goes, on the Event
 * Dispatch Thread, to the listener and then to the frame's panels. The command manager reads the
 * rows at each command, so the row of a SEND operation is rebuilt from each task of its key: the
 * commands with a value are sent, those without one are read from the reply.
 */
public class Session {

	private static final CssLogger LOG = CssLogger.getCssLogger(Session.class);
	/** Error of a request that got no reply. */
	private static final int REQUEST_FAILED = -1;
	private static final AtomicInteger COUNT = new AtomicInteger();

	private final String m_name = "service session " + COUNT.incrementAndGet();
	private final Consumer<FspRealTimeDataObject> m_panels;
	private final ExecutorService m_worker = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, m_name);
		thread.setDaemon(true);
		return thread;
	});
	/** The rows given to the command manager while two-way communication is open, else null. */
	private volatile Object[][] m_translationInfo;

	/**
	 * @param panels receives each realtime object after the listener, on the Event Dispatch Thread
	 */
	public Session(Consumer<FspRealTimeDataObject> panels) {
		m_panels = panels;
	}

	/**
	 * Sends the task; its callback runs when the device has answered.
	 */
	public void send(Task task) {
		List<Command<?>> commands = task.getCommands();
		DataObject request = createRequest(task.getProtocolKey(), commands);
		Object[][] translationInfo = m_translationInfo;
		m_worker.execute(() -> process(task, commands, request, translationInfo));
	}

	/**
	 * Opens two-way communication with the start task, which is answered like any task.
	 *
	 * @param listener gets each realtime object first (null for an object of another kind)
	 * @param operations the messages of the session
	 * @throws SessionException if two-way communication is already open
	 */
	public void startTwoWayCommunication(Consumer<FspRealTimeDataObject> listener, Set<Operation> operations,
			Task startTask) throws SessionException {
		if (m_translationInfo != null) {
			throw new SessionException("Two way communication of " + m_name + " is already open");
		}
		Object[][] translationInfo = createTranslationInfo(operations);
		m_translationInfo = translationInfo;
		RealTimeUpdaterIfc pipe = data -> SwingUtilities.invokeLater(() -> {
			FspRealTimeDataObject object = data instanceof FspRealTimeDataObject ? (FspRealTimeDataObject) data
					: null;
			listener.accept(object);
			if (object != null) {
				m_panels.accept(object);
			}
		});
		List<Command<?>> commands = startTask.getCommands();
		DataObject request = createRequest(startTask.getProtocolKey(), commands);
		request.addParameter("TranslationInfo", Object[][].class, translationInfo);
		request.addParameter("realTimeDataPipe", Object.class, pipe);
		m_worker.execute(() -> process(startTask, commands, request, translationInfo));
	}

	/**
	 * Closes two-way communication with the stop task, which is answered like any task.
	 */
	public void terminateTwoWayCommunication(Task stopTask) {
		send(stopTask);
		m_translationInfo = null;
	}

	/** @param commands the task's commands, taken once: a task may make new ones at each call */
	private DataObject createRequest(int protocolKey, List<Command<?>> commands) {
		DataObject request = new DataObject();
		request.setProtocolKey(protocolKey);
		request.setSessionName(m_name);
		for (Command<?> command : commands) {
			CommandConfiguration configuration = command.getConfiguration();
			request.addParameter(configuration.getName(), configuration.getValueClass(), command.getValue());
		}
		return request;
	}

	/** @param translationInfo the rows when the task was sent: it may run after the session is closed */
	private void process(Task task, List<Command<?>> commands, DataObject request, Object[][] translationInfo) {
		int error;
		try {
			updateSendRow(translationInfo, task.getProtocolKey(), commands);
			DataObject reply = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer().process(request);
			error = reply == null ? REQUEST_FAILED : reply.getError();
			for (Command<?> command : commands) {
				if (reply != null && command.getValue() == null) {
					command.setValue(reply.getParameterValue(command.getConfiguration().getName()));
				}
			}
		} catch (RuntimeException e) {
			LOG.error("process - request " + request + " failed", e);
			error = REQUEST_FAILED;
		}
		int errorCode = error;
		SwingUtilities.invokeLater(() -> task.getCallbackAction().execute(errorCode, commands));
	}

	/**
	 * Rebuilds the row of the task's key, if it is a SEND row of this session (the rows without a
	 * class column), from the task's commands.
	 */
	private void updateSendRow(Object[][] translationInfo, int protocolKey, List<Command<?>> commands) {
		for (int i = 0; translationInfo != null && i < translationInfo.length; i++) {
			Object[] row = translationInfo[i];
			if (row.length == 7 && Integer.valueOf(protocolKey).equals(row[0])) {
				List<CommandConfiguration> sent = new ArrayList<>();
				List<CommandConfiguration> replied = new ArrayList<>();
				for (Command<?> command : commands) {
					(command.getValue() != null ? sent : replied).add(command.getConfiguration());
				}
				translationInfo[i] = new Object[] { row[0], row[1], row[2], lengths(sent), names(sent),
						lengths(replied), names(replied) };
			}
		}
	}

	/**
	 * @return a row per operation that has FSP codes: a SEND row sends all its fields, a realtime
	 *         row reads them and names the class its data is built as
	 */
	private static Object[][] createTranslationInfo(Set<Operation> operations) {
		List<Object[]> rows = new ArrayList<>();
		for (Operation operation : operations) {
			if (operation.getCode() == null || operation.getSubCode() == null) {
				continue;
			}
			List<CommandConfiguration> fields = operation.getCommandsConfigurations();
			switch (operation.getType()) {
			case SEND:
				rows.add(new Object[] { operation.getKey(), operation.getCode(), operation.getSubCode(),
						lengths(fields), names(fields), null, null });
				break;
			case REALTIME:
				rows.add(new Object[] { operation.getKey(), operation.getCode(), operation.getSubCode(), null,
						null, lengths(fields), names(fields), operation.getTransformationClass() });
				break;
			case REALTIME_CODES_PLACE_SWAPPED:
				rows.add(new Object[] { operation.getKey(), operation.getSubCode(), operation.getCode(), null,
						null, lengths(fields), names(fields), operation.getTransformationClass() });
				break;
			default:
			}
		}
		return rows.toArray(new Object[0][]);
	}

	private static String[] lengths(List<CommandConfiguration> fields) {
		return fields.isEmpty() ? null
				: fields.stream().map(field -> Integer.toString(field.getByteLenght())).toArray(String[]::new);
	}

	private static String[] names(List<CommandConfiguration> fields) {
		return fields.isEmpty() ? null : fields.stream().map(CommandConfiguration::getName).toArray(String[]::new);
	}
}
