package css.core.util.component;

/**
 * Tells a SafeComboBox whether a change of its selection is to be confirmed by the user.
 */
public interface SafeComboBoxTrigger {

	/**
	 * @param current the item selected now
	 * @param proposed the item to be selected
	 * @return true to ask the user first (a user's selection), false to select at once
	 */
	boolean isSafeSelect(Object current, Object proposed);
}
