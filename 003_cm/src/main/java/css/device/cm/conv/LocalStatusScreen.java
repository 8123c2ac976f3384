/*
 * Opens the conventional CM local status view as an internal frame when an operation is selected,
 * and also offers a standalone test entry point. operationSelected makes sure init runs on the
 * Swing event thread. init wraps a new LocalStatusPane in a ServiceInternalFrame whose closing
 * listener hides the frame, disposes it and forgets it. The frame field is the only state that
 * init and that listener share.
 */
package css.device.cm.conv;

import css.device.cm.conv.localstatus.LocalStatusPane;
import css.device.common.screens.component.ServiceInternalFrame;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import pnm.util.OperationHandlerIfc;

/**
 * Local status screen for CMs.
 */
public class LocalStatusScreen implements OperationHandlerIfc {
    private String screenName = "Local Status Screen";

    private JInternalFrame frame;
    private JFrame testFrame;

    private void init() {
        // Each call builds a fresh pane and frame and overwrites the field, so selecting again
        // while a frame is open leaves the earlier frame showing but no longer referenced here.
        frame = new ServiceInternalFrame<LocalStatusPane>(new LocalStatusPane(), screenName) {
            private static final long serialVersionUID = -1082286609739428711L;

            @Override
            protected InternalFrameListener getFrameListener() {
                return new InternalFrameAdapter() {
                    @Override
                    public void internalFrameClosing(InternalFrameEvent event) {
                        JInternalFrame frame = event.getInternalFrame();
                        /* Hide the frame. */
                        frame.setVisible(false);
                        /* Remove it from in-memory tree for it to get garbage collected */
                        frame.dispose();
                        /* Drop the reference to the closed frame. */
                        LocalStatusScreen.this.frame = null;
                    }
                };
            }
        };

        frame.setBounds(0, 0, 730, 866);
        frame.setVisible(true);
    }

    @Override
    public void operationSelected(String screenName, Object screenObjectHolder) {
        // Both arguments are ignored. Swing components must be created on the event dispatch
        // thread, so a call from any other thread is queued with invokeLater.
        if (SwingUtilities.isEventDispatchThread()) {
            init();
        } else {
            SwingUtilities.invokeLater(this::init);
        }
    }

    /**
     * A standalone harness that shows the pane in a scrolling JFrame, which ends the JVM when
     * closed. It uses neither the internal frame nor its closing listener.
     */
    public static void main(String[] args) {
        LocalStatusScreen scr = new LocalStatusScreen();

        LocalStatusPane pane = new LocalStatusPane();
        scr.testFrame = new JFrame();
        scr.testFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        scr.testFrame.getContentPane().add(new JScrollPane(pane), BorderLayout.CENTER);

        SwingUtilities.invokeLater(() -> {
            scr.testFrame.pack();
            scr.testFrame.setVisible(true);
        });

    }
}
