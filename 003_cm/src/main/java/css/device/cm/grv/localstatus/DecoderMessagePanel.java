/*
 * Swing panel that lets the user pick a decoder message type, sends that choice to the device
 * through the session, and lists decoded messages in a table. The table keeps the 100 newest
 * messages, newest on top. Messages can also be appended to a file the user picks. The constructor
 * builds the capturing controls, then the table, and only then wires the listeners, which use
 * both. Incoming data reaches decode, which looks up an FspDecoder and hands it this panel.
 * fileLogger is the state shared between the listeners and decoding: it is non-null only while a
 * capture runs.
 */
package css.device.cm.grv.localstatus;

import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.util.CssLogger;
import css.core.util.DateAndTimeConversion;
import css.core.util.popup.ErrorPopup;
import css.device.cm.common.fsp.RealTimeDataDecoder;
import css.device.cm.common.fsp.StatusCommand;
import css.device.cm.common.fsp.StatusOperation;
import css.device.cm.grv.component.SilentComboBox;
import css.device.cm.grv.localstatus.status.DecoderMessage;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.FrameClosingListener;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.CallbackAction;
import css.device.common.service.session.Command;
import css.device.common.service.session.CommandConfiguration;
import css.device.common.service.session.Operation;
import css.device.common.service.session.Task;
import css.device.common.util.FileLogger;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import pnm.util.path.PathConstants;

public class DecoderMessagePanel extends ServicePanel {

	private static final long serialVersionUID = 1575744097512566937L;
	private static final CssLogger LOG = CssLogger.getCssLogger(DecoderMessagePanel.class);
	private SilentComboBox<DecoderMessage> decoderMessageComboBox;
	private JButton startCapturingButton;
	private JButton stopCapturingButton;
	private JButton clearButton;

	// Grid position shared by the start and stop capturing buttons when they are swapped
	private GridBagConstraints capturingButtonsGrid;

	/**
	 * Returned as is by getStatusBarComponents; only the combo box and the start button are added,
	 * in createCapturingPanel.
	 */
	private Set<StatusBarComponent> statusBarComponents = new HashSet<StatusBarComponent>();
	
	private static final String DECODER_MESSAGES = "Decoder Message Type";
	private static final String CLEAR = "Clear";
	private static final String START_CAPTURE = "Start Capturing";
	private static final String STOP_CAPTURE = "Stop Capturing";
	
	private static final String CLEAR_TOOLTIP = "Press to clear the table with diagnostic messages.";
	private static final String CAPTURE_STOP_TOOLTIP = "Press End Capturing button to close messages log file.";
	private static final String CAPTURE_TOOLTIP_CODE = "Press Start Capturing button to choose the file the messages will be logged to.";
	private static final String DECODER_TOOLTIP_CODE = "Select type of diagnostic messages.";

	private static final String START_CAPTURING_BUTTON_STATUS_MSG = "Press Start Capturing button to choose the file the messages will be logged to.";
	
	private DecoderMessageTable table;
	
	private JPanel capturingPanel;
	
	/**
	 * Volatile so that decode sees the value set by the start button and cleared by
	 * closeCapturingLogFile. Null means no capture is running.
	 */
	private volatile FileLogger fileLogger;
	
	/**
	 * Choosing this value disables capturing, closes any open log once the device answers, and is
	 * sent again when the frame closes.
	 */
	private static final DecoderMessage DECODER_TYPE_DEFAULT_VALUE = DecoderMessage.DISABLED;

	/**
	 * Row 0 holds the capturing controls at a fixed height (weighty 0). Row 1 holds the table,
	 * which takes all extra space (weighty 1, fill BOTH).
	 */
	public DecoderMessagePanel() {
		super();
		setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.weightx = 1.0;
		c.weighty = 0.0d;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridy = 0;
		c.insets = new Insets(10, 5, 5, 5);
		add(createCapturingPanel(), c);

		c.gridy = 1;
		c.weighty = 1d;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(10, 5, 5, 5);
		add(createTable(), c);
		
		addControllers();
	}

