/*
 * Draws the bomb tile, with its skeleton looping the idle clip.
 */
package app.match3.animator;

import app.game.covering.Element;

/**
 * The bomb tile, "game/eleBomb".
 */
public final class DarkIdleAnimator extends MagicHatState {

    public DarkIdleAnimator(Element owner) {
        super(owner, "game/eleBomb", "idle");
    }
}
