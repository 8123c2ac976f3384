/*
 * Builds a Swing panel that shows the device's current channel number and takes a requested one
 * with an OK button. It checks the entry, hands it on as a one-element array and writes each
 * device reply into the current-number label. buildScreen must run before the other methods,
 * because they use the components it creates.
 */
package css.device.common.screens;

import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import css.core.screens.tools.StatusBarListener;

/**
 * Channel Number Screen: shows the device's channel number and sets a requested one.
 */
public class ChannelNumber extends GenericScreen {
	private static final long serialVersionUID = 1L;

	protected JLabel m_channelNumberLbl;
	private JTextField m_requestedFld;
	public JButton m_okBtn;

	@Override
	public void buildScreen(Object window, StatusBarListener statusBar, GenericScreenMaker maker) {
		super.buildScreen(window, statusBar, maker);
		// This has to come after super.buildScreen, which sets m_window; called earlier,
		// closeOnCloseBox would meet a null window.
		closeOnCloseBox();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		JPanel current = new JPanel(new FlowLayout(FlowLayout.LEFT));
		current.add(new JLabel("Current Channel Number:"));
		m_channelNumberLbl = new JLabel("N/A");
		current.add(m_channelNumberLbl);
		JPanel requested = new JPanel(new FlowLayout(FlowLayout.LEFT));
		requested.add(new JLabel("Requested Channel Number:"));
		m_requestedFld = new JTextField(6);
		requested.add(m_requestedFld);
		m_okBtn = new JButton("OK");
		requested.add(m_okBtn);
		add(current);
		add(requested);
		statusBar.registerComponent(m_requestedFld, "Enter the channel number");
		statusBar.registerComponent(m_okBtn, "Set the requested channel number in the device");
	}

	@Override
	public void initialize() {
		m_channelNumberLbl.setText("N/A");
		m_requestedFld.setText("");
	}

	/** @return true when the requested channel number is a positive whole number */
	public boolean userRequest() {
		try {
			// Surrounding spaces are trimmed, so " 12 " passes. "0", "-3", "abc" and "" are
			// refused. So is "99999999999", because parseInt throws on a number too large for an
			// int.
			if (Integer.parseInt(m_requestedFld.getText().trim()) > 0) {
				return true;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		popupError("Invalid channel number.");
		return false;
	}

	public Object[] getChannelNumber() {
		// This parses the field again with no catch, so it assumes userRequest has just accepted
		// the same text. For example, " 7 " becomes {7}.
		return new Object[] { Integer.valueOf(m_requestedFld.getText().trim()) };
	}

	/** Shows the channel number read from the device. */
	public void updateCurrentChannelNumber(int error, Integer[] channelNumber) {
		// A nonzero error, a null array and an empty array all give a popup. With error 0 and an
		// empty array, popupError(0) is shown.
		if (error != 0 || channelNumber == null || channelNumber.length == 0) {
			popupError(error);
		} else {
			// Only the first element of the reply is shown.
			m_channelNumberLbl.setText(channelNumber[0].toString());
		}
	}

	/** Shows the channel number set in the device. */
	public void updateChannelNumber(int error, Integer channelNumber) {
		if (error != 0) {
			popupError(error);
		} else {
			// When error is 0, this relies on the value not being null.
			m_channelNumberLbl.setText(channelNumber.toString());
		}
	}
}
