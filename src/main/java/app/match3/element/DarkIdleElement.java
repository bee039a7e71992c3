/*
 * A board element whose dim and undim switch touch input off or on. They also swap its looping
 * spine animation between idleDark and idle, through the DarkIdleAnimator that createAnimator
 * installs.
 */
package app.match3.element;

import app.board2.LevelBoard;
import app.game.covering.Element;
import app.match3.animator.DarkIdleAnimator;
import app.match3.animator.MagicHatState;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.Touchable;

public final class DarkIdleElement extends Element
{
    public DarkIdleElement(final int x, final int y, final ElementType elementType, final LevelBoard board) {
        super(x, y, elementType, board);
    }
    
    @Override
    public final void createAnimator() {
        this.animator = new DarkIdleAnimator(this);
    }
    
    @Override
    public final void dim() {
        this.setTouchable(Touchable.disabled);
        // The cast needs createAnimator to have run first. The animation is only set when it
        // differs, so repeated dim calls don't restart the loop.
        final MagicHatState magicHatState = (DarkIdleAnimator)this.animator;
        if (!"idleDark".equals(magicHatState.spine.getCurrentAnimation())) {
            magicHatState.spine.setAnimation("idleDark", true);
        }
    }
    
    @Override
    public final void undim() {
        this.setTouchable(Touchable.enabled);
        // This mirrors dim: touch comes back, and idle is set only if it isn't already playing.
        final MagicHatState magicHatState = (DarkIdleAnimator)this.animator;
        if (!"idle".equals(magicHatState.spine.getCurrentAnimation())) {
            magicHatState.spine.setAnimation("idle", true);
        }
    }
}
