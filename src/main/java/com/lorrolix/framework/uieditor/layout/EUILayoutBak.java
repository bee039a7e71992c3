/*
 * Holds the same align, pivot, offset, pad and fill fields as EUILayout, with the same factories
 * and presets, but apply and resetBy use their own formulas. apply sizes the actor from the parent
 * and fill ratios, then places it from an anchor and a pivot offset; resetBy derives ax/ay from an
 * actor's current place. EUILayoutHandler stores EUILayout, not this type.
 */
package com.lorrolix.framework.uieditor.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import java.io.Serializable;

import com.badlogic.gdx.Gdx;

public class EUILayoutBak implements Serializable, Cloneable {

    /**
     * Same constants as EUILayout.PresetType but a separate enum, so values of one cannot be
     * passed where the other is expected.
     */
    public static enum PresetType{
        CENTER,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        /** 宽高都填满父容器 */
        FILL,
        /** 填满宽度，居中 */
        FILL_WIDTH,
        /** 填满高度，居中 */
        FILL_HEIGHT,
        /** 填满宽度，居中 */
        FILL_WIDTH_CENTER,
        /** 填满宽度，靠上对齐 */
        FILL_WIDTH_TOP,
        /** 填满宽度，靠下对齐 */
        FILL_WIDTH_BOTTOM
    }

    private static final long serialVersionUID = 1L;
    /**
     * 12 is Align.bottom|Align.left; with pivots defaulting to 0, a new instance puts the actor's
     * bottom-left corner on the bottom-left pad corner.
     */
    public int align = 12;
    public float fillPadLeft, fillPadRight, fillPadTop, fillPadBottom;
    public float ax, ay;
    /**
     * A ratio above 0 sizes that dimension to parent size times the ratio; 0 or less keeps the
     * actor's own size.
     */
    public float fillHeightByParent, fillWidthByParent;
    public float pivotX, pivotY;

    public static EUILayoutBak of(int align, float pivotX, float pivotY, float ax, float ay) {
        return of(align, pivotX, pivotY, ax, ay, 0, 0);
    }

    /**
     * 简便工厂方法
     */
    public static EUILayoutBak of(int align, float pivotX, float pivotY, float ax, float ay, float fillWidthByParent, float fillHeightByParent) {
        EUILayoutBak ret = new EUILayoutBak();
        ret.align = align;
        ret.ax = ax;
        ret.ay = ay;
        ret.pivotX = pivotX;
        ret.pivotY = pivotY;
        ret.fillWidthByParent = fillWidthByParent;
        ret.fillHeightByParent = fillHeightByParent;
        return ret;
    }

    public static EUILayoutBak bottom() {
        return of(4, 0.5f, 0, 0, 0);
    }

    public static EUILayoutBak center() {
        return of(1, 0.5f, 0.5f, 0, 0);
    }

    public static EUILayoutBak top() {
        return of(2, 0.5f, 1, 0, 0);
    }

    public static EUILayoutBak topLeft(float ax, float ay) {
        EUILayoutBak ret = new EUILayoutBak();
        // Top-left align with pivotX 0 and pivotY 1 pins the actor's top-left corner, then ax/ay
        // are added.
        ret.align = 10;
        ret.pivotY = 1;
        ret.ax = ax;
        ret.ay = ay;
        return ret;
    }

    public static EUILayoutBak createPreset(PresetType type) {
        // A null type throws NullPointerException; FILL_WIDTH and FILL_WIDTH_CENTER build the same
        // layout.
        switch (type) {
            case CENTER:
                return center();
            case TOP:
                return top();
            case BOTTOM:
                return bottom();
            case LEFT:
                return of(8, 0, 0.5f, 0, 0);
            case RIGHT:
                return of(16, 1, 0.5f, 0, 0);
            case TOP_LEFT:
                return topLeft(0, 0);
            case TOP_RIGHT:
                return of(18, 1, 1, 0, 0);
            case BOTTOM_LEFT:
                return of(12, 0, 0, 0, 0);
            case BOTTOM_RIGHT:
                return of(20, 1, 0, 0, 0);
            case FILL:
                return fill();
            case FILL_WIDTH:
                return fillWidthCenter();
            case FILL_HEIGHT:
                return of(1, 0.5f, 0.5f, 0, 0, 0, 1);
            case FILL_WIDTH_CENTER:
                return fillWidthCenter();
            case FILL_WIDTH_TOP:
                return fillWidthTop();
            case FILL_WIDTH_BOTTOM:
                return fillWidthBottom();
            default:
                return center();
        }
    }

    public static EUILayoutBak fill() {
        EUILayoutBak layout = new EUILayoutBak();
        layout.fillWidthByParent = 1;
        layout.fillHeightByParent = 1;
        return layout;
    }

    public static EUILayoutBak fillWidthBottom() {
        EUILayoutBak layout = new EUILayoutBak();
        layout.align = 12;
        layout.ax = 0;
        layout.ay = 0;
        layout.fillWidthByParent = 1;
        layout.fillHeightByParent = 0;
        layout.pivotX = 0;
        layout.pivotY = 0;
        return layout;
    }

    public static EUILayoutBak fillWidthCenter() {
        EUILayoutBak layout = new EUILayoutBak();
        layout.align = 1;
        layout.ax = 0;
        layout.ay = 0;
        layout.fillWidthByParent = 1;
        layout.fillHeightByParent = 0;
        layout.pivotX = 0.5f;
        layout.pivotY = 0.5f;
        return layout;
    }

