/*
 * Lists the session command configurations used by CommonOperation. COMPARATOR_MODE has the name
 * "convCMGen2GRVMode", value class Integer[] and byte length 1, and toString prints the constant
 * name followed by those three fields.
 */
package css.device.cm.grv.fsp;

import css.device.common.service.session.CommandConfiguration;

public enum CommonSessionCommand implements CommandConfiguration {
	
	COMPARATOR_MODE("convCMGen2GRVMode", Integer[].class, 1);
	
	private String name;
	private Class<?> clazz;
	private int length;

	private CommonSessionCommand(String name, Class<?> clazz, int length) {
		
		this.name = name;
		this.clazz = clazz;
		this.length = length;
	}
	@Override
	public String getName() {
		return name;
	}
	@Override
	public Class<?> getValueClass() {
		return clazz;
	}
	@Override
	public int getByteLenght() {
		return length;
	}
	
	@Override
	public String toString() {
		return name() + " [" + name + ", " + clazz.toString() + ", " + length + "]";
	}

	
}
