/*
 * Builds a titled panel in two grid rows: the top row holds a label beside a combo box listing the
 * primary/secondary source pairs allowed on this platform, and the bottom row holds a
 * right-aligned Apply button. The combo box starts on the platform's default pair.
 * setRequestedPrimarySecondaryTimeReferenceSource selects a pair read from the device, or falls
 * back to the default and shows a warning popup when given null. The caller attaches the button's
 * action through getApplyButton, and setEnabled switches the label, combo box and button together.
 */
package css.device.sc_platform.common.screens.referenceservice;

import css.core.util.popup.InfoPopup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This class provides the functionality of selecting the Time Reference Configuration used in the screen
 * "ReferenceServiceScreen".
 * 
 */
public class RDMRequestedSourcesPanel extends javax.swing.JPanel {

    private static final long serialVersionUID = 3402620464074257622L;
    /**
     * Message key handed to InfoPopup.showDialog when a null pair is requested.
     */
    public static final String INVALID_REF_SOURCE_WARN = "rdm_invalid_ref_source_warn"; // for info popup

    private JButton applyButton1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JComboBox requestedSourcesComboBox;
    private JLabel requestedSourcesLabel;

    /**
     * Creates a panel to change requested sources
     * 
     */
    public RDMRequestedSourcesPanel() {
        initComponents();
    }

    private void initComponents() {
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        requestedSourcesLabel = new JLabel();
        jPanel1 = new JPanel();
        requestedSourcesComboBox = new JComboBox();
        jPanel3 = new JPanel();
        applyButton1 = new JButton();

        setBorder(BorderFactory.createTitledBorder("Time Reference Configuration"));
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setMinimumSize(new Dimension(0, 0));
        // Two rows of equal height: the label-and-combo row (jPanel2) and the Apply row (jPanel3),
        // added in that order below.
        setLayout(new GridLayout(2, 1));

        jPanel2.setLayout(new GridLayout());

        jPanel4.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jPanel4.setLayout(new BorderLayout());

        requestedSourcesLabel.setHorizontalAlignment(SwingConstants.CENTER);
        requestedSourcesLabel.setText("Requested Primary/Secondary Sources:");
        requestedSourcesLabel.setToolTipText("");
        requestedSourcesLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        requestedSourcesLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        jPanel4.add(requestedSourcesLabel, BorderLayout.CENTER);

        jPanel2.add(jPanel4);

        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // The entries come from getValues, so the list holds the RDM pairs or the non-RDM pairs
        // depending on CSSUtilities.isRdm when the pair class was loaded.
        requestedSourcesComboBox.setModel(new DefaultComboBoxModel(PrimarySecondaryTimeReferenceSource
                .getValues()));
        // getDefaultValue builds a new object equal to one of the model's entries, which is
        // selected.
        requestedSourcesComboBox.setSelectedItem(PrimarySecondaryTimeReferenceSource.getDefaultValue());
        requestedSourcesComboBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        requestedSourcesComboBox.setMaximumSize(new Dimension(190, 26));
        requestedSourcesComboBox.setMinimumSize(new Dimension(100, 26));
        requestedSourcesComboBox.setPreferredSize(new Dimension(180, 26));

        jPanel1.add(requestedSourcesComboBox);

        jPanel2.add(jPanel1);

        add(jPanel2);

        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT));

        applyButton1.setText("Apply");
        applyButton1.setToolTipText("");
        applyButton1.setAutoscrolls(true);
        applyButton1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        applyButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        applyButton1.setMaximumSize(new Dimension(100, 26));
        applyButton1.setMinimumSize(new Dimension(100, 26));
        applyButton1.setName("");
        applyButton1.setPreferredSize(new Dimension(100, 26));

        jPanel3.add(applyButton1);

        add(jPanel3);
    }

    /**
     * Gets requested primary secondary sources.
     * 
     * @return requested sources
     */
    public PrimarySecondaryTimeReferenceSource getRequestedPrimarySecondaryTimeReferenceSource() {
        // May return null when nothing is selected.
        return (PrimarySecondaryTimeReferenceSource) requestedSourcesComboBox.getSelectedItem();
    }

    /**
     * Sets requested primary secondary sources.
     * 
     * @param timeSourcePair requested sources
     */
    public void setRequestedPrimarySecondaryTimeReferenceSource(PrimarySecondaryTimeReferenceSource timeSourcePair) {
        // A non-editable JComboBox selects the model entry equal to the given pair and ignores a
        // pair that has no equal entry, so a newly built allowed pair such as REDUNDANT/NONE still
        // selects its list item.
        if (timeSourcePair != null) {
            requestedSourcesComboBox.setSelectedItem(timeSourcePair);
        } else {
            // Null arrives from getPrimarySecondaryTimeReferenceSource when the device reports a
            // combination that is not in the allowed list; the default is selected before the
            // warning dialog is shown.
            InfoPopup infoPopup = new InfoPopup();
            requestedSourcesComboBox.setSelectedItem(PrimarySecondaryTimeReferenceSource.getDefaultValue());
            infoPopup.showDialog(INVALID_REF_SOURCE_WARN);
        }
    }

    /**
     * Gets the apply button to enable the screen what to do at the applying
     * 
     * @return Apply button
     */
    public JButton getApplyButton() {
        // The panel attaches no action of its own; the screen adds what Apply does.
        return applyButton1;
    }

    /**
     * Sets whether the panel enabled.
     * 
     * @param isEnabled whether panel is enabled
     */
    public void setEnabled(boolean isEnabled) {
        // Disabling a Swing container does not disable its children, so the label, combo box and
        // button are each switched explicitly.
        super.setEnabled(isEnabled);
        requestedSourcesLabel.setEnabled(isEnabled);
        requestedSourcesComboBox.setEnabled(isEnabled);
        applyButton1.setEnabled(isEnabled);
    }
}
