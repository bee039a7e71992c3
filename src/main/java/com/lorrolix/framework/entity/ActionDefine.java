/*
 * Holds one node of a tree of action definitions: a type, an id, a map of named properties and an
 * ordered list of child definitions. copy() duplicates the whole tree recursively, and getFloat()
 * and getString() read properties by key, with getFloat() able to pick a random value from a
 * "min,max" string.
 */
package com.lorrolix.framework.entity;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Action对象的元数据模型<br>
 * 存储Action的定义
 *
 */
public final class ActionDefine {
	
	public String id;
	
	public ActionType actionType;
	
	/**子行为列表*/
	public final ArrayList<ActionDefine>	actions		= new ArrayList<ActionDefine>(3);
	/**行为属性，如X,Y 等*/
	public HashMap<String, Object>	props			= new HashMap<String, Object>(5);
	
	public enum ActionType {
		sequence ("sequence", "sequence"),
		parallel("parallel", "parallel"),
		repeat  ("repeat", "repeat"),
		scaleBy ("scaleBy", "scaleBy"),
		scaleTo ("scaleTo", "scaleTo"),
		moveTo ("moveTo", "moveTo"),
		moveBy ("moveBy", "moveBy"),
		rotateTo("rotateTo", "rotateTo"),
		rotateBy("rotateBy", "rotateBy"),
		alpha("alpha", "alpha"),
		delay("delay", "delay"),
		forever("forever", "forever"),
		visible("visible", "visible"),
		touchable("touchable", "touchable"),
		removeActor("removeActor", "removeActor"),
		bezinerMoveTo("bezinerMoveTo", "bezinerMoveTo"),
		bezinerMoveBy("bezinerMoveBy", "bezinerMoveBy"),
		parabolaMoveTo("parabolaMoveTo", "parabolaMoveTo"),
		runnable("runnable","runnable");
		
		public String code;
		public String declaration;
		
		private ActionType(final String pCode, final String pDescription) {
			this.code = pCode;
			this.declaration = pDescription;
		}
	}
	/**
	 * 复制ActionDefine
	 * @return ActionDefine
	 */
	public ActionDefine copy(){
		ActionDefine npd=new ActionDefine();
		npd.id=id;
		// The props map set below is a new HashMap, so adding or removing keys on the copy leaves
		// this one unchanged, but both maps hold the same value objects.
		npd.actionType = this.actionType;
		//property
		npd.props=new HashMap<String, Object>(props);
		//子行为列表
		if(actions.size()>0){
			// Each child is copied through its own copy(), so the new tree shares no ActionDefine
			// node with this one at any depth.
			for(ActionDefine ad:actions){
				ActionDefine na=ad.copy();
				npd.actions.add(na);
			}
		}
		return npd;
	}
	
	/**
	 * 获取主键的值转化为float类型
	 * @param key
	 * @return 主键指向的值
	 */
	public Float getFloat(final String key){
		Object value= props.get(key);
		if(value!=null){
			String v=value.toString();
			// A comma marks a range. For example, "0.5,2" gives a random float between 0.5 and 2
			// through MathUtils.random, so repeated calls can return different values. Only the
			// first two parts are read, and each must parse as a float or NumberFormatException is
			// thrown.
			if(v.contains(",")){
				String [] nums=v.split(",");
				return MathUtils.random(Float.parseFloat(nums[0]), Float.parseFloat(nums[1]));
			}else{
				return Float.parseFloat(value.toString());
			}
		}
		// A missing key or a null value gives null rather than a default, so callers must check
		// before unboxing to float.
		return null;
	}

	/**
	 * 获取主键的值转化为String类型
	 * @param key
	 * @return 主键指向的值
	 */
	public String getString(final String key){
		Object value=props.get(key);
		if(value!=null)
			return value.toString();
		else return null;
	}
	@Override
	public String toString() {
		return "ActionDefine [id=" + id + ", actionType=" + actionType + ", actions=" + actions + ", props=" + props
				+ "]";
	}
	
}
