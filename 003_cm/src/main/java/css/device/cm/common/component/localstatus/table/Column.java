package css.device.cm.common.component.localstatus.table;

import pnm.config.configwindow.XField;

/**
 * The columns of the subsite state table.
 */
public enum Column implements ColumnModel {

	/**
	 * Only DISABLE_VOTE and FORCE_VOTE are vote columns, and only ALIAS and STATE are resizable;
	 * the table model and the table read these flags for editability, rendering and column sizing.
	 */
	SUBSITE_ID("Subsite ID", String.class, "", false, false),
	ALIAS("Alias", String.class, "", false, true),
	STATE("State", String.class, "", false, true),
	/**
	 * A null default leaves the numeric cells of a fresh row empty until a value is set.
	 */
	LINK_DELAY("Link Delay", Long.class, null, false, false),
	DISABLE_VOTE("Disable Vote", Boolean.class, Boolean.FALSE, true, false),
	VOTED_SUBSITE("Voted Subsite", String.class, "", false, false),
	SIGNAL_QUALITY("Signal Quality", Long.class, null, false, false),
	FORCE_VOTE("Force Vote", Boolean.class, Boolean.FALSE, true, false);

	private final String m_name;
	private final Class<?> m_valueClass;
	private final Object m_defaultValue;
	private final boolean m_vote;
	private final boolean m_resizable;

	Column(String name, Class<?> valueClass, Object defaultValue, boolean vote, boolean resizable) {
		m_name = name;
		m_valueClass = valueClass;
		m_defaultValue = defaultValue;
		m_vote = vote;
		m_resizable = resizable;
	}

	/**
	 * Links the column with a numeric configuration field: a value above the field's current
	 * value gets a warning. The column itself stays unlinked.
	 *
	 * @param field the configuration field, or null when the configuration has none (no
	 *            warning then)
	 * @return a column model that shows this column, linked with the field
	 */
	public ColumnModel linkWithConfigurationFields(XField field) {
		// Each call makes a new model. Lookups compare getColumn(), so this model and the plain
		// constant find the same table index.
		return new LinkedColumn(this, field);
	}

	@Override
	public String getName() {
		return m_name;
	}

	@Override
	public Class<?> getValueClass() {
		return m_valueClass;
	}

	@Override
	public Object getDefaultValue() {
		return m_defaultValue;
	}

	@Override
	public boolean isVoteColumn() {
		return m_vote;
	}

	@Override
	public boolean isResizable() {
		return m_resizable;
	}

	@Override
	public Column getColumn() {
		return this;
	}

	/**
	 * A column linked with a configuration field whose value is the highest value the column
	 * should show.
	 */
	private static class LinkedColumn implements ColumnModel {

		private final Column m_column;
		private final XField m_field;

		LinkedColumn(Column column, XField field) {
			m_column = column;
			m_field = field;
		}

		@Override
		public String getName() {
			return m_column.getName();
		}

		@Override
		public Class<?> getValueClass() {
			return m_column.getValueClass();
		}

		@Override
		public Object getDefaultValue() {
			return m_column.getDefaultValue();
		}

		@Override
		public boolean isVoteColumn() {
			return m_column.isVoteColumn();
		}

		@Override
		public boolean isResizable() {
			return m_column.isResizable();
		}

		@Override
		public Column getColumn() {
			return m_column;
		}

		/**
		 * @return a warning when the value is above the field's value (both read as numbers)
		 */
		@Override
		public String getWarning(Object value) {
			// No field, a value that is not a Number, or a field with no current value: no
			// warning.
			if (m_field == null || !(value instanceof Number) || m_field.get_current_value() == null) {
				return null;
			}
			try {
				// The whole trimmed text must parse as a long, and the cell value is cut to a
				// long. With a limit of 200, the value 201 warns "… is above the <label> (200)";
				// 200 or 200.9 does not.
				long limit = Long.parseLong(m_field.get_current_value().trim());
				return ((Number) value).longValue() > limit
						? getName() + " is above the " + m_field.getLabel() + " (" + limit + ")"
						: null;
			} catch (NumberFormatException e) {
				// A field value such as "10.5" or "" gives no warning instead of failing the
				// render.
				return null;
			}
		}
	}
}
