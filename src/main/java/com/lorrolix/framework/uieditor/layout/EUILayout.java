/*
 * Positions and sizes a Scene2D actor inside its parent without a Table. apply reads the parent's
 * size, may resize the actor to a fraction of it minus the fill pads, then puts the actor's pivot
 * point on an anchor picked from the Align bits, plus the ax/ay offset. The static factories and
 * createPreset build ready-made field sets. resetBy runs the placement backwards to recover ax/ay
 * from where an actor already sits.
 */
package com.lorrolix.framework.uieditor.layout;

import com.google.gson.annotations.SerializedName;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import java.io.Serializable;

import com.badlogic.gdx.Gdx;

/**
 * 简化版的布局属性：在Scene2D的Actor属性之外加上锚点、填充等属性，就可以直接定位，而不需要用Table。<br>
 * 布局属性不保存在Actor上，由外部的处理器（EUILayoutHandler）保存和应用。<br>
 * 同时提供了一些预置布局（preset）。<br>
 */
public class EUILayout implements Serializable , Cloneable{

    /**
     * Each constant maps to one factory in createPreset; FILL_WIDTH and FILL_WIDTH_CENTER give the
     * same layout.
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

    /** 对齐方式，取值同Align */
    @SerializedName("align")
    public int align=12;
    /** 填满父容器时四周的边距 */
    @SerializedName("fpL")
    public float fillPadLeft;
    /**
     * Besides shrinking a filled size, the pads move the anchor in apply even when no fill ratio
     * is set, so they also shift fixed-size actors.
     */
    @SerializedName("fpR")
    public float fillPadRight;
    @SerializedName("fpT")
    public float fillPadTop;
    @SerializedName("fpB")
    public float fillPadBottom;
    /** 在指定位置的基础上再偏移一定位置 */
    @SerializedName("x")
    public float ax;
    /**
     * Offsets are added after alignment in the parent's y-up coordinates, so a positive ay moves
     * the actor up whatever the align.
     */
    @SerializedName("y")
    public float ay;
    /** 按父容器比例设置高度，例如该值为0.5则表示高度是父容器的一半 */
    @SerializedName("fillH")
    public float fillHeightByParent;
    /** 按父容器比例设置宽度，例如该值为0.5则表示宽度是父容器的一半 */
    @SerializedName("fillW")
    public float fillWidthByParent;
    /**
     * pivotX，值为0、0.5、1时，其实等同于left、center和right<br>
     * 按宽度的比例表示的锚点，例如为0.5表示X坐标在宽中间
     */
    @SerializedName("px")
    public float pivotX;
    /**
     * pivotY，值为0、0.5、1时，其实等同于bottom、center和top<br>
     * 按高度的比例表示的锚点，例如为0.5表示Y坐标在高中间
     */
    @SerializedName("py")
    public float pivotY;

    /**
     * Does nothing for a null actor or one without a parent, because the parent's current size is
     * the reference; it must run after the parent has its final size.
     */
    public void apply(Actor actor){
        //对 actor 实例按照 EUILayout 对象中定义的属性进行布局和属性设置。
        if (actor == null) {
            return;
        }

        Actor parent=actor.getParent();
        if (parent == null) {
            return;
        }

        float parentWidth = parent.getWidth();
        float parentHeight = parent.getHeight();

        //记录是否按父容器比例填充
        boolean fillW = fillWidthByParent > 0;
        boolean fillH = fillHeightByParent > 0;

        //确定新的宽度和高度
        float newW = fillW ? parentWidth * fillWidthByParent : actor.getWidth();
        float newH = fillH ? parentHeight * fillHeightByParent : actor.getHeight();

        //应用padding后调整尺寸
        float actualW = fillW ?
            Math.max(0, newW - fillPadLeft - fillPadRight) :
            actor.getWidth();
        // Pads come off the filled size, clamped at 0: parent width 400, ratio 1, pads 10 and 10
        // give width 380; pads larger than the size give 0.
        float actualH = fillH ?
            Math.max(0, newH - fillPadTop - fillPadBottom) :
            actor.getHeight();

        //更新actor尺寸
        if(fillW || fillH){
            actor.setSize(actualW, actualH);
        }

        //计算pivot偏移（使用更新后的尺寸）
        float pivotOffsetX = actor.getWidth() * pivotX;
        float pivotOffsetY = actor.getHeight() * pivotY;

        //对齐处理
        float baseX = Align.isLeft(align) ?
            fillPadLeft :
            Align.isRight(align) ?
                (parentWidth - fillPadRight) :
                (parentWidth - fillPadLeft - fillPadRight) * 0.5f + fillPadLeft;

        // The anchor is the padded near edge for left/bottom, the padded far edge for right/top,
        // otherwise the middle of the padded area. With the 380 example, center align and pivotX
        // 0.5: baseX = (400-20)*0.5+10 = 200, pivot offset 190, x = 0-190+200 = 10, the left pad.
        float baseY = Align.isBottom(align) ?
            fillPadBottom :
            Align.isTop(align) ?
                (parentHeight - fillPadTop) :
                (parentHeight - fillPadTop - fillPadBottom) * 0.5f + fillPadBottom;

        //设置最终位置（注意：setPosition使用左下角坐标系）
        actor.setPosition(
            ax - pivotOffsetX + baseX,
            ay - pivotOffsetY + baseY
        );

        // Runs last, so the implementing actor sees its final size and position.
        if(actor instanceof  IEUILayoutApplyed){
            ((IEUILayoutApplyed)actor).layoutApplyed(this);
        }
    }

