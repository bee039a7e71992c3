/*
 * Gson-mapped clipping container: the JSON array "childs" holds nested entries and "transform" an
 * optional flag.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EntryClippingGroup extends EntryBase{
	@SerializedName("childs")
	List<EntryBase> children = new ArrayList<>(3);
	@SerializedName("transform")
	private Boolean transform;

	/**
	 * Appends to the list returned by getChildren, so it fails if setChildren was given null.
	 */
	public void addChild(EntryBase entry){
		getChildren().add(entry);
	}

	public List<EntryBase> getChildren() {
		return children;
	}

	public Boolean getTransform() {
		return transform;
	}

	public void setChildren(List<EntryBase> children) {
		this.children = children;
	}

	public void setTransform(Boolean transform) {
		this.transform = transform;
	}

	@Override
	public String toString() {
		return "EntryGroup [transform=" + transform + ", children=" + children+"]";
	}

}
