package cn.lorrolix.alrobex.enums;

/**
 * The pets. code is the key of the pet's record in the pet store and the name the rooms give;
 * unlockedLevel is the level to play next at which the pet opens.
 */
public enum PetType {
	petA("petA", 5),
	petB("petB", 20),
	petC("petC", 40),
	petD("petD", 60),
	petE("petE", 80);

	public String code;
	public int unlockedLevel;

	private PetType(String code, int unlockedLevel) {
		this.code = code;
		this.unlockedLevel = unlockedLevel;
	}

	/**
	 * The type with this code, or null when none has it.
	 */
	public static PetType getPetType(String code) {
		for (PetType petType : values()) {
			if (petType.code.equals(code)) {
				return petType;
			}
		}
		return null;
	}
}
