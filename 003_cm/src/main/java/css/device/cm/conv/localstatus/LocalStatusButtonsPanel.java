/*
 * Lays out the CM local status action buttons on a five-column grid: an update link delay button
 * and a V.52 test pattern button. It has no background worker, ignores real-time data and adds
 * nothing to the status bar, so it is static layout only.
 */
package css.device.cm.conv.localstatus;

import css.device.cm.common.component.localstatus.UpdateLinkDelayButton;
import css.device.common.protocol.cmdmgr.FspRealTimeDataObject;
import css.device.common.screens.component.ServicePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.Set;

import javax.swing.Box;

/**
 * Local status buttons panel for CMs.
 */
public class LocalStatusButtonsPanel extends ServicePanel {

    private static final long serialVersionUID = 7722744159955904426L;

    public LocalStatusButtonsPanel() {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(5, 5, 5, 5);
        // A weighty of 1 on the button row lets it take any extra vertical space, and fill BOTH
        // stretches each button to the width of its column.
        c.weightx = 0.0; c.weighty = 1.0;

        // Initiate Update Link Delay Button
        c.gridx = 1; c.gridy = 0;
        add(new UpdateLinkDelayButton(), c);
        

        // Initiate V.52 Test Pattern
        c.gridx = 3; c.gridy = 0;
        add(new V52TestPatternButton(), c);
        

        // Populating the boxes with constant width
        c.gridy = 1;
        // Row 1 holds invisible rigid areas that fix the minimum width of each column (50, 170,
        // 30, 170, 50). This gives the two 170-wide button columns a 30-pixel gap and 50-pixel
        // margins, and because every weightx is 0 the grid does not stretch sideways.
        c.weighty = 0.0;
        c.gridx = 0;
        add(Box.createRigidArea(new Dimension(50, 1)), c);
        c.gridx = 1;
        add(Box.createRigidArea(new Dimension(170, 1)), c);
        c.gridx = 2;
        add(Box.createRigidArea(new Dimension(30, 1)), c);
        c.gridx = 3;
        add(Box.createRigidArea(new Dimension(170, 1)), c);
        c.gridx = 4;
        add(Box.createRigidArea(new Dimension(50, 1)), c);
    }

    /* 
     * No worker. No update is required. 
     */
    @Override
    public void init() {
    }

    /* 
     * No updates to UI. 
     */
    @Override
    public void decode(FspRealTimeDataObject centralTime) {
    }

    @Override
    public Set<StatusBarComponent> getStatusBarComponents() {
        return Collections.emptySet();
    }
}
