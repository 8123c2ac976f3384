/*
 * Lays out a titled "Station Status" panel as rows of a label plus a service panel in a
 * GridBagLayout. addImpl catches each added ServicePanel, puts a label from the String constraint
 * in column 0 and the panel in column 1 of the next row, then moves three rigid-area limiters to
 * the row below. Limiters hold column 0 at least 150 px and column 1 at least 340 px wide, and let
 * column 2 take spare width. Other components are added unchanged.
 */
package css.device.cm.common.component.localstatus;

import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.ServicePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;

import pnm.util.Translator;

/**
 * This panel containing two columns, first column contains an identifying label.
 *
 */

public class LocalStatusStatePanel extends ServicePanel {

    private static final long serialVersionUID = -519226918064929802L;

    private static final String STATION_STATUS_LABEL_CODE = "Station Status";

    /**
     * Each limiter is 1 px high. Only rightLimiter gets weightx 1, so extra horizontal space goes
     * to column 2 rather than stretching the rows.
     */
    private final Component leftLimiter = Box.createRigidArea(new Dimension(150, 1));

    private final Component centerLimiter = Box.createRigidArea(new Dimension(340, 1));

    private final Component rightLimiter = Box.createRigidArea(new Dimension(1, 1));

    /**
     * Row of the last added service panel; -1 means none yet, so the first one lands in row 0.
     */
    private int lastY = -1;

    public LocalStatusStatePanel() {
        // Layout
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(Translator.defaultTranslate(2,
                STATION_STATUS_LABEL_CODE)));
    }

    /**
     * Returns a predefined GridBagConstraints
     *
     * @param x
     *           the grid x position
     * @param y
     *           the grid y position
     * @return a predefined GridBagConstraints
     */
    private GridBagConstraints getGridConstrainsFor(int x, int y) {
        GridBagConstraints c = new GridBagConstraints();
        // The insets give 3 px above and below and 5 px left and right. Zero weights keep the
        // cells from growing.
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(3, 5, 3, 5);
        c.weightx = 0.0d;
        c.weighty = 0.0d;
        c.gridx = x;
        c.gridy = y;
        return c;
    }

    @Override
    protected void addImpl(final Component comp, final Object constraints, final int index) {
        // The limiters are taken out first so they can be re-added one row below the new last row.
        // Trace: the first panel gives lastY 0 with the limiters in row 1; the second gives lastY
        // 1 with the limiters moved to row 2.
        if (comp instanceof ServicePanel) {
            // Remove limiters
            this.remove(leftLimiter);
            this.remove(centerLimiter);
            this.remove(rightLimiter);
            // Increment y position
            lastY++;
            // A non-String constraint gives an empty label. The label's tooltip code is the
            // panel's tooltip text, and the caller's index is used for both label and panel.
            super.addImpl(new ComponentWrapper<Component>(new JLabel(
                    constraints instanceof String ? (String) constraints : ""))
                    .setToolTipCode(((ServicePanel) comp).getToolTipText()).build(),
                    getGridConstrainsFor(0, lastY), index);
            super.addImpl(comp, getGridConstrainsFor(1, lastY), index);
            // Add limiters for last y position
            super.addImpl(leftLimiter, getGridConstrainsFor(0, lastY + 1), -1);
            super.addImpl(centerLimiter, getGridConstrainsFor(1, lastY + 1), -1);
            GridBagConstraints constrains = getGridConstrainsFor(2, lastY + 1);
            constrains.weightx = 1;
            super.addImpl(rightLimiter, constrains, -1);
        } else {
            // Non-ServicePanel components keep their own constraints and do not advance lastY.
            super.addImpl(comp, constraints, index);
        }
    }


    @Override
    public void init() {
    }

    @Override
    public void decode(FspRealTimeDataObject data) {
    }

    @Override
    public Set<StatusBarComponent> getStatusBarComponents() {
        return Collections.emptySet();
    }
}