    /**
     * 克隆一份
     */
    public EUILayout copy(){
        // Every field is a primitive, so the clone can be edited without touching the source; on
        // failure the error is logged and null is returned.
        try {
            return  (EUILayout)clone();
        } catch (CloneNotSupportedException e) {
            Gdx.app.error("Framework","EUILayout copy failed",e);
            return null;
        }
    }

    // ##################################################
    /** 简便工厂方法 */
    public static EUILayout of(int align,float pivotX,float pivotY,float ax,float ay){
        // Both fill ratios and all pads stay 0, so the actor keeps its own size.
        return of(align,pivotX,pivotY,ax,ay,0,0);
    }

    /** 简便工厂方法 */
    public static EUILayout of(int align, float pivotX, float pivotY, float ax, float ay, float fillWidthByParent, float fillHeightByParent){
        EUILayout ret=new EUILayout();
        ret.align = align;
        ret.ax = ax;
        ret.ay = ay;
        ret.pivotX = pivotX;
        ret.pivotY = pivotY;
        ret.fillWidthByParent = fillWidthByParent;
        ret.fillHeightByParent = fillHeightByParent;
        return ret;
    }

    public static EUILayout bottom(){
        // Align 4 is Align.bottom with no horizontal bit, so x centers; pivot (0.5, 0) puts the
        // actor's bottom-center on the parent's bottom-center.
        return of(4,0.5f,0,0,0);
    }

    public static EUILayout center(){
        return of(1,0.5f,0.5f,0,0);
    }

    public static EUILayout top(){
        return of(2,0.5f,1,0,0);
    }

    public static EUILayout topLeft(float ax,float ay){
        EUILayout ret=new EUILayout();
        // Align 10 is top plus left; pivotX stays 0 and pivotY is 1, so the actor's top-left
        // corner lands on the parent's top-left before ax/ay are added.
        ret.align=10;
        ret.pivotY=1;
        ret.ax=ax;
        ret.ay=ay;
        return ret;
    }

