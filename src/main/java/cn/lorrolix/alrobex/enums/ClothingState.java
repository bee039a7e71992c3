package cn.lorrolix.alrobex.enums;

/**
 * A clothing piece as one pet sees it.
 */
public enum ClothingState {
	notOwn,
	own,
	wearing;
}
