package layer;

import com.badlogic.gdx.math.GridPoint2;

import java.io.Serializable;
import java.util.Map;

/**
 * One layer of a level: its index and the context map of every cell, with the cell bounds.
 */
public class LayerData implements Serializable {

	private static final long serialVersionUID = 1L;
	// 层号
	public int index;
	// 单元格 -> 属性 (elements, frozens, ...)
	public Map<GridPoint2, Map<String, String>> cells;
	public int minX;
	public int maxX;
	public int minY;
	public int maxY;
	public float centerX;
	public float centerY;

	@Override
	public String toString() {
		return "LayerData{index=" + index + ", cells=" + (cells == null ? 0 : cells.size()) + "}";
	}
}
