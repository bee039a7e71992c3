/*
 * Plain image entry with a drawable name and nine-patch insets. It implements neither
 * EntrySchemaAware nor EntryNinePatchTarget, so no nested np object is ever unpacked into it, and
 * each field is set only by its own setter or its own JSON key.
 */
package com.lorrolix.framework.uieditor.entry;

public class EntryLocalizableImage extends EntryBase {
    private String drawable;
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

    /**
     * Reports the drawable alone; the insets and patchLoop are left out.
     */
    @Override
    public String toString() {
        return "EntryLocalizableImage [drawable=" + drawable + "]";
    }
}
