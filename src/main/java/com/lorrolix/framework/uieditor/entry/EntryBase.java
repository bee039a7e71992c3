/*
 * Base entry for the UI editor's Gson-mapped records, mapping short JSON keys such as w, h, sx, r
 * and ox onto size, scale, rotation and origin fields, plus id, action, visibility, touch and
 * layout data. Flip state has no field: getFlipX and getFlipY read the sign of scaleX and scaleY,
 * and setFlipX and setFlipY rewrite that sign through withFlipSign. A transient metadata map,
 * ignored by Gson, carries extra key/value data attached after parsing and is created on the first
 * put.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

import com.lorrolix.framework.uieditor.layout.EUILayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EntryBase {
	@SerializedName("name")
	private String id;
	@SerializedName("actionName")
	private String actionName;
	@SerializedName("visible")
	private Boolean visible;
	private Float x;
	private Float y;
	@SerializedName("w")
	private Float width;
	@SerializedName("h")
	private Float height;
	@SerializedName("sx")
	private Float scaleX;
	@SerializedName("sy")
	private Float scaleY;
	@SerializedName("r")
	private Float rotation;
	@SerializedName("ox")
	private Float originX;
	@SerializedName("oy")
	private Float originY;
	/**
	 * A primitive, so a missing key leaves it false rather than null.
	 */
	@SerializedName("useLayout")
	private boolean useLayout;
	@SerializedName("touch")
	private String touchable;
	@SerializedName("layout")
	private EUILayout layout;

	private transient Map<String, Object> schemaMetadata;

	/**
	 * Returns the scale's magnitude, negated when flip is true; null or zero becomes 1 so the sign
	 * can carry the flip, e.g. 2.5 with flip gives -2.5, and null without flip gives 1.
	 */
	private static float withFlipSign(Float value, boolean flip) {
		float magnitude = value != null ? Math.abs(value) : 1f;
		// Negating 0 would give -0f, which is not below 0f, so getFlipX would still report false.
		if (magnitude == 0f) {
			magnitude = 1f;
		}
		return flip ? -magnitude : magnitude;
	}

	public String getActionName() {
		return actionName;
	}

	/**
	 * Never null: an unset scale counts as not flipped.
	 */
	public Boolean getFlipX() {
		return scaleX != null && scaleX < 0f;
	}

	public Boolean getFlipY() {
		return scaleY != null && scaleY < 0f;
	}

	public Float getHeight() {
		return height;
	}

	public String getId() {
		return id;
	}

	public EUILayout getLayout() {
		return layout;
	}

	public Float getOriginX() {
		return originX;
	}

	public Float getOriginY() {
		return originY;
	}

	public Float getRotation() {
		return rotation;
	}

	public Float getScaleX() {
		return scaleX;
	}

	public Float getScaleY() {
		return scaleY;
	}

	/**
	 * Returns the live map once one exists, otherwise an immutable empty map, so entries should be
	 * added through putSchemaMetadata.
	 */
	public Map<String, Object> getSchemaMetadata() {
		return schemaMetadata != null ? schemaMetadata : Collections.<String, Object>emptyMap();
	}

	public Object getSchemaMetadata(String key) {
		return schemaMetadata != null ? schemaMetadata.get(key) : null;
	}

	public String getTouchable() {
		return touchable;
	}

	public boolean getUseLayout() {
		return useLayout;
	}

	public Boolean getVisible() {
		return visible;
	}

	public Float getWidth() {
		return width;
	}

	public Float getX() {
		return x;
	}

	public Float getY() {
		return y;
	}

	public void putSchemaMetadata(String key, Object value) {
		// Null keys and values are dropped here, so this method never stores a null value.
		if (key == null || value == null) {
			return;
		}
		if (schemaMetadata == null) {
			schemaMetadata = new HashMap<String, Object>();
		}
		schemaMetadata.put(key, value);
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	/**
	 * Anything but Boolean.TRUE, null included, clears the flip; either way a null or zero scaleX
	 * becomes 1 or -1.
	 */
	public void setFlipX(Boolean flipX) {
		this.scaleX = withFlipSign(this.scaleX, Boolean.TRUE.equals(flipX));
	}

	public void setFlipY(Boolean flipY) {
		this.scaleY = withFlipSign(this.scaleY, Boolean.TRUE.equals(flipY));
	}

	public void setHeight(Float height) {
		this.height = height;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLayout(EUILayout layout) {
		this.layout = layout;
	}

	public void setOriginX(Float originX) {
		this.originX = originX;
	}

	public void setOriginY(Float originY) {
		this.originY = originY;
	}

	public void setRotation(Float rotation) {
		this.rotation = rotation;
	}

	public void setScaleX(Float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(Float scaleY) {
		this.scaleY = scaleY;
	}

	public void setTouchable(String touchable) {
		this.touchable = touchable;
	}

	public void setUseLayout(boolean useLayout) {
		this.useLayout = useLayout;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public void setWidth(Float width) {
		this.width = width;
	}

	public void setX(Float x) {
		this.x = x;
	}

	public void setY(Float y) {
		this.y = y;
	}

}
