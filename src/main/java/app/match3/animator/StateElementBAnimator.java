package app.match3.animator;

import app.game.covering.Element;
import app.game.render.ElementRenderer;

/**
 * A basic tile: frame and the skin's image of its type.
 */
public final class StateElementBAnimator extends ElementRenderer {

    public StateElementBAnimator(Element owner) {
        super(owner);
    }
}