    /**
     * 通过预设类型，创建一个布局属性对象。
     */
    public static EUILayout createPreset(PresetType type){
        // A null type throws NullPointerException here.
        switch (type) {
            case CENTER:
                return center();
            case TOP:
                return top();
            case BOTTOM:
                return bottom();
            case LEFT:
                return of(8,0,0.5f,0,0);
            case RIGHT:
                return of(16,1,0.5f,0,0);
            case TOP_LEFT:
                return topLeft(0,0);
            case TOP_RIGHT:
                return of(18,1,1,0,0);
            case BOTTOM_LEFT:
                return of(12,0,0,0,0);
            case BOTTOM_RIGHT:
                return of(20,1,0,0,0);
            case FILL:
                return fill();
            case FILL_WIDTH:
                return fillWidthCenter();
            case FILL_HEIGHT:
                return of(1,0.5f,0.5f,0,0, 0,1);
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

    /**
     * 根据对齐方式计算X方向的锚点位置
     */
    private float resolveAnchorX(float parentWidth) {
        // Same choice as baseX/baseY in apply; resetBy inverts apply only while both match.
        if (Align.isLeft(align)) {
            return fillPadLeft;
        } else if (Align.isRight(align)) {
            return parentWidth - fillPadRight;
        } else {
            return (parentWidth - fillPadLeft - fillPadRight)
                * 0.5f + fillPadLeft;
        }
    }

    private float resolveAnchorY(float parentHeight) {
        if (Align.isBottom(align)) {
            return fillPadBottom;
        } else if (Align.isTop(align)) {
            return parentHeight - fillPadTop;
        } else {
            return (parentHeight - fillPadTop - fillPadBottom)
                * 0.5f + fillPadBottom;
        }
    }

    /**
     * 宽高都按比例填满父容器
     */
    public static EUILayout fill(){
        // Keeps the default align 12 (bottom-left) and pivot 0, so with no pads the actor covers
        // the parent from (0,0).
        EUILayout layout = new EUILayout();
        layout.fillWidthByParent = 1;
        layout.fillHeightByParent = 1;
        return layout;
    }

    public static EUILayout fillWidthCenter(){
        EUILayout layout = new EUILayout();
        layout.align = 1;
        layout.ax = 0;
        layout.ay = 0;
        layout.fillWidthByParent = 1;
        layout.fillHeightByParent = 0;
        layout.pivotX = 0.5f;
        layout.pivotY = 0.5f;
        return layout;
    }

    public static EUILayout fillWidthBottom(){
        EUILayout layout = new EUILayout();
        layout.align=12;
        layout.ax = 0;
        layout.ay = 0;
        layout.fillWidthByParent = 1;
        layout.fillHeightByParent = 0;
        layout.pivotX = 0;
        layout.pivotY = 0;
        return layout;
    }

    public static EUILayout fillWidthTop(){
        EUILayout layout = new EUILayout();
        // Top-left align with pivot (0,1) puts the actor's top edge at the parent's height minus
        // fillPadTop.
        layout.align=10;
        layout.ax = 0;
        layout.ay = 0;
        layout.fillWidthByParent = 1;
        layout.fillHeightByParent = 0;
        layout.pivotX = 0;
        layout.pivotY = 1;
        return layout;
    }

    /**
     * 检查是否设置了填充边距。
     */
    public boolean hasFillPadding() {
        // Only positive pads count; negative pads, which apply still uses, report false.
        return fillPadLeft > 0 || fillPadRight > 0
            || fillPadTop > 0 || fillPadBottom > 0;
    }

    /**
     * 检查是否按父容器比例设置了宽或高。
     */
    public boolean isFillLayout() {
        // Same test apply uses to decide whether to call setSize.
        return fillWidthByParent > 0 || fillHeightByParent > 0;
    }

    public void reset(){
        // Align returns to 12 as in a new instance, but pivot becomes 0.5 instead of the field
        // default 0, so reset() and new EUILayout() place an actor differently.
        align=12;
        ax=0;
        ay=0;

        fillHeightByParent=0;
        fillWidthByParent=0;

        fillPadBottom=0;
        fillPadLeft=0;
        fillPadRight=0;
        fillPadTop=0;

        pivotX=0.5f;
        pivotY=0.5f;
    }

    /**
     * 以actor当前的位置为准，反算出ax和ay。<br>
     * 注意：actor没有父容器时，这个函数是无效的。<br>
     */
    public void resetBy(Actor actor){
        // Needs a non-null actor; without a parent the fields stay unchanged.
        if(actor.getParent()==null)return;

        Actor parent=actor.getParent();
        float centerX=actor.getWidth()*pivotX;
        float centerY=actor.getHeight()*pivotY;
        // Inverts apply's x = ax - w*pivotX + anchor: x 10, width 380, pivotX 0.5, anchor 200 give
        // ax = 10+190-200 = 0. Size and pads are taken as they are now.
        ax=actor.getX()+centerX-resolveAnchorX(parent.getWidth());
        ay=actor.getY()+centerY-resolveAnchorY(parent.getHeight());
    }

    @Override
    public String toString() {
        return String.format("EUILayout{align=%d, ax=%.2f, ay=%.2f, fillW=%.2f, fillH=%.2f, pivotX=%.2f, pivotY=%.2f}",
            align, ax, ay, fillWidthByParent, fillHeightByParent, pivotX, pivotY);
    }
}