	private void addControllers() {
		// Runs on every item event of the combo box. It first updates the buttons for the new
		// selection, then sends DECODER_MESSAGE_TYPE_SET carrying the item's code.
		decoderMessageComboBox.addItemListener(event -> {
			DecoderMessage item = (DecoderMessage) decoderMessageComboBox.getSelectedItem();
			if (item == DECODER_TYPE_DEFAULT_VALUE) {
				disableCapturingButtons();
			} else {
				enableCapturingButtons();
			}
				
			getSession().send(new Task() {
				
				@Override
				public CallbackAction getCallbackAction() {
					// The log file is closed only after the device answers, even when the error
					// code is non-zero, which is only logged.
					return (errorCode, datas) -> {
						if (errorCode != 0) {
							LOG.info("Decoder message type send action returned error code: " + errorCode);
						}
						if (item == DECODER_TYPE_DEFAULT_VALUE) {
							closeCapturingLogFile();
						}
					};
				}
				
				@Override
				public int getProtocolKey() {
					return StatusOperation.DECODER_MESSAGE_TYPE_SET.getKey();
				}
				
				@Override
				public List<Command<?>> getCommands() {
					List<Command<?>> commands = new ArrayList<>();
					// byteValue keeps the low 8 bits of the code, so a code of 3 is sent as 3 but
					// 257 would go out as 1.
					commands.add(StatusCommand.MESSAGE_DECODER_VALUE.generate(Integer.valueOf(item.getCode()).byteValue()));
					return commands;
				}

			});
			
		});
		
		// The logger field is set only after logging starts, so decoding never writes to a
		// logger that failed to start.
		startCapturingButton.addActionListener(event -> {
			// Cancelling the dialog leaves everything as it was.
			JFileChooser fileChooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
			int option = fileChooser.showSaveDialog(capturingPanel);
			if (option == JFileChooser.APPROVE_OPTION) {
				FileLogger logger = new FileLogger(fileChooser.getSelectedFile());
				if (!logger.startLogging()) {
					new ErrorPopup().display(logger.getStatusMessage());
				} else {
					fileLogger = logger;
					swichButtons(startCapturingButton, stopCapturingButton);
				}
			}
		});

		// Swaps the buttons before closing, so the start button comes back even if stopping the
		// logger fails.
		stopCapturingButton.addActionListener(event -> {
			swichButtons(stopCapturingButton, startCapturingButton);
			closeCapturingLogFile();
			
		});
		
		// Empties only the table; an open log file is left as it is.
		clearButton.addActionListener(event -> {		
			table.clear();
		});
	}
	
	/**
	 * Both buttons use the same cell, so only one is shown at a time. revalidate and repaint make
	 * Swing lay out the panel again after the swap.
	 */
	private void swichButtons(JButton oneToRemove, JButton other) {
		capturingPanel.remove(oneToRemove);
		capturingPanel.add(other, capturingButtonsGrid);
		capturingPanel.revalidate();
		capturingPanel.repaint();
	}
	
	private JComponent createTable() {	
		// Sets the table field that the decoder and the clear button use.
		table = new DecoderMessageTable(new DecoderTableModel());
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(table);
		scrollPane.setPreferredSize(table.getPreferredScrollableViewportSize());
		
		return scrollPane;
	}
	
