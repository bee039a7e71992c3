/*
 * Draws the tint tile, with its skeleton looping the idle clip over the tile frame.
 */
package app.match3.animator;

import app.game.covering.Element;

/**
 * The tint tile, "game/eleTint".
 */
public final class DarkIdleHeavyAnimator extends MagicHatState {

    public DarkIdleHeavyAnimator(Element owner) {
        super(owner, "game/eleTint", "idle");
    }
}
