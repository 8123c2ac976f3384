/*
 * Shows the local status screen. The first selection wraps a new LocalStatusTabbedPane in a
 * service internal frame, and later selections reuse that frame. Showing it disables the Test and
 * Measurement and Alignment menu items; closing hides the frame and enables them again.
 */
package css.device.cm.grv;

import css.device.cm.grv.localstatus.LocalStatusTabbedPane;
import css.device.common.screens.component.ServiceInternalFrame;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

public class LocalStatusScreen implements OperationHandlerIfc {
   private String screenName = "Local Status Screen";
   private JInternalFrame frame;
   
   private void init(){
      // Built only once; because closing just hides the frame, the same tabbed pane is shown on
      // every later selection.
      if(frame == null){
         frame = new ServiceInternalFrame<LocalStatusTabbedPane>(new LocalStatusTabbedPane(), screenName){
            private static final long serialVersionUID = 5050498663074127064L;

            @Override
            protected InternalFrameListener getFrameListener() {
                // Mirrors init: hides the frame and enables the two menu items that init disables.
                return new InternalFrameAdapter(){
                   @Override
                  public void internalFrameClosing(InternalFrameEvent event) {
                     event.getInternalFrame().setVisible(false);
                     EngineUtilities.getMainApplicationWindow().enableMenuItem("Test_And_Measurement_Screen");
                     EngineUtilities.getMainApplicationWindow().enableMenuItem("Alignment_Screen");
                  }
                 
                 
                };
            }
            
         };
         frame.setBounds(0, 0, 730, 866);
      }
      // Repeated on every call, so the menu items are disabled each time the frame is shown again.
      EngineUtilities.getMainApplicationWindow().disableMenuItem("Test_And_Measurement_Screen");
      EngineUtilities.getMainApplicationWindow().disableMenuItem("Alignment_Screen");
      frame.setVisible(true);
   }

   @Override
   public void operationSelected(String operation, Object argument) {
      // Swing work must happen on the event dispatch thread, so init is queued there when this is
      // called from any other thread.
      if(SwingUtilities.isEventDispatchThread()){
         init();
      }else{
         SwingUtilities.invokeLater(this::init);
      }
   }

   /**
    * Set and used only by main.
    */
   private JFrame testFrame;
   /**
    * Standalone harness that shows a separate LocalStatusTabbedPane in a scrollable JFrame that
    * exits the JVM on close, bypassing init, the internal frame and the menu items.
    */
   public static void main(String[] args) {
      LocalStatusTabbedPane panel = new LocalStatusTabbedPane();
      LocalStatusScreen screen = new LocalStatusScreen();
      screen.testFrame = new JFrame();
      screen.testFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      screen.testFrame.getContentPane().add(new JScrollPane(panel),BorderLayout.CENTER);
      SwingUtilities.invokeLater(() ->{
         screen.testFrame.pack();
         screen.testFrame.setVisible(true);
      });
   }
   

}
