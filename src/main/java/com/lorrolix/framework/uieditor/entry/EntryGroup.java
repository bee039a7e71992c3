/*
 * Gson-mapped container entry: the JSON array "childs" lists nested entries, and "transform" and
 * "gray" hold optional flags.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EntryGroup extends EntryBase {
	@SerializedName("childs")
	List<EntryBase> children = new ArrayList<EntryBase>(3);
	@SerializedName("transform")
	private Boolean transform;
	@SerializedName("gray")
	private Boolean gray;

	/**
	 * Appends to whatever list getChildren returns, so it fails after setChildren(null).
	 */
	public void addChild(EntryBase entry) {
		getChildren().add(entry);
	}

	public List<EntryBase> getChildren() {
		return children;
	}

	public Boolean getGray() {
		return gray;
	}

	public Boolean getTransform() {
		return transform;
	}

	public void setChildren(List<EntryBase> children) {
		this.children = children;
	}

	public void setGray(Boolean gray) {
		this.gray = gray;
	}

	public void setTransform(Boolean transform) {
		this.transform = transform;
	}

	@Override
	public String toString() {
		// Prints child entries through their own toString.
		return "EntryGroup [transform=" + transform + ", gray=" + gray + ", children=" + children + "]";
	}

}
