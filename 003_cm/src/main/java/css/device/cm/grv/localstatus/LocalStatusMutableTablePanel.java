/*
 * Table panel showing the local status of 96 subsites. It switches its columns when told that the
 * comparator mode has changed. In ANALOG mode the table gains a SIGNAL_QUALITY column, and its
 * LINK_DELAY column is linked to the cmDigitalInputDelay field of the grv_configuration window. In
 * any other mode LINK_DELAY is plain and SIGNAL_QUALITY is absent. The decoding strategy and the
 * mouse handling live in the base class and in LocalStatusDefaultMouseAdapter.
 */
package css.device.cm.grv.localstatus;

import css.core.util.CSSUtilities;
import css.device.cm.common.component.localstatus.LocalStatusTablePanel;
import css.device.cm.common.component.localstatus.table.Column;
import css.device.cm.common.component.localstatus.table.ColumnModel;
import css.device.cm.common.component.localstatus.table.LocalStatusDefaultMouseAdapter;
import css.device.cm.common.component.localstatus.table.SubsiteTableModel;
import css.device.cm.common.fsp.RealTimeDataDecodingStrategy;
import css.device.cm.grv.localstatus.status.ComparatorMode;
import css.device.common.screens.component.ChangeObserver;

import java.util.Arrays;
import java.util.List;

public class LocalStatusMutableTablePanel extends LocalStatusTablePanel implements ChangeObserver<ComparatorMode>{

	private static final long serialVersionUID = -495699390936362127L;
	
	/**
	 * Row count passed to every SubsiteTableModel this panel creates.
	 */
	private static final int SUBSITES = 96;
	private static final String WINDOW_NAME = "grv_configuration";
	private static final String DELAY_FIELD_NAME = "cmDigitalInputDelay";
	
	public LocalStatusMutableTablePanel(RealTimeDataDecodingStrategy<LocalStatusTablePanel> strategy) {
		// The starting columns match the non-ANALOG set, except that LINK_DELAY is linked to the
		// configuration field as in ANALOG mode.
		super(new SubsiteTableModel(Arrays
				.asList(
						Column.SUBSITE_ID,
						Column.ALIAS,
						Column.STATE,
						Column.LINK_DELAY.linkWithConfigurationFields(CSSUtilities.getFieldInTable(WINDOW_NAME, DELAY_FIELD_NAME)),
						Column.DISABLE_VOTE,
						Column.VOTED_SUBSITE,
						Column.FORCE_VOTE),SUBSITES), strategy);
		
		// Passes getSession as a method reference instead of the session object the panel has now.
		addMouseListener(new LocalStatusDefaultMouseAdapter(this::getSession));
	}

	@Override
	public void updateValue(ComparatorMode mode) {
		// Replaces the whole model on each change, so the rows start over from a new model with 96
		// subsites.
		setTableModel(new SubsiteTableModel(getColumnsFor(mode), SUBSITES));
	}
	
	private List<ColumnModel> getColumnsFor(ComparatorMode mode) {
		return mode == ComparatorMode.ANALOG ? 
				Arrays.asList(Column.SUBSITE_ID,
						Column.ALIAS,
						Column.STATE,
						Column.LINK_DELAY.linkWithConfigurationFields(CSSUtilities.getFieldInTable(WINDOW_NAME, DELAY_FIELD_NAME)),
						Column.DISABLE_VOTE,
						Column.VOTED_SUBSITE,
						Column.SIGNAL_QUALITY,
						Column.FORCE_VOTE) :
				Arrays.asList(Column.SUBSITE_ID,
						Column.ALIAS,
						Column.STATE,
						Column.LINK_DELAY,
						Column.DISABLE_VOTE,
						Column.VOTED_SUBSITE,
						Column.FORCE_VOTE);
	}
	
}
