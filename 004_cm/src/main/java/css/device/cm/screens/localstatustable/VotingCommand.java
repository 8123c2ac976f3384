package css.device.cm.screens.localstatustable;

import css.core.service.ActionProviderIfc;
import css.core.util.CssLogger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pnm.ui.PnmWindowIfc;

/**
 * Local Status Table Voting Action command.
 */
public class VotingCommand implements ActionProviderIfc
{
   /** The logger. */
   private final CssLogger LOG = CssLogger.getCssLogger(VotingCommand.class);

   /** The listener for screen to update*/
   private Object m_oActionListener;

   /** The window to lock in case of voting */
   private PnmWindowIfc m_voWindow = null;

   /** The subsite state transition cache */
   private volatile boolean[] m_tabSubsitesState = null;

   /** The subsite number of the last voting command */
   private volatile int m_nSubsiteNumber = 0;

   /**
    * Local Status Table Voting Action command constructor
    * @param nSubsitesNumber the number of subsites
    */
   public VotingCommand(int nSubsitesNumber)
   {
      LOG.enter("VotingCommand", new Object[]{Integer.valueOf(nSubsitesNumber)});
      if (nSubsitesNumber > 0)
      {
      // With a count of zero or less the array stays null, and every later call that reads it
      // throws.
      m_tabSubsitesState = new boolean[nSubsitesNumber];
      }
      else
      {
         LOG.error("VotingCommand - cannot create cache for subsites# = " +  nSubsitesNumber);
      }
      LOG.exit("VotingCommand");
   }

   /**
    * This method is used to set the window to lock
    * @param voWindow the window to lock
    */
   public void setWindow(PnmWindowIfc voWindow)
   {
      LOG.enter("setWindow", new Object[]{voWindow});
      m_voWindow = voWindow;
      LOG.exit("setWindow");
   }
   
   public boolean getLastState()
   {
      LOG.enter( "getLastState" );
      // This reports the cached state of the subsite from the most recent voting command. Before
      // any command m_nSubsiteNumber is 0, so index -1 throws.
      LOG.exit( "getLastState", Boolean.valueOf( m_tabSubsitesState[m_nSubsiteNumber-1] ) );
      return m_tabSubsitesState[m_nSubsiteNumber-1];
   }

   /**
    * Checks is a value of the radio/checkbox has been changed to 'true'
    * @return is the value set or not
    */
   public synchronized boolean isEnableCommandIssued()
   {
      LOG.enter("isEnableCommandIssued");
      boolean bState = getLastState();
      LOG.exit("isEnableCommandIssued", Boolean.valueOf(bState));
      return bState;
   }

   /**
    * Checks is a value of the radio/checkbox has been changed to 'false'
    * @return is the value cleared or not
    */
   public synchronized boolean isClearCommandIssued()
   {
      LOG.enter("isClearCommandIssued");
      boolean bState = getLastState();
      // This is the negation of isEnableCommandIssued, so exactly one of the two is true for the
      // last command.
      LOG.exit("isClearCommandIssued", Boolean.valueOf(!bState));
      return (!bState);
   }

   /**
    * Gets a Subsite number the voting command is addressed to
    * @return the Subsite number in array of objects
    */
   public synchronized Object[] getSubsiteNumber()
   {
      LOG.enter("getSubsiteNumber");
      LOG.exit("getSubsiteNumber", Integer.valueOf(m_nSubsiteNumber));
      return new Object[]{new Integer(m_nSubsiteNumber) };
   }

   /**
    * Processes the event from radio/checkbox: toggles the cached state,
    * locks the window and notifies the listener
    * @param nSubsiteNumber the Subsite number issued the command
    */
   public synchronized void processVotingCommand(int nSubsiteNumber)
   {
      LOG.enter("processVotingCommand", new Object[]{Integer.valueOf(nSubsiteNumber)});
      // Subsite numbers are 1-based; for example subsite 3 maps to index 2. Out-of-range numbers
      // are logged and leave all state unchanged.
      if ((nSubsiteNumber > 0) && (nSubsiteNumber <= m_tabSubsitesState.length) )
      {
         m_nSubsiteNumber = nSubsiteNumber;
      // This toggles the cached state rather than reading the checkbox, so the cache must be kept
      // in step through setSubsiteState.
      m_tabSubsitesState [nSubsiteNumber - 1] = !m_tabSubsitesState [nSubsiteNumber - 1];

      if(m_voWindow != null)
      {
         // The window is locked before the listener runs, so a listener reacting to the event sees
         // it locked.
         m_voWindow.lockWindow();
      }
      else
      {
         LOG.warn("processVotingCommand - m_voWindow is null, nothing to lock");
      }

      notifyGuiListener();
      }
      else
      {
         LOG.error("processVotingCommand - Canot process voting command for subsite# = " +  nSubsiteNumber);
      }
      LOG.exit("processVotingCommand");
   }

   /**
    * Sets the state with value for specified subsite
    * @param nSubsiteNumber the Subsite number issued
    * @param bState the value to set
    */
   public synchronized void setSubsiteState(int nSubsiteNumber, boolean bState)
   {
      LOG.enter("setSubsiteState", new Object[]{Integer.valueOf(nSubsiteNumber), Boolean.valueOf(bState)});
      if ((nSubsiteNumber > 0) && (nSubsiteNumber <= m_tabSubsitesState.length) )
      {
      m_tabSubsitesState [nSubsiteNumber - 1] = bState;
      }
      else
      {
         LOG.error("setSubsiteState - cannot set state for subsite# = " +  nSubsiteNumber);
      }
      LOG.exit("setSubsiteState");
   }

   // <<implements css.core.service.ActionProviderIfc>
   /**
    * Sets the listener for the action event.
    * @param wActionListener - the listener for the selection event
    */
   public void addActionListener(ActionListener wActionListener)
   {
      LOG.enter("addActionListener", new Object[]{wActionListener});
      // Only one listener is held; adding another replaces the previous one.
      m_oActionListener = wActionListener;
      LOG.exit("addActionListener");
   }

   /**
    * Removes the listener for the selection event.
    *
    * @param   wActionListener - listener to be removed
    */
   public void removeActionListener(ActionListener wActionListener)
   {
      LOG.enter("removeActionListener", new Object[]{wActionListener});
      if (m_oActionListener == wActionListener)
      {
         m_oActionListener = null;
      }
      LOG.exit("removeActionListener");
   }

   /**
    * The update GUI method is invoked as a response to an
    * actionPerformed()
    */
   public void notifyGuiListener()
   {
      LOG.enter("notifyGuiListener");
      // The event carries this object as its source, so the listener can query the subsite number
      // and state from it.
      ActionEvent wActionEvent = new ActionEvent(this, 0, "");

      if (m_oActionListener != null)
      {
         ((ActionListener)m_oActionListener).actionPerformed(wActionEvent);
      }
      else
      {
         LOG.warn("notifyGuiListener - there is no one to notify!");
      }
      LOG.exit("notifyGuiListener");
   }
}
