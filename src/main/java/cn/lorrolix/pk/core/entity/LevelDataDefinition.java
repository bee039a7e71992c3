/*
 * Holds one level's definition as a serializable bean: grid size, time limit, level number,
 * targets, basic-element count and per-cell layer data. Cell data is keyed by GridPoint2 and maps
 * each layer name to that layer's string for the cell. The two lookup methods build a fresh
 * GridPoint2 from x and y. They work because GridPoint2 compares by coordinates, so a new point
 * matches the stored key.
 */
package cn.lorrolix.pk.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import targets.ElementTarget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelDataDefinition implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * 获取关卡对应的层名称
	 * @return List
	 */
	public List<String> getLayerNames(){
		return layerNames;
	}

	/**
	 * 获取所有层名称对应的数据
	 * @return key为层名称，value为该层名称对应的数据
	 */
	public Map<String, String> getContext(int x, int y){
		// Returns null when no data was stored for the cell at (x, y).
		return dataMap.get(new GridPoint2(x,y));
	}
	public Map<GridPoint2, Map<String, String>> getDataMap(){
		return dataMap;
	}

	/**
	 * 获取特定层名称对应的数据
	 */
	public String getLayerValue(int x, int y,String layerName) {
		// Returns null both when the cell is absent and when the cell has no entry for layerName.
		Map<String, String> map = dataMap.get(new GridPoint2(x,y));
		return map!=null?map.get(layerName):null;
	}
	public int getLevel() {
		return level;
	}
	public int getSizeX() {
		return sizeX;
	}
	public int getSizeY() {
		return sizeY;
	}
	public List<ElementTarget> getTargets() {
		return targets;
	}
	//获取时间限制
	public int getTimeLimit() {
		return timeLimit;
	}
	//统计基础元素个数
	public int getTotalBasicCount() {
		return totalBasicCount;
	}

	/**
	 * Stores the caller's map reference as is, so later changes to that map show through here.
	 */
	public void setDataMap(Map<GridPoint2, Map<String, String>> dataMap) {
		this.dataMap = dataMap;
	}
	public void setLayerNames(List<String> layerNames) {
		this.layerNames = layerNames;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	}
	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	}
	public void setTargets(List<ElementTarget> targets) {
		this.targets = targets;
	}
	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}
	public void setTotalBasicCount(int totalBasicCount) {
		this.totalBasicCount = totalBasicCount;
	}

	/**
	 * Starts as an empty map, not null, so lookups before setDataMap simply find nothing.
	 */
	private Map<GridPoint2, Map<String, String>> dataMap = new HashMap<>();
	/**
	 * Stays null until setLayerNames is called.
	 */
	private List<String> layerNames;

	private int sizeX;//关卡element多少个元素X轴方向
	private int sizeY;//关卡element多少个元素Y轴方向

	private int timeLimit;//时间限制
	private int level;
	/**
	 * Starts empty, so getTargets returns an empty list rather than null when never set.
	 */
	private List<ElementTarget> targets = new ArrayList<>();

	private int totalBasicCount;//填充基础元素数量
}
