/*
 * Describes an image button loaded from JSON by Gson, with up, down and checked image names, a
 * tint colour under key c and nine-patch insets. A nested np object is read into
 * EntrySchemaNinePatch, and afterSchemaLoad copies it onto the inset and patchLoop fields, so
 * those fields are complete only once that call has run. The flip getters and setters read and
 * write the state kept in EntryBase.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

public class EntryImageButton extends EntryBase implements EntrySchemaAware, EntryNinePatchTarget {
    private Integer left;
    private Integer right;
    private Integer top;
    private Integer bottom;
    private Boolean transform;
    private transient Boolean flipX;
    private transient Boolean flipY;

    @SerializedName("res")
    private String imageUp;
    private String imageDown;
    private String imageChecked;
    @SerializedName("c")
    private String imageColor;
    @SerializedName("np")
    private EntrySchemaNinePatch ninePatch;
    private Boolean patchLoop;

    public Integer getLeft() {
        return left;
    }

    public void setLeft(Integer left) {
        this.left = left;
    }

    public Integer getRight() {
        return right;
    }

    public void setRight(Integer right) {
        this.right = right;
    }

    public Integer getTop() {
        return top;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public Integer getBottom() {
        return bottom;
    }

    public void setBottom(Integer bottom) {
        this.bottom = bottom;
    }

    public Boolean getTransform() {
        return transform;
    }

    public void setTransform(Boolean transform) {
        this.transform = transform;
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

    public String getImageUp() {
        return imageUp;
    }

    public void setImageUp(String imageUp) {
        this.imageUp = imageUp;
    }

    public String getImageDown() {
        return imageDown;
    }

    public void setImageDown(String imageDown) {
        this.imageDown = imageDown;
    }

    public String getImageChecked() {
        return imageChecked;
    }

    public void setImageChecked(String imageChecked) {
        this.imageChecked = imageChecked;
    }

    public String getImageColor() {
        return imageColor;
    }

    public void setImageColor(String imageColor) {
        this.imageColor = imageColor;
    }

    public Boolean getPatchLoop() {
        return patchLoop;
    }

    public void setPatchLoop(Boolean patchLoop) {
        this.patchLoop = patchLoop;
    }

    /**
     * Runs the np values through the inset and patchLoop setters, so all five fields are replaced,
     * with null for any key np lacks. The holder is then cleared, so a second call changes
     * nothing.
     */
    @Override
    public void afterSchemaLoad() {
        if (ninePatch != null) {
            ninePatch.applyTo(this);
            ninePatch = null;
        }
    }
}
