package model;

import com.badlogic.gdx.math.GridPoint3;

import java.io.Serializable;

/**
 * Two linked cells (x, y, layer) that must be taken together.
 */
public class LinkPair implements Serializable {

	private static final long serialVersionUID = 1L;
	public GridPoint3 first;
	public GridPoint3 second;

	public LinkPair(GridPoint3 first, GridPoint3 second) {
		this.first = first;
		this.second = second;
	}
}
