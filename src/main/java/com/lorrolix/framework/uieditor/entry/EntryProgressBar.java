/*
 * Describes a progress bar loaded from JSON by Gson. Images, colours, progress amounts and insets
 * may arrive in the flat fields or in the nested res, c, progress and np objects. afterSchemaLoad
 * passes this entry to each nested object so it can copy its values out, then nulls the holder.
 * Flip state is forwarded to EntryBase.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

public class EntryProgressBar extends EntryBase implements EntrySchemaAware, EntryNinePatchTarget {
    private String progressType;

    /**
     * Unlike the image entries, res and c here hold nested objects, so a plain string under either
     * key does not match these types.
     */
    @SerializedName("res")
    private EntrySchemaProgressResource progressResource;

    @SerializedName("c")
    private EntrySchemaProgressColor progressColor;

    private String progressBar;
    private String progressBg;
    private String barColor;
    private String bgColor;

    private String progressMapping;

    /**
     * Both amounts are boxed Float values and stay null until something sets them.
     */
    private Float currentProgress;
    private Float totalProgress;

    @SerializedName("progress")
    private EntrySchemaProgress progress;

    @SerializedName("np")
    private EntrySchemaNinePatch ninePatch;

    private transient Boolean flipX;
    private transient Boolean flipY;
    private Integer left;
    private Integer right;
    private Integer top;
    private Integer bottom;

    public String getProgressType() {
        return progressType;
    }

    public void setProgressType(String progressType) {
        this.progressType = progressType;
    }

    public String getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(String progressBar) {
        this.progressBar = progressBar;
    }

    public String getProgressBg() {
        return progressBg;
    }

    public void setProgressBg(String progressBg) {
        this.progressBg = progressBg;
    }

    public String getProgressMapping() {
        return progressMapping;
    }

    public void setProgressMapping(String progressMapping) {
        this.progressMapping = progressMapping;
    }

    public String getBarColor() {
        return barColor;
    }

    public void setBarColor(String barColor) {
        this.barColor = barColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public Float getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(Float currentProgress) {
        this.currentProgress = currentProgress;
    }

    public Float getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(Float totalProgress) {
        this.totalProgress = totalProgress;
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

    /**
     * Applies res, c, progress and np in that order, so if two holders set the same field the
     * later one wins. Each holder is cleared after use, so a repeat call does nothing. This class
     * has no setPatchLoop, so the loop flag in np falls to the interface default and is dropped.
     * For example, np {"l":3,"loop":true} sets left to 3, sets right, top and bottom to null, and
     * stores no loop value.
     */
    @Override
    public void afterSchemaLoad() {
        if (progressResource != null) {
            progressResource.applyTo(this);
            progressResource = null;
        }
        if (progressColor != null) {
            progressColor.applyTo(this);
            progressColor = null;
        }
        if (progress != null) {
            progress.applyTo(this);
            progress = null;
        }
        if (ninePatch != null) {
            ninePatch.applyTo(this);
            ninePatch = null;
        }
    }
}
