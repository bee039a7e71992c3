package pets;

import app.util.UiLoader;
import app.widget.SpineActor;
import cn.lorrolix.alrobex.enums.PetType;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * The pet beside the slots: the pet's role layout ("roleA" for petA…) and its skeleton "role",
 * looping idle.
 */
public final class CharacterAnimator extends Group {

    public final PetType petType;
    public final SpineActor spine;

    public CharacterAnimator(PetType petType) {
        this.petType = petType;
        UiLoader.load(this, "role" + petType.code.substring(3));
        spine = findActor("role");
        spine.setAnimation("idle", true);
        // It stands over the board's lower edge; taps go through to the tiles.
        setTouchable(Touchable.disabled);
    }
}
