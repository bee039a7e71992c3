/*
 * Keeps a level's raw name-to-value string properties as one map that is set whole and read per
 * name through getProperty; serializable with a fixed version id.
 */
package cn.lorrolix.match3.core.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 关卡的原始属性（地图文件里的属性）
 */
public class LevelDataOriginalInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private Map<String, String> propertyMap;

	public Map<String, String> getPropertyMap() {
		return propertyMap;
	}

	public void setPropertyMap(Map<String, String> propertyMap) {
		this.propertyMap = propertyMap;
	}

	/**
	 * Null when the property is absent.
	 */
	public String getProperty(String name) {
		// A map that was never set also gives null, so callers need no separate check.
		return propertyMap == null ? null : propertyMap.get(name);
	}

	@Override
	public String toString() {
		return "LevelDataOriginalInfo{propertyMap=" + propertyMap + "}";
	}
}
