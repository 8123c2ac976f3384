/*
 * Opens the alignment screen when its operation is selected. The first request builds a mode panel
 * with battery equalization, reference oscillator and wireline tabs, wraps it in a service
 * internal frame, and keeps that frame for every later request. While the frame is shown, the Test
 * and Measurement and Local Status menu items are disabled; closing the frame hides it and enables
 * them again. The mode panel's start task opens the alignment session with two commands, and the
 * oscillator panel and both wireline components are registered as observers of the mode panel.
 */
package css.device.cm.grv;

import css.core.util.CssLogger;
import css.device.cm.grv.alignment.TxWirelineComponent;
import css.device.common.crossplatform.component.alignment.AlignmentModePanel;
import css.device.common.crossplatform.component.alignment.BatteryEqualizationInternalPanel;
import css.device.common.crossplatform.component.alignment.ReferenceOscillatorInternalPanel;
import css.device.common.crossplatform.component.alignment.RxWirelineComponent;
import css.device.common.crossplatform.component.alignment.WirelineSaveInternalPanel;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.crossplatform.component.mode.ModePanel;
import css.device.common.screens.component.ServiceInternalFrame;
import css.device.common.service.session.CallbackAction;
import css.device.common.service.session.Command;
import css.device.common.service.session.Task;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

public class AlignmentScreen implements OperationHandlerIfc {
   
   /**
    * Titles of the three tabs, in the order they are added to the mode panel.
    */
   private static final String BATTERY_EQUALIZATION_TAB_LABEL = "Battery Equalization";
   private static final String REFERENCE_OSCILLATOR_ALIGNMENT_TAB_LABEL = "Reference Oscillator Alignment";
   private static final String WIRELINE_ALIGNMENT_TAB_LABEL = "Console Wireline Alignment";
   private static final String RX_WIRELINE_BORDER_LABEL = "Rx (Output) Wireline Level Line 2 (1 kHz)";
   private static final String AUDIO_OUT_LEVEL_LABEL = "Console Audio Out Level";
   private String name = "Alignment Screen";
   private static final CssLogger LOG = CssLogger.getCssLogger(AlignmentScreen.class);
   /**
    * Null until the first init call, then kept for the life of this handler and shown again on
    * each later selection.
    */
   private JInternalFrame frame;
   private void init(){
      // Construction runs only the first time; later calls skip to disabling menu items and
      // showing the existing frame, so the same panels come back after a close.
      if(frame == null){
         //Panel setup
         ModePanel modePanel = new AlignmentModePanel(){
            private static final long serialVersionUID = -3165439027424313781L;
            @Override
            public Task getStartTask() {
               // The task the mode panel uses to start its session: the START_SESSION protocol
               // key, two commands and a result callback.
               return new Task(){
                  @Override
                  public int getProtocolKey() {
                     return AlignmentOperation.START_SESSION.getKey();
                  }

                  @Override
                  public List<Command<?>> getCommands() {
                     List<Command<?>> list = new ArrayList<>();
                     // Both commands are generated from a single byte of zero, listed connection
                     // type first, then transmission type.
                     list.add(AlignmentCommandConfiguration.PROTOCOL_CONNECTION_TYPE
                           .generate(new Byte((byte) 0)));
                     list.add(AlignmentCommandConfiguration.TRANSMISSION_TYPE
                           .generate(new Byte((byte) 0)));
                     return list;
                  }

                  @Override
                  public CallbackAction getCallbackAction() {
                      return (code, list) ->{
                         // A nonzero result code is only logged as a warning; the list argument is
                         // ignored, and nothing is retried or changed on screen.
                         if(code != 0){
                            LOG.warn("Real Time Status Session Error");
                         }
                      };
                  }
                  
               };
            }
         };
         BatteryEqualizationInternalPanel batteryPanel = new BatteryEqualizationInternalPanel();
         ReferenceOscillatorInternalPanel oscillatorPanel = new ReferenceOscillatorInternalPanel();
         WirelineSaveInternalPanel wirelinePanel = new WirelineSaveInternalPanel(){
            private static final long serialVersionUID = -5210554659650623055L;
         };
         // This anonymous subclass only supplies the border title and value label for the receive
         // wireline group.
         RxWirelineComponent<Void> rxComponent = new RxWirelineComponent<Void>(){
            private static final long serialVersionUID = 474268548229574641L;

            @Override
            protected String getBorderTitle() {
               return RX_WIRELINE_BORDER_LABEL;
            }

            @Override
            protected String getRxValueLabel() {
               return AUDIO_OUT_LEVEL_LABEL;
            }
            
         };
         TxWirelineComponent<Void> component = new TxWirelineComponent<Void>();
         // Both wireline components sit inside the one wireline tab, Rx added before Tx.
         wirelinePanel.add(rxComponent);
         wirelinePanel.add(component);
         modePanel.add(BATTERY_EQUALIZATION_TAB_LABEL,batteryPanel);
         modePanel.add(REFERENCE_OSCILLATOR_ALIGNMENT_TAB_LABEL,oscillatorPanel);
         modePanel.add(WIRELINE_ALIGNMENT_TAB_LABEL,wirelinePanel);
         // The battery panel is added as a tab but is not registered as an observer; the other
         // three components are.
         modePanel.registerObserver(oscillatorPanel);
         modePanel.registerObserver(rxComponent);
         modePanel.registerObserver(component);
         
         //frame setup
         frame = new ServiceInternalFrame<ModePanel>(modePanel, name){
            private static final long serialVersionUID = 3517832736397315287L;

            @Override
            protected InternalFrameListener getFrameListener() {
               // Closing only hides the frame, which the next init call shows again, then enables
               // the two menu items that init disabled.
               return new InternalFrameAdapter(){
                  @Override
                  public void internalFrameClosing(InternalFrameEvent event) {
                     event.getInternalFrame().setVisible(false);
                     EngineUtilities.getMainApplicationWindow().enableMenuItem("Test_And_Measurement_Screen");
                     EngineUtilities.getMainApplicationWindow().enableMenuItem("Local_Status_Screen");                
                  }
               };
            }
            
         };
         // Placed at the top-left of its container at a fixed size of 715 by 565.
         frame.setBounds(0, 0, 715, 565);
      }
      // Runs on every call, including repeat ones, so the other two screens' menu items are
      // disabled whenever this frame is shown.
      EngineUtilities.getMainApplicationWindow().disableMenuItem("Test_And_Measurement_Screen");
      EngineUtilities.getMainApplicationWindow().disableMenuItem("Local_Status_Screen");
      frame.setVisible(true);
   }
   @Override
   public void operationSelected(String operation, Object argument) {
      // The operation and argument are ignored. init creates and changes Swing components, so it
      // runs directly on the event dispatch thread and is otherwise queued there with invokeLater.
      if(SwingUtilities.isEventDispatchThread()){
         init();
      }else{
         SwingUtilities.invokeLater(() -> init());  
      }
   }

}
