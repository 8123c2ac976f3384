package css.device.sc_platform.common.screens.referenceservice;

import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.screens.GenericScreen;
import css.device.common.service.Serviceable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of the Reference Service screen: the primary and secondary reference sources (instance,
 * source type, state, alignment), the Time Reference Configuration panel and a Refresh button.
 * The form is built when it is made; the screen's rules fill it.
 */
public abstract class ReferenceServiceScreenGUI extends GenericScreen implements Serviceable {

	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger.getCssLogger(ReferenceServiceScreenGUI.class);

	/**
	 * Every label starts with this text and shows it again whenever a value is null or has no
	 * known text.
	 */
	private static final String N_A = "N/A";
	private static final String[] SOURCES = { "Primary", "Secondary" };
	private static final String[] COLUMNS = { "Source", "Instance", "Source Type", "State", "Alignment" };

	/** Source states, the codes of the site controller's reference service. */
	private static final Map<Integer, String> SOURCE_STATE = new HashMap<Integer, String>();
	static {
		// Codes missing here, and a null code, show N/A, since HashMap.get returns null for both.
		SOURCE_STATE.put(Integer.valueOf(1), "Unknown");
		SOURCE_STATE.put(Integer.valueOf(2), "Enabled");
		SOURCE_STATE.put(Integer.valueOf(5), "Major Malfunction");
		SOURCE_STATE.put(Integer.valueOf(10), "Unconfigured");
	}

	/** The requested primary / secondary sources and their Apply button. */
	protected RDMRequestedSourcesPanel m_RDMRequestedSourcesPanel = new RDMRequestedSourcesPanel();

	protected ErrorPopup m_errorPopup = new ErrorPopup();

	/** Set once an error of a read was shown, so one refresh shows one error. */
	protected boolean bError;

	/**
	 * These arrays are indexed by source, 0 primary and 1 secondary. The setters pass idx straight
	 * in, so an idx outside 0..1 throws ArrayIndexOutOfBoundsException.
	 */
	private final JLabel[] m_instanceLbl = new JLabel[SOURCES.length];
	private final JLabel[] m_typeLbl = new JLabel[SOURCES.length];
	private final JLabel[] m_stateLbl = new JLabel[SOURCES.length];
	private final JLabel[] m_alignmentLbl = new JLabel[SOURCES.length];
	private final JButton m_refreshButton = new JButton("Refresh");

	protected ReferenceServiceScreenGUI() {
		setLayout(new BorderLayout());
		// The grid has SOURCES.length + 1 = 3 rows by 5 columns, with the header row first.
		// GridLayout fills it row by row, so the adds of each row must follow the order of
		// COLUMNS.
		JPanel sources = new JPanel(new GridLayout(SOURCES.length + 1, COLUMNS.length, 10, 4));
		sources.setBorder(BorderFactory.createTitledBorder("Reference Service Sources"));
		for (String column : COLUMNS) {
			sources.add(new JLabel(column));
		}
		for (int i = 0; i < SOURCES.length; i++) {
			m_instanceLbl[i] = new JLabel(N_A);
			m_typeLbl[i] = new JLabel(N_A);
			m_stateLbl[i] = new JLabel(N_A);
			m_alignmentLbl[i] = new JLabel(N_A);
			sources.add(new JLabel(SOURCES[i]));
			sources.add(m_instanceLbl[i]);
			sources.add(m_typeLbl[i]);
			sources.add(m_stateLbl[i]);
			sources.add(m_alignmentLbl[i]);
		}
		add(sources, BorderLayout.NORTH);
		add(m_RDMRequestedSourcesPanel, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		m_refreshButton.setToolTipText("Reads the reference service again");
		buttons.add(m_refreshButton);
		add(buttons, BorderLayout.SOUTH);
	}

	/** @return the button that writes the requested sources */
	public JButton getApplyButton() {
		return m_RDMRequestedSourcesPanel.getApplyButton();
	}

	/** @return the button that reads the reference service again */
	public JButton getRefreshButton() {
		return m_refreshButton;
	}

	/**
	 * @param idx 0 primary, 1 secondary
	 */
	public void setRefSvcInstance(int idx, Integer instance) {
		LOG.enter("setRefSvcInstance", Integer.valueOf(idx), instance);
		m_instanceLbl[idx].setText(instance == null ? N_A : instance.toString());
	}

	/**
	 * @param type the source type, null when the device reports none known
	 */
	public void setRefSvcSourceType(int idx, TimeReferenceSource type) {
		LOG.enter("setRefSvcSourceType", Integer.valueOf(idx), type);
		m_typeLbl[idx].setText(type == null ? N_A : type.toString());
	}

	/**
	 * @param state the state code of the source; one not known shows N/A
	 */
	public void setRefSvcSourceState(int idx, Integer state) {
		LOG.enter("setRefSvcSourceState", Integer.valueOf(idx), state);
		String text = SOURCE_STATE.get(state);
		m_stateLbl[idx].setText(text == null ? N_A : text);
	}

	/**
	 * @param alignment the alignment of the source, its bias already removed
	 */
	public void setRefSvcAlignment(int idx, int alignment) {
		LOG.enter("setRefSvcAlignment", Integer.valueOf(idx), Integer.valueOf(alignment));
		m_alignmentLbl[idx].setText(Integer.toString(alignment));
	}
}
