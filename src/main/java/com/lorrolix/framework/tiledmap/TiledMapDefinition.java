/*
 * Holds one tile map's loaded data as a serializable bean, filled through its setters and read
 * through its getters. The grid lives in dataMap, keyed by cell coordinate, where each cell maps
 * layer names to string values. getLayerValue reads one cell and getLayerData scans the whole
 * sizeX by sizeY area through it. A fresh GridPoint2 key finds stored cells because GridPoint2
 * compares by x and y. dataMap must be set before any grid lookup.
 */
package com.lorrolix.framework.tiledmap;

import com.badlogic.gdx.math.GridPoint2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TiledMapDefinition implements Serializable{
    private static final long serialVersionUID = 1L;
    private int level;
    private int sizeX;
    private int sizeY;
    /**
     * Cells with no entry here have no value in any layer. Each cell's inner map goes from layer
     * name to that cell's value in the layer.
     */
    private Map<GridPoint2, Map<String, String>> dataMap;
    private Map<String, String> propertyMap;
    private List<String> layerNames;
    private Map<String, Map<String, Object>> objectLayerDataMap;
    private Map<String, Map<String, Object>> imageLayerDataMap;
    
	/**
	 * Returns null when the cell has no entry.
	 */
	public Map<String, String> getContext(int x, int y) {
		return dataMap.get(new GridPoint2(x, y));
	}

	public Map<GridPoint2, Map<String, String>> getDataMap() {
		return dataMap;
	}

	/**
	 * Keys are matched with equals, so a null layerName finds nothing. Returns null when no layer
	 * matches.
	 */
	public Map<String, Object> getImageLayerData(String layerName) {
		for(String name : imageLayerDataMap.keySet()) {
			if(name.equals(layerName)) return imageLayerDataMap.get(name);
		} 
		return null;
	}
	
	public Map<String, Map<String, Object>> getImageLayerDataMap() {
		return imageLayerDataMap;
	}
	
	/**
	 * Visits y from 0 to sizeY-1 and, within each y, x from 0 to sizeX-1. Cells stored outside
	 * that range are skipped, and so are cells with no value for the layer. For example, sizeX 2
	 * and sizeY 1 check only (0,0) and (1,0). Builds a new map on every call.
	 */
	public Map<GridPoint2, String> getLayerData(String layerName) {
		Map<GridPoint2, String> map = new HashMap<GridPoint2, String>() ;
		for(int y = 0; y < sizeY; y++) {
			for(int x = 0; x < sizeX; x++) {
				String value = getLayerValue(x, y, layerName);
				if(value != null) map.put(new GridPoint2(x, y), value);
			}
		}
		return map;
	}
	
	public List<String> getLayerNames() {
		return layerNames;
	}
	
	/**
	 * Returns null both when the cell is missing and when the cell has no value for this layer.
	 */
	public String getLayerValue(int x, int y, String layerName) {
		Map<String, String> context = dataMap.get(new GridPoint2(x, y));
		if(context != null) return context.get(layerName);
		return null;
	}
	
	public int getLevel() {
		return level;
	}
	
	/**
	 * Matches keys the same way as getImageLayerData and returns null when no layer matches.
	 */
	public Map<String, Object> getObjectLayerData(String layerName) {
		for(String name : objectLayerDataMap.keySet()) {
			if(name.equals(layerName)) return objectLayerDataMap.get(name);
		} 
		return null;
	}
	
	public Map<String, Map<String, Object>> getObjectLayerDataMap() {
		return objectLayerDataMap;
	}

	public Map<String, String> getPropertyMap() {
		return propertyMap;
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	public void setDataMap(Map<GridPoint2, Map<String, String>> dataMap) {
		this.dataMap = dataMap;
	}

	public void setImageLayerDataMap(Map<String, Map<String, Object>> imageLayerDataMap) {
		this.imageLayerDataMap = imageLayerDataMap;
	}

	public void setLayerNames(List<String> layerNames) {
		this.layerNames = layerNames;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setObjectLayerDataMap(Map<String, Map<String, Object>> objectLayerDataMap) {
		this.objectLayerDataMap = objectLayerDataMap;
	}

	public void setPropertyMap(Map<String, String> propertyMap) {
		this.propertyMap = propertyMap;
	}

	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	}

	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	}

	@Override
	public String toString() {
		// Leaves out the object layer and image layer maps.
		return "LevelDataDefinition{" +
				"level=" + level +
				", sizeX=" + sizeX +
				", sizeY=" + sizeY +
				", dataMap=" + dataMap +
				", propertyMap=" + propertyMap +
				", layerNames=" + layerNames +
				'}';
	}
}
