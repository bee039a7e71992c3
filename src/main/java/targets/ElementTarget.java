package targets;

import java.io.Serializable;

/**
 * One PK target: an element type to find on the board. The board lays count cells of it, and the
 * target is done once all of them are picked.
 */
public class ElementTarget implements Serializable {
	private static final long serialVersionUID = 1L;

	public final String code;

	/** Cells of this type on the board; the agent draws at most basic/3 targets, so three each fit. */
	public int count = 3;

	public ElementTarget(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "ElementTarget{code=" + code + ", count=" + count + '}';
	}
}
