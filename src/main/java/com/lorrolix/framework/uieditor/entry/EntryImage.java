/*
 * Holds one image element read from JSON by Gson. Short keys such as res, c, tpl and gray fill the
 * flat fields directly. A nested np object is first parsed into an EntrySchemaNinePatch, and
 * afterSchemaLoad then unpacks it into the left, right, top, bottom and patchLoop fields. Flip
 * state lives in EntryBase, and the flip getters and setters here only forward to it.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

public class EntryImage extends EntryBase implements EntrySchemaAware, EntryNinePatchTarget {
    @SerializedName("res")
    private String drawable;

    @SerializedName("c")
    private String color;

    @SerializedName("scaling")
    private String scaling;

    @SerializedName("tpl")
    private Boolean isTemplate;

    @SerializedName("gray")
    private Boolean gray;

    /**
     * Nothing in this class assigns this holder except afterSchemaLoad, which copies it out and
     * then clears it.
     */
    @SerializedName("np")
    private EntrySchemaNinePatch ninePatch;

    private Integer left;
    private Integer right;
    private Integer top;
    private Integer bottom;
    private Boolean patchLoop;

    public String getDrawable() {
        return drawable;
    }

    public void setDrawable(String drawable) {
        this.drawable = drawable;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getScaling() {
        return scaling;
    }

    public void setScaling(String scaling) {
        this.scaling = scaling;
    }

    public Boolean getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(Boolean isTemplate) {
        this.isTemplate = isTemplate;
    }

    public Integer getLeft() {
        return left;
    }

    public void setLeft(java.lang.Integer left) {
        this.left = left;
    }

    public Integer getRight() {
        return right;
    }

    public void setRight(java.lang.Integer right) {
        this.right = right;
    }

    public Integer getTop() {
        return top;
    }

    public void setTop(java.lang.Integer top) {
        this.top = top;
    }

    public Integer getBottom() {
        return bottom;
    }

    public void setBottom(java.lang.Integer bottom) {
        this.bottom = bottom;
    }

    public Boolean getPatchLoop() {
        return patchLoop;
    }

    public void setPatchLoop(Boolean patchLoop) {
        this.patchLoop = patchLoop;
    }

    public Boolean getFlipX() {
        return super.getFlipX();
    }

    public void setFlipX(Boolean flipX) {
        super.setFlipX(flipX);
    }

    public Boolean getFlipY() {
        return super.getFlipY();
    }

    public void setFlipY(Boolean flipY) {
        super.setFlipY(flipY);
    }

    public Boolean getGray() {
        return gray;
    }

    public void setGray(Boolean gray) {
        this.gray = gray;
    }

    /**
     * Copies every np value over the flat fields, nulls included. For example, JSON with left 2
     * and np {"r":3} ends with left null and right 3. Clearing the holder afterwards makes a
     * repeat call do nothing.
     */
    @Override
    public void afterSchemaLoad() {
        if (ninePatch != null) {
            ninePatch.applyTo(this);
            ninePatch = null;
        }
    }

    /**
     * Lists only drawable and color; the scaling, flags and insets are left out.
     */
    @Override
    public String toString() {
        return "EntryImage [drawable=" + drawable + ", color=" + color + "]";
    }
}