	/**
	 * Lays out four columns on row 0 (label, combo box, start/stop button, clear button). Row 1
	 * holds invisible struts that keep the columns at least 150, 170, 150 and 150 px wide. A fifth
	 * column with weightx 1 takes any extra width, so the controls stay packed to the left.
	 */
	private Component createCapturingPanel() {
		Border bevel = BorderFactory.createEmptyBorder(1, 3, 1, 2);
		CompoundBorder comboBorder = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, getBackground().brighter(), getBackground().darker()), bevel);
		
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.CENTER;
		
		c.fill = GridBagConstraints.BOTH;		
		
		c.insets = new Insets(10, 5, 3, 5);
		
		c.weightx = 0.0d;
		c.weighty = 0.0d;
		
		capturingPanel = new JPanel(new GridBagLayout());
		TitledBorder centerTitleBorder = BorderFactory.createTitledBorder("");
		capturingPanel.setBorder(centerTitleBorder);
		
		c.gridwidth = 1;
		c.gridy = 0;
	
		// first column
		c.gridx = 0;
		capturingPanel.add(
				new ComponentWrapper<>(new JLabel(DECODER_MESSAGES))
					.setToolTipCode(DECODER_TOOLTIP_CODE)
					.build(), 
				c);
		
		c.gridx = 1;
		decoderMessageComboBox = new ComponentWrapper<SilentComboBox<DecoderMessage>>(new SilentComboBox<>(DecoderMessage.values()))
				.setToolTipCode(DECODER_TOOLTIP_CODE)
				.setBorder(comboBorder)
				.build();
		decoderMessageComboBox.setEditable(false);
		capturingPanel.add(decoderMessageComboBox, c);
		
		startCapturingButton = new JButton();
		startCapturingButton.setText(START_CAPTURE);
		startCapturingButton.setToolTipText(CAPTURE_TOOLTIP_CODE);
		
		// Not added here; it appears only when swichButtons puts it in place of the start button.
		stopCapturingButton = new JButton();
		stopCapturingButton.setText(STOP_CAPTURE);
		stopCapturingButton.setToolTipText(CAPTURE_STOP_TOOLTIP);
		
		clearButton = new JButton();
		clearButton.setText(CLEAR);
		clearButton.setToolTipText(CLEAR_TOOLTIP);
		
		// third column
		c.gridx = 2;
		
		// Cloned before c is changed for the next columns, so it keeps column 2, row 0 for later
		// swaps.
		capturingButtonsGrid = (GridBagConstraints)c.clone();
		capturingPanel.add(startCapturingButton, c);
		// fourth column
		c.gridx = 3;
		capturingPanel.add(clearButton, c);
		
		statusBarComponents.add(new StatusBarComponent(decoderMessageComboBox, DECODER_TOOLTIP_CODE));
		statusBarComponents.add(new StatusBarComponent(startCapturingButton, START_CAPTURING_BUTTON_STATUS_MSG));
		
		// Spacers giving each column a minimum width
		c.gridy = 1;
		c.gridwidth = 1;
		c.insets = new Insets(3, 5, 3, 5);
		// 1 Column
		c.gridx = 0;
		capturingPanel.add(Box.createRigidArea(new Dimension(150, 1)), c);
		// 2 Column
		c.gridx = 1;
		capturingPanel.add(Box.createRigidArea(new Dimension(170, 1)), c);
		// 3 Column
		c.gridx = 2;
		capturingPanel.add(Box.createRigidArea(new Dimension(150, 1)), c);
		c.gridx = 3;
		capturingPanel.add(Box.createRigidArea(new Dimension(150, 1)), c);
		
		c.gridx = 4;
		c.weightx = 1d;
		capturingPanel.add(Box.createRigidArea( new Dimension(1, 1)), c);
		capturingPanel.setMinimumSize(capturingPanel.getSize());
		
		
		return capturingPanel;
	}
	
	/**
	 * A running capture keeps its stop button.
	 */
	private void enableCapturingButtons() {
		// With no capture running, this makes sure the start button, not the stop button, is in
		// column 2.
		if (fileLogger == null) {
			capturingPanel.remove(stopCapturingButton);
			capturingPanel.add(startCapturingButton, capturingButtonsGrid);
		}
		startCapturingButton.setEnabled(true);
		clearButton.setEnabled(true);
		capturingPanel.revalidate();
		capturingPanel.repaint();
	}
	
	private void disableCapturingButtons() {
		// Puts the start button back but does not close the log; the send callback closes it once
		// the device answers.
		capturingPanel.remove(stopCapturingButton);
		capturingPanel.add(startCapturingButton, capturingButtonsGrid);
		startCapturingButton.setEnabled(false);
		clearButton.setEnabled(false);
		capturingPanel.revalidate();
		capturingPanel.repaint();
	}
	
	private void closeCapturingLogFile() {
		if (fileLogger != null) {
			// The field is cleared even when stopping fails, so the next start always makes a new
			// logger.
			if (!fileLogger.stopLogging()) {
				new ErrorPopup().display(fileLogger.getStatusMessage());
			}
			fileLogger = null;
		}
	}
	
	@Override
	public void init() {
		// Resets to the idle state: buttons disabled and the combo box on DISABLED, set through
		// setSelectedItemSilently.
		startCapturingButton.setEnabled(false);
		clearButton.setEnabled(false);
		decoderMessageComboBox.setSelectedItemSilently(DECODER_TYPE_DEFAULT_VALUE);
	}
	
	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		return statusBarComponents;
	}
	
	@Override
	public FrameClosingListener getFrameClosingListener() {
		
		FrameClosingListener closingListeners = () -> {
			// Only a non-default selection needs cleanup. The log is closed at once, and the
			// device is switched back to DISABLED without changing the combo box.
			if (decoderMessageComboBox.getSelectedItem() != DECODER_TYPE_DEFAULT_VALUE) {
				closeCapturingLogFile();
				getSession().send(new Task() {
					
					@Override
					public CallbackAction getCallbackAction() {
						return (errorCode, message) -> {
							if (errorCode != 0) {
								LOG.info("Decoder message type send action returned error code: " + errorCode);
							}
						};
					}
					
					@Override
					public int getProtocolKey() {
						return StatusOperation.DECODER_MESSAGE_TYPE_SET.getKey();
					}
					
					@Override
					public List<Command<?>> getCommands() {
						List<Command<?>> commands = new ArrayList<>();
						commands.add(StatusCommand.MESSAGE_DECODER_VALUE.generate(Integer.valueOf(DECODER_TYPE_DEFAULT_VALUE.getCode()).byteValue()));
						return commands;
					}
				});
			}
		};
		return closingListeners;
		
	}

	@Override
	public void decode(FspRealTimeDataObject data) {
		// Data with no matching decoder is ignored.
		RealTimeDataDecoder<DecoderMessagePanel> decoder = FspDecoder.findDecoderFor(data);
		if (decoder != null) {
			decoder.decode(data, this);
		}
	}
	
	/**
	 * Holds one message with its date and time already formatted. It gives a file line such as
	 * "date time::text" ending in a newline, and a table row whose two cells follow DecoderColumn
	 * order.
	 */
	private static class DecoderData {
		
		private String date;
		private String time;
		private String message;
		
		DecoderData(String date, String time, String message) {
			this.date = date;
			this.time = time;
			this.message = message;
		}
		
		String getFileLogMessage() {
			StringBuilder builder = new StringBuilder();
			builder.append(date).append(" ").append(time).append("::").append(message.toString()).append("\n");
			return builder.toString();
		}
		
		Vector<String> getTableMessage() {
			Vector<String> tableElement = new Vector<>(2);
			tableElement.addElement(date + " " + time);
			tableElement.addElement(message.toString());
			return tableElement;
		}
	}
	
	private enum FspDecoder implements RealTimeDataDecoder<DecoderMessagePanel> {
		MESSAGE_DECODER(StatusOperation.DECODER_MESSAGE_TYPE_GET) {
			@Override
			public void decode(FspRealTimeDataObject data, DecoderMessagePanel panel) {
				// Payload layout: bytes 0 to 49 hold text, one char per byte, ending at the first
				// zero byte; bytes 50 to 53 hold the timestamp. For example, "ABC" followed by 0
				// gives the message "ABC". A payload shorter than 54 bytes throws
				// ArrayIndexOutOfBoundsException.
				int dateTimePos = 50;
				
				byte[] resposeData = data.getData();
				
				StringBuilder message = new StringBuilder();
				for (int i = 0; i < dateTimePos && resposeData[i] != 0; i++) {
					message.append((char)resposeData[i]);
				}
				
				byte[] dateTime = new byte[4];
				for (int i = 0; i < 4; i++) {
					dateTime[i] = resposeData[dateTimePos + i];
				}
				
				int dateTimeConverted = Convert.toInteger(dateTime);
				
				DecoderData decoderData = new DecoderData(DateAndTimeConversion.getDate(dateTimeConverted), 
						DateAndTimeConversion.getTime(dateTimeConverted),
						message.toString());
					
				// The row is added to the table first. A failed file write shows a popup for that
				// message, but capturing goes on.
				panel.table.addLogData(decoderData);
				
				if (panel.fileLogger != null) {
					if (!panel.fileLogger.appendString(decoderData.getFileLogMessage())) {
						new ErrorPopup().display(panel.fileLogger.getStatusMessage());
					}
				}
			}
		};

		private Operation operation;
		
		private FspDecoder(Operation operation) {
			this.operation = operation;
		}
		
		/**
		 * Maps a transformation class name or command name to its decoder. It is declared before
		 * the static block that fills it, because static initializers run in text order.
		 */
		private static final Map<String, RealTimeDataDecoder<DecoderMessagePanel>> commandNameToProtocolKey = new HashMap<String, RealTimeDataDecoder<DecoderMessagePanel>>();
		
		static {
			for (FspDecoder decoder : FspDecoder.values()) {
				Class<? extends FspRealTimeDataObject> transformationClass = decoder.operation.getTransformationClass();
				// An operation with a transformation class is keyed by that class name; otherwise
				// each of its command configuration names becomes a key. A key that repeats points
				// to the decoder read last.
				if (transformationClass != null) {
					commandNameToProtocolKey.put(transformationClass.getName(), decoder);
				} else {
					for (CommandConfiguration configuration : decoder.operation.getCommandsConfigurations()) {
						commandNameToProtocolKey.put(configuration.getName(), decoder);
					}
				}
			}
		}
		
		private static final CssLogger LOG = CssLogger.getCssLogger(FspDecoder.class);
		
		public static RealTimeDataDecoder<DecoderMessagePanel> findDecoderFor(FspRealTimeDataObject data) {
			// Looks up the data's class name first, then falls back to the name of its first
			// parameter.
			RealTimeDataDecoder<DecoderMessagePanel> decoder = commandNameToProtocolKey.get(data.getClass().getName());
			if (decoder == null) {
				decoder = commandNameToProtocolKey.get(decodeCommandName(data));
			}
			
			return decoder;
		}
		
		private static String decodeCommandName(FspRealTimeDataObject data) {
			try {
				return data.getName(0);
			} catch (NotFoundException e) {
				LOG.debug("Could not find parameters for data " + data.toString());
			}
			return null;
		}
	}
	
	/**
	 * columnIndex, not declaration order, sets each column's place in the table. Only DATE_TIME
	 * has a width limit, 140 px; MESSAGE takes the rest.
	 */
	private enum DecoderColumn {
		DATE_TIME("Date and Time", 0, Integer.valueOf(140)),
		MESSAGE("Message", 1);
		
		private static Map<Integer, DecoderColumn> indexToColumn = new HashMap<Integer, DecoderColumn>();
		
		private String name;
		private int columnIndex;
		private Integer maxWidth;
		
		private DecoderColumn(String name, int index) {
			this.name = name;
			this.columnIndex = index;
		}
		
		private DecoderColumn (String name, int index, Integer maxWidth) {
			this.name = name;
			this.columnIndex = index;
			this.maxWidth = maxWidth;
		}
		
		static {
			for (DecoderColumn column : values()) {
				indexToColumn.put(column.columnIndex, column);
			}
		}
		
		public static Object[] transfromToTableColumnIdentifiers() {
			DecoderColumn[] values = values();
			Object[] ret = new Object[values.length];
			for (DecoderColumn column : values) {
				// Each name is placed at its column's index, so the headers follow columnIndex.
				ret[column.getIndex()] = column.getName();
			}
			return ret;
		}
		
		public static Object[][] transfromToTableData() {
			// No rows, one column per DecoderColumn
			return new Object[0][DecoderColumn.values().length];
		}

		Integer getMaxWidth() {
			return maxWidth;
		}
		
		int getIndex() {
			return columnIndex;
		}
		
		String getName() {
			return name;
		}
	}
	
	/**
	 * Applies each column's width limit as both preferred and maximum width, so the date column
	 * stays at 140 px.
	 */
	private class DecoderMessageTable extends JTable {

		private static final long serialVersionUID = 2552396651974077755L;

		DecoderMessageTable(DecoderTableModel tableModel) {
			super(tableModel);

			for (DecoderColumn column : DecoderColumn.values()) {
				if (column.maxWidth != null) {
					TableColumn columnContainer = getColumnModel().getColumn(column.getIndex());
					columnContainer.setPreferredWidth(column.getMaxWidth());
					columnContainer.setMaxWidth(column.getMaxWidth());
				}
			}
		}

		void addLogData(DecoderData decoderData) {
			// Goes through the panel's table field, which is this instance once createTable has
			// run.
			DecoderTableModel model = (DecoderTableModel)table.getModel();
			model.insertData(decoderData);
		}
		
		void clear() {
			DecoderTableModel model = (DecoderTableModel)table.getModel();
			model.setRowCount(0);
		}
	}
	
	private class DecoderTableModel extends DefaultTableModel {

		private static final long serialVersionUID = -5513265390140535240L;
		
		private static final int MAX_ROW = 100;
		
		DecoderTableModel() {
			setDataVector(DecoderColumn.transfromToTableData(), DecoderColumn.transfromToTableColumnIdentifiers());
		}
		
		/**
		 * New rows go to the top, so the oldest row is always the last one. With 100 rows, row 99
		 * is removed, leaving 99, and the insert brings the count back to 100.
		 */
		void insertData(DecoderData decoderData) {
			if (getRowCount() >= MAX_ROW) {
				removeRow(MAX_ROW - 1);
			}
			insertRow(0, decoderData.getTableMessage());
		}
	}
	
}
