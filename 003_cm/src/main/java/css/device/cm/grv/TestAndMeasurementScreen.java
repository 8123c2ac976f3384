/*
 * Shows the test and measurement screen, whose single ASTRO/Analog test pattern tab is registered
 * as an observer of its mode panel. The frame is built on the first selection and reused
 * afterwards, and showing it disables the Alignment and Local Status menu items. Closing asks for
 * confirmation while a test pattern is active; only when closing goes ahead is the frame hidden
 * and the two menu items enabled again.
 */
package css.device.cm.grv;

import css.core.util.popup.ConfirmationPopup;
import css.device.cm.grv.measurement.TestAndMeasurementModePanel;
import css.device.cm.grv.measurement.TestPatternPanel;
import css.device.common.screens.component.ServiceInternalFrame;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

public class TestAndMeasurementScreen implements OperationHandlerIfc {
   private static final String ASTRO_ANALOG_TEST_PATTERN_LABEL = "ASTRO/Analog Test Patterns";
   private String name = "Test And Measurement Screen";
  
   private JInternalFrame frame;
   
   private void init(){
      if(frame == null){
         // The closing listener below captures testPanel, so the activity check always reads the
         // panel shown in this frame.
         TestPatternPanel testPanel = new TestPatternPanel();
         TestAndMeasurementModePanel modePanel = new TestAndMeasurementModePanel();
         modePanel.add(ASTRO_ANALOG_TEST_PATTERN_LABEL, testPanel);
         modePanel.registerObserver(testPanel);
         frame = new ServiceInternalFrame<TestAndMeasurementModePanel>(modePanel, name){
            private static final long serialVersionUID = 3517832736397315287L;
            private static final String RUNNIG_TEST_PATTERN_MESSAGE = "Test Pattern is running. Do you wish to close screen?";
            
            @Override
            protected InternalFrameListener getFrameListener() {
                return new InternalFrameAdapter(){
                  @Override
                  public void internalFrameClosing(InternalFrameEvent event) {
                     // With a test running, the frame is hidden only if getStatus() returns true
                     // after the popup; otherwise it stays visible and both menu items stay
                     // disabled. With no test running, it hides without asking.
                     if(testPanel.isTestActive()){
                        ConfirmationPopup popup = new ConfirmationPopup();
                        popup.display(RUNNIG_TEST_PATTERN_MESSAGE);
                        if(popup.getStatus()){
                           hideFrame(event);
                        }
                     }else{
                        hideFrame(event);
                     }                
                  }
                  // Both closing paths share this method, so the menu items are enabled again only
                  // when the frame is actually hidden.
                  private void hideFrame(InternalFrameEvent event){
                     event.getInternalFrame().setVisible(false);
                     EngineUtilities.getMainApplicationWindow().enableMenuItem("Alignment_Screen");
                     EngineUtilities.getMainApplicationWindow().enableMenuItem("Local_Status_Screen");                  
                  }
                };
            }
            
         };
         frame.setBounds(0, 0, 715, 279);
      }
      // Runs on every call, so the other two screens' menu items are disabled whenever this frame
      // is shown.
      EngineUtilities.getMainApplicationWindow().disableMenuItem("Alignment_Screen");
      EngineUtilities.getMainApplicationWindow().disableMenuItem("Local_Status_Screen");
      frame.setVisible(true);
   }
   
   @Override
   public void operationSelected(String operation, Object argument) {
      // Queues init on the event dispatch thread when called from another thread, because it
      // builds and shows Swing components.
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
    * Harness that repeats init's tab and observer wiring, but in a plain JFrame that exits the JVM
    * on close, with no closing confirmation or menu handling.
    */
   public static void main(String[] args) {
      TestPatternPanel panel = new TestPatternPanel();
      TestAndMeasurementModePanel modePanel = new TestAndMeasurementModePanel();
      modePanel.add(ASTRO_ANALOG_TEST_PATTERN_LABEL, panel);
      modePanel.registerObserver(panel);
      TestAndMeasurementScreen screen = new TestAndMeasurementScreen();
      screen.testFrame = new JFrame();
      screen.testFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      screen.testFrame.getContentPane().add(modePanel, BorderLayout.CENTER);
      SwingUtilities.invokeLater(() ->{
         screen.testFrame.pack();
         screen.testFrame.setVisible(true);
      });
   }
}
