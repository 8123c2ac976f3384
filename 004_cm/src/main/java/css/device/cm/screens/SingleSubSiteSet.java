package css.device.cm.screens;

import css.core.util.CssLogger;

import java.util.Iterator;
import java.util.TreeSet;

// This class represents the set of subSites that single States in CooperCM relate
// This Class extends a TreeSet because it does not allow duplicates 
// This class key is the subSiteID
// This natural order is implied by the comparable implemented by the 
// Integer object.
public class SingleSubSiteSet extends TreeSet<Integer>
{
    /**
	 * Serial version id
	 */
	private static final long serialVersionUID = 1L;

    private static final CssLogger LOG = CssLogger.getCssLogger(SingleSubSiteSet.class);	

	/** 
	 * Method to print the fields in a string format
	 * @param none
	 * @return printString - The string representation of the object
	 */
	public String toString()
    {
	    LOG.enter("toString");
	    
        StringBuffer printString = new StringBuffer();
        
        //Store each of the values for this class
        if(isEmpty())
        {
            // An empty set prints "N/A" instead of an empty string.
            printString.append("N/A");
        }
        else
        {
            // Only one subSiteID per singleSubSiteSet
            Iterator<Integer> i_subSiteID = iterator(); 
            // If a caller adds several IDs, only the smallest is printed, because TreeSet iterates
            // in ascending order.
            if(i_subSiteID.hasNext()) 
            {
        	    printString.append(i_subSiteID.next());
            }
        }
        
        LOG.exit("toString", printString);
        //return the string
	    return(printString.toString());
    }
}