    public static EUILayoutBak fillWidthTop() {
        EUILayoutBak layout = new EUILayoutBak();
        layout.align = 10;
        layout.ax = 0;
        layout.ay = 0;
        layout.fillWidthByParent = 1;
        layout.fillHeightByParent = 0;
        layout.pivotX = 0;
        layout.pivotY = 1;
        return layout;
    }

    /**
     * No-op without an actor or a parent.
     */
    public void apply(Actor actor) {
        if (actor == null) {
            return;
        }

        Actor parent = actor.getParent();
        if (parent == null) {
            return;
        }

        float parentWidth = parent.getWidth();
        float parentHeight = parent.getHeight();

        boolean fillW = fillWidthByParent > 0;
        boolean fillH = fillHeightByParent > 0;

        // Size before padding; when not filling it is the actor's current size.
        float targetWidth = fillW ? parentWidth * fillWidthByParent : actor.getWidth();
        float targetHeight = fillH ? parentHeight * fillHeightByParent : actor.getHeight();

        float adjustedWidth = actor.getWidth();
        float adjustedHeight = actor.getHeight();

        // Pads come off the filled size, clamped at 0: 400 with pads 10 and 10 gives 380.
        if (fillW) {
            adjustedWidth = Math.max(0, targetWidth - fillPadLeft - fillPadRight);
        }
        if (fillH) {
            adjustedHeight = Math.max(0, targetHeight - fillPadTop - fillPadBottom);
        }

        if (fillW || fillH) {
            actor.setSize(adjustedWidth, adjustedHeight);
        }

        // Uses the target size, not the adjusted size set above: with the 400/380 example and
        // pivotX 0.5 the offset is 200, and with a centered anchor of 200 the actor lands at x = 0
        // while 380 wide.
        float pivotOffsetX = targetWidth * pivotX;
        float pivotOffsetY = targetHeight * pivotY;

        // Starts at the middle of the padded area and is replaced by an edge only when align has
        // the left/right or bottom/top bit.
        float anchorX = (parentWidth - fillPadLeft - fillPadRight) * 0.5f + fillPadLeft;
        float anchorY = (parentHeight - fillPadTop - fillPadBottom) * 0.5f + fillPadBottom;

        if (Align.isLeft(align)) {
            anchorX = fillPadLeft;
        } else if (Align.isRight(align)) {
            anchorX = parentWidth - fillPadRight;
        }

        if (Align.isBottom(align)) {
            anchorY = fillPadBottom;
        } else if (Align.isTop(align)) {
            anchorY = parentHeight - fillPadTop;
        }

        actor.setPosition(
                ax - pivotOffsetX + anchorX,
                ay - pivotOffsetY + anchorY
        );

        boolean isApplyed = actor instanceof IEUILayoutApplyed;
    }

    public EUILayoutBak copy() {
        try {
            // All fields are primitives, so the clone is independent; on failure it logs and
            // returns null.
            return (EUILayoutBak) clone();
        } catch (CloneNotSupportedException e) {
            Gdx.app.error("Framework", "EUILayoutBak copy failed", e);
            return null;
        }
    }

    public boolean hasFillPadding() {
        return fillPadLeft > 0 || fillPadRight > 0
                || fillPadTop > 0 || fillPadBottom > 0;
    }

    public boolean isFillLayout() {
        return fillWidthByParent > 0 || fillHeightByParent > 0;
    }

    public void reset() {
        // Pivot goes to 0.5, unlike the field default 0.
        align = 12;
        ax = 0;
        ay = 0;

        fillHeightByParent = 0;
        fillWidthByParent = 0;

        fillPadBottom = 0;
        fillPadLeft = 0;
        fillPadRight = 0;
        fillPadTop = 0;

        pivotX = 0.5f;
        pivotY = 0.5f;
    }

    public void resetBy(Actor actor) {
        // Needs a non-null actor; without a parent the fields stay unchanged.
        if (actor.getParent() == null) return;

        Actor parent = actor.getParent();
        // The pivot is scaled against the size widened by that axis's pads: width 380, pads 10 and
        // 10, pivotX 0.5 give 200.
        float centerX = (actor.getWidth() + fillPadLeft + fillPadRight) * pivotX;
        float centerY = (actor.getHeight() + fillPadTop + fillPadBottom) * pivotY;
        ax = actor.getX() + centerX;
        ay = actor.getY() + centerY;
        if (Align.isTop(align)) {
            ay -= parent.getHeight() + fillPadTop;
        } else if (Align.isBottom(align)) {
            ay -= fillPadBottom;
        } else {
            ay -= (parent.getHeight() - fillPadTop - fillPadBottom) * 0.5f + fillPadBottom;
        }
        // Subtracts the same X anchor apply uses: x 0, centerX 200, anchor 200 give ax = 0,
        // matching the apply example.
        if (Align.isLeft(align)) {
            ax -= fillPadLeft;
        } else if (Align.isRight(align)) {
            ax -= parent.getWidth() - fillPadRight;
        } else {
            ax -= (parent.getWidth() - fillPadLeft - fillPadRight) * 0.5f + fillPadLeft;
        }
    }

    @Override
    public String toString() {
        // The text says EUILayout, not this class's name; pads are left out.
        return String.format("EUILayout{align=%d, ax=%.2f, ay=%.2f, fillW=%.2f, fillH=%.2f, pivotX=%.2f, pivotY=%.2f}",
                align, ax, ay, fillWidthByParent, fillHeightByParent, pivotX, pivotY);
    }
}
