package css.device.cm.common.component.localstatus.table;

/**
 * A column of the subsite state table: its header, the class of its values, its value in a
 * fresh row and how it behaves. A column linked with configuration fields stands for the
 * {@link Column} it links, which {@link #getColumn()} gives.
 */
public interface ColumnModel {

	/** @return the header */
	String getName();

	/** @return the class of the column's values */
	Class<?> getValueClass();

	/** @return the value of the column in a fresh row */
	Object getDefaultValue();

	/** @return true for the columns the user sets by clicking: their changes show at once */
	boolean isVoteColumn();

	/** @return true when the user may change the column's width */
	boolean isResizable();

	/** @return the column this model shows */
	Column getColumn();

	/**
	 * @param value a value of the column
	 * @return a warning about the value, or null when the value is fine
	 */
	default String getWarning(Object value) {
		// The plain Column constants keep this default, so only a linked model ever warns.
		return null;
	}
}
