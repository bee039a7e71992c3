/*
 * Lets an actor react once EUILayout.apply has set its bounds.
 */
package com.lorrolix.framework.uieditor.layout;

/**
 * 布局应用到Actor之后的回调
 */
public interface IEUILayoutApplyed {
	public void layoutApplyed(EUILayout layoutOfHost);
}
