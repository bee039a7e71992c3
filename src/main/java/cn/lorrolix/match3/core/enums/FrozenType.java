/*
 * Holds the single frozen overlay code and image, with a lookup by code that returns null when
 * nothing matches.
 */
package cn.lorrolix.match3.core.enums;

public enum FrozenType {
	frozen("e1", "element/frozen");

	public String code;

	public String imageName;

	private FrozenType(String code, String imageName) {
		this.code = code;
		this.imageName = imageName;
	}

	public static FrozenType getFrozenType(String code) {
		for (FrozenType ft : values()) {
			if (ft.code.equals(code)) {
				return ft;
			}
		}
		return null;
	}
}
