package cn.lorrolix.match3.core.enums;

/**
 * State of a level button: locked, the current level, or passed.
 */
public enum LevelState {
	lock, current, hasPass
}
