/*
 * Reads typed values from a string-keyed object map. Each getter falls back to the caller's
 * default only when the key is absent or maps to null. Otherwise it works from the stored value or
 * from that value's toString() text.
 */
package cn.lorrolix.frame;

import app.common.ActionFactory;

import java.util.Map;

public class VUtil {  
	
	/**
	 * A present value other than "true", in any letter case, yields false and never defaultValue;
	 * for example, "1" gives false even when defaultValue is true.
	 */
	public static boolean getBooleanValue(Map<String, Object> uiMap ,String key,boolean defaultValue){
		Object value = uiMap.get(key);
		boolean result=defaultValue;
		if(value != null){
			String valueStr = value.toString();
			try{
				result = Boolean.parseBoolean(valueStr);
			}catch (Exception e) { 
				e.printStackTrace(); 
				result = false;
			}
		}
		return result;
	}
	public static float getFloatValue(Map<String, Object> uiMap ,String key,float defaultValue){
		Object value = uiMap.get(key);
		return value != null ? ActionFactory.parseFloat(value.toString(),0) : defaultValue;
	}
	public static int getIntValue(Map<String, Object> uiMap ,String key,int defaultValue){
		Object value = uiMap.get(key);
		return value != null ? ActionFactory.parseIntOrDefault(value.toString(),0) : defaultValue;
	}
	/**
	 * The stored value is returned without conversion, and the cast is unchecked, so a mismatched
	 * type only shows up where the caller uses the result.
	 */
	public static <T> T getObjectValue(Map<String, Object> uiMap ,String key,T t,Class<T> cls){
		Object value = uiMap.get(key);
		return (T) (value != null ? value : t);
	}
	public static String getStringValue(Map<String, Object> uiMap ,String key,String defaultValue){
		Object value = uiMap.get(key);
		return value != null ? value.toString() : defaultValue ;
	} 
}
