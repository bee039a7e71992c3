package cn.lorrolix.frame;

import java.util.HashMap;

/**
 * Context map handed to a screen, with a chainable set.
 */
public class VMap extends HashMap<String, Object> {

	public VMap set(String key, Object value) {
		put(key, value);
		return this;
	}
}
