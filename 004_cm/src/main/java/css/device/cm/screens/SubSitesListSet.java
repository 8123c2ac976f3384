package css.device.cm.screens;

import css.core.util.CssLogger;

import java.util.TreeSet;

//This class represents the set of subSites that the CM has defined
//This Class extends a Treeset because it does not allow duplicates 
//This class key is the subSiteID
//This natural order is implied by the comparable implemented by the 
//Integer object.
public class SubSitesListSet extends TreeSet<Integer>
{

    /**
	 * Serial version id
	 */
	private static final long serialVersionUID = 1L;
	
	private static final CssLogger LOG = CssLogger.getCssLogger(SubSitesListSet.class);

	
	/** 
	 * Method to print the fields in a string format
	 * @param none
	 * @return printString - The string representation of the object
	 */
	public String toString()
    {
        LOG.enter("toString");
        
        StringBuffer printString = new StringBuffer();
        int length = 0;
        
        //Store each of the values for this class 
        //iterate over the treeset
        for(Integer subSiteID : this)
        {
            printString.append(subSiteID).append(", ");
        }
        // Every ID is followed by ", ". A short list has the trailing separator removed, for
        // example {1,2} gives "1, 2, ", which becomes "1, 2".
        length = printString.length();
        if(length > 0)
        {
            // At 66 characters or more, the text is cut at the first separator found at or after
            // index 60 and ends with ", ...". The 6-character gap ensures such a separator exists,
            // since the string always ends with one.
            if(length >= 66)
            {
                //truncate the list after the first separator past position 60
                printString.replace(printString.indexOf(", ", 60), length, ", ...");
            }
            else
            {
                printString.delete(length - 2, length);
            }
        }
        else
        {
            printString.append("N/A");
        }
        LOG.exit("toString");
        //return the string
        return(printString.toString());
    }
}
