/*
 * A plain holder pairing an ElementType with a list of elements, both public and settable.
 */
package model;

import app.game.covering.Element;

import cn.lorrolix.match3.core.enums.ElementType;

import java.util.List;

/**
 * Elements of one type.
 */
public class ElementGroup {
	public ElementType type;
	public List<Element> elements;
}
