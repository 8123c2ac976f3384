package css.device.sc_platform.ssc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.NmaBoolean;
import css.core.util.popup.ErrorPopup;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;

/**
 * The site call load capacity (SCLC) panel of the Channel tab: the capacity the site controller
 * works out, whether an override holds it fixed, and how many of the site's channels are
 * explicit. While no override is in force, Store Current Value fixes the current capacity (sets
 * it with the override on); the values are then read again. The explicit flags are read one
 * channel after the other, for the channels the Channel tab shows.
 */
public class SiteCallLoadCapacityPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final CssLogger LOG = CssLogger.getCssLogger(SiteCallLoadCapacityPanel.class);

	private static final String N_A = "N/A";
	private static final String ENABLED = "Enabled";
	private static final String DISABLED = "Disabled";
	private static final String STORE_FAILED = "Unable to store the Site Call Load Capacity.";
	private static final String READ_FAILED = "Unable to get the Site Call Load Capacity.";

	/** Stores the current capacity, the override on; enabled while no override is in force. */
	public JButton m_butStoreCurrentValue = new JButton("Store Current Value");

	/** Reads the explicit flags of the channels again. */
	public JButton m_butReadExplicitFlags = new JButton("Read Explicit Flags");

	/** Not shown: clicked after a store, it makes the screen read the values again. */
	public JButton m_butReadAfterWrite = new JButton();

	private final JLabel m_capacityLbl = new JLabel(N_A);
	private final JLabel m_overrideLbl = new JLabel(N_A);
	private final JLabel m_explicitLbl = new JLabel(N_A);
	private final ErrorPopup m_errPopup = new ErrorPopup();
	private UIInternalFrame m_window;

	/** The capacity and override last read; null until read. */
	private Integer m_capacity;
	private Integer m_override;
	/** Whether the site controller's state allows a store (Active or Non Redundant). */
	private boolean m_storeAllowed;

	/** The channels whose explicit flags are read, the next one to read and the count so far. */
	private Integer[] m_channels = new Integer[0];
	private int m_nextChannel;
	private int m_explicitCount;

	public SiteCallLoadCapacityPanel() {
		super(new GridBagLayout());
	}

	public void buildScreen(UIInternalFrame window, StatusBarListener statusBar) {
		LOG.enter("buildScreen", window, statusBar);
		m_window = window;
		setBorder(BorderFactory.createTitledBorder("Site Call Load Capacity"));
		JPanel values = new JPanel(new GridLayout(3, 2));
		values.add(new JLabel("Site Call Load Capacity: "));
		values.add(m_capacityLbl);
		values.add(new JLabel("Capacity Override: "));
		values.add(m_overrideLbl);
		values.add(new JLabel("Explicit Channels: "));
		values.add(m_explicitLbl);
		GridBagAdder.add(this, values, 0, 0, 1.0, 0.0, 1, 2, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 0, 5, 0, 5, 0);
		GridBagAdder.add(this, m_butStoreCurrentValue, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 5, 5, 0);
		GridBagAdder.add(this, m_butReadExplicitFlags, 1, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, 5, 5, 5, 5, 0);
		statusBar.registerComponent(m_butStoreCurrentValue,
				"Click this button to fix the Site Call Load Capacity at its current value");
		statusBar.registerComponent(m_butReadExplicitFlags,
				"Click this button to count the explicit channels again");
		preopen();
		LOG.exit("buildScreen");
	}

	/** Brings the panel to its state before the values are read. */
	public void preopen() {
		LOG.enter("preopen");
		m_capacity = null;
		m_override = null;
		m_capacityLbl.setText(N_A);
		m_overrideLbl.setText(N_A);
		m_explicitLbl.setText(N_A);
		// m_explicitCount is not cleared here. The next getNextExplicitChannelInstanceId resets
		// it, because the index is 0.
		m_nextChannel = 0;
		updateStoreButton();
		LOG.exit("preopen");
	}

	/** Allows a store while the site controller is Active or Non Redundant. */
	public void setStoreSclcEnabled(boolean enabled) {
		m_storeAllowed = enabled;
		updateStoreButton();
	}

	/** Sets the channels whose explicit flags are read. */
	void setChannels(Integer[] channels) {
		// A copy, so later changes to the caller's array do not shift a round of reads. Null
		// becomes an empty list, never null.
		m_channels = channels == null ? new Integer[0] : channels.clone();
		m_nextChannel = 0;
	}

	/** @return true while no override of the capacity is in force */
	public boolean isSclcOverrideDisabled() {
		// False until a capacity is read. An override that is null or any value but TRUE counts as
		// no override.
		return m_capacity != null && !NmaBoolean.TRUE.getIntegerValue().equals(m_override);
	}

	/** @return the capacity read and the override on, as text: the values stored */
	public Object[] getSclcParams() {
		LOG.enter("getSclcParams");
		// The button stays disabled until the answer. The store is only enabled while m_capacity
		// is set, which toString needs.
		m_butStoreCurrentValue.setEnabled(false);
		return new Object[] { m_capacity.toString(), NmaBoolean.TRUE.getIntegerValue().toString() };
	}

	/** Shows the capacity and override read. */
	public void updateSclcCapacity(int error, Integer capacity, Integer override) {
		LOG.enter("updateSclcCapacity", Integer.valueOf(error), capacity, override);
		// A null capacity counts as a failed read even with error 0. Clearing m_capacity is enough
		// to disable the store, so m_override is left as it was.
		if (error == 0 && capacity != null) {
			m_capacity = capacity;
			m_override = override;
			m_capacityLbl.setText(capacity.toString());
			m_overrideLbl.setText(NmaBoolean.TRUE.getIntegerValue().equals(override) ? ENABLED : DISABLED);
		} else {
			LOG.error("updateSclcCapacity - error " + error);
			m_capacity = null;
			m_capacityLbl.setText(N_A);
			m_overrideLbl.setText(N_A);
			popupError(READ_FAILED);
		}
		updateStoreButton();
	}

	/** Takes the answer to a store; the values are read again. */
	public void updateSclcParams(int error) {
		LOG.enter("updateSclcParams", Integer.valueOf(error));
		// On a failure the button is enabled again at once. On success it stays disabled until the
		// read triggered below answers in updateSclcCapacity.
		if (error != 0) {
			LOG.error("updateSclcParams - error " + error);
			popupError(STORE_FAILED);
			updateStoreButton();
		} else {
			m_butReadAfterWrite.doClick();
		}
	}

	/**
	 * @return the instance of the next channel whose explicit flag is read; the count starts again
	 *         with the first channel
	 */
	public Object[] getNextExplicitChannelInstanceId() {
		// Index 0 starts a new round with the count at zero. An index past the end, after the list
		// shrank, also restarts at the first channel.
		if (m_nextChannel == 0 || m_nextChannel >= m_channels.length) {
			m_nextChannel = 0;
			m_explicitCount = 0;
		}
		// With no channels the instance is null, and the answer then shows N/A.
		Object instance = m_channels.length == 0 ? null : "." + m_channels[m_nextChannel];
		LOG.exit("getNextExplicitChannelInstanceId", instance);
		return new Object[] { instance };
	}

	/**
	 * Counts the channel read as explicit (flag 1) and reads the next channel's flag; after the
	 * last channel the count is shown.
	 */
	public void updateExplicitNumber(int error, String instanceId, Integer flag) {
		LOG.enter("updateExplicitNumber", Integer.valueOf(error), instanceId, flag);
		// An error ends the round. The next read starts again at the first channel with the count
		// at zero.
		if (error != 0 || m_channels.length == 0) {
			LOG.warn("updateExplicitNumber - no explicit flag of channel " + instanceId + ", error " + error);
			m_nextChannel = 0;
			m_explicitLbl.setText(N_A);
			return;
		}
		// Only a flag equal to TRUE's integer counts. Null or any other value does not.
		if (NmaBoolean.TRUE.getIntegerValue().equals(flag)) {
			m_explicitCount++;
		}
		m_nextChannel++;
		if (m_nextChannel < m_channels.length) {
			// Each answer triggers the next read, so the channels are read one at a time. Example:
			// flags 1, 2, 1 on three channels make three reads and show "2".
			m_butReadExplicitFlags.doClick();
		} else {
			m_nextChannel = 0;
			m_explicitLbl.setText(Integer.toString(m_explicitCount));
		}
	}

	private void updateStoreButton() {
		// Both are needed: a site controller state that allows it, and a capacity read with no
		// override in force.
		m_butStoreCurrentValue.setEnabled(m_storeAllowed && isSclcOverrideDisabled());
	}

	private void popupError(String text) {
		// m_window is null until buildScreen runs. No popup shows while the window is hidden.
		if (m_window != null && m_window.isVisible()) {
			m_errPopup.display(text);
		}
	}
}
