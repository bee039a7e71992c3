package cn.lorrolix.match3.core.enums;

/**
 * Neighbour directions on one layer.
 */
public enum Direction {
	top, bottom, left, right
}
