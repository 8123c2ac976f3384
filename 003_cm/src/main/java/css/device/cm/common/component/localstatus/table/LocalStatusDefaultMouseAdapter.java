/*
 * Turns a click on an editable Force vote or Disable vote cell of a SubsiteStateTable into an FSP
 * request sent over the session returned by the supplier. mouseClicked reads the selected row and
 * column and the cell's Boolean value, then hands them to one of two action methods. Each action
 * method picks the set or clear operation from that value and passes the subsite number as the
 * only command value. Its reply callback checks a non-zero result code against the cell's current
 * value and shows an error popup when they differ.
 */
package css.device.cm.common.component.localstatus.table;

import css.core.util.popup.ErrorPopup;
import css.device.cm.common.fsp.StatusCommand;
import css.device.cm.common.fsp.StatusOperation;
import css.device.common.service.session.Session;
import css.device.common.service.session.Task;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * Default mouse adapter for subsite Disable vote and Force vote cells. When
 * table cell is clicked, fsp message is sent to server. If server didn't set
 * value, error popup is displayed.
 */
public class LocalStatusDefaultMouseAdapter extends MouseAdapter {

    /**
     * Queried on every send rather than once, so each request goes through whatever session the
     * supplier returns at that moment.
     */
    private Supplier<Session> sessionSupplier;

    public LocalStatusDefaultMouseAdapter(Supplier<Session> sessionSupplier) {
        Objects.requireNonNull(sessionSupplier);
        this.sessionSupplier = sessionSupplier;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        Object source = mouseEvent.getSource();
        // Events from any other component are ignored.
        if (source instanceof SubsiteStateTable) {
            SubsiteStateTable table = (SubsiteStateTable) source;

            ColumnModel selectedColumnModel = table.getSelectedColumnModel();
            int selectedSubsite = table.getSelectedSubsite();
            // -1 means no row is selected; read-only cells and columns other than the two vote
            // columns send nothing.
            if (selectedSubsite != -1 && table.isCellEditable(selectedSubsite, selectedColumnModel)) {
                if (selectedColumnModel == Column.FORCE_VOTE) {
                    forceVoteAction(table, ((Boolean) table.getValueAt(selectedSubsite, selectedColumnModel)), selectedSubsite);
                } else if (selectedColumnModel == Column.DISABLE_VOTE) {
                    disableVoteAction(table, ((Boolean) table.getValueAt(selectedSubsite, selectedColumnModel)), selectedSubsite);
                }
            }
        }
    }

    /**
     * The boolean read from the cell picks the operation: true sends SET_FORCE_VOTE and false
     * sends CLEAR_FORCE_VOTE, with the subsite index as the REQUESTED_SUBSITE_NUMBER value. In the
     * callback a zero code does nothing, and a non-zero code shows the popup only when the cell no
     * longer holds set.
     */
    private void forceVoteAction(SubsiteStateTable table, boolean set, int subsite) {
        sessionSupplier.get().send(Task.of((code, list) -> {
            if (code != 0) {
                Boolean status = (Boolean) table.getValueAt(subsite, Column.FORCE_VOTE);
                if (status != set) {
                    new ErrorPopup().display(-393219);
                }
            }
        }, set ? StatusOperation.SET_FORCE_VOTE.getKey() : StatusOperation.CLEAR_FORCE_VOTE.getKey(),
                StatusCommand.REQUESTED_SUBSITE_NUMBER.generate(new Integer(subsite))));
    }

    /**
     * Same flow as forceVoteAction, applied to the Disable vote column with its own operation pair
     * and popup code.
     */
    private void disableVoteAction(SubsiteStateTable table, boolean set, int subsite) {
        sessionSupplier.get().send(Task.of((code, list) -> {
            if (code != 0) {
                Boolean status = (Boolean) table.getValueAt(subsite, Column.DISABLE_VOTE);
                if (status != set) {
                    new ErrorPopup().display(-393220);
                }
            }
        }, set ? StatusOperation.SET_DISABLE_VOTE.getKey() : StatusOperation.CLEAR_DISABLE_VOTE.getKey(),
                StatusCommand.REQUESTED_SUBSITE_NUMBER.generate(new Integer(subsite))));
    }
}
