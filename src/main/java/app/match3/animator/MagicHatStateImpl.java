package app.match3.animator;

import app.game.covering.Element;

/**
 * The pizza: "game/elePizza" starts on idle1; each fork hit plays the next explode clip.
 */
public final class MagicHatStateImpl extends MagicHatState {

    public MagicHatStateImpl(Element owner) {
        super(owner, "game/elePizza", "idle1");
    }
}
