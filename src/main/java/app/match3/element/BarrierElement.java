/*
 * A board obstacle that takes one or two triggers before it leaves both the model and the stage.
 * Each trigger plays a sound, shows a particle burst and uses up one hit. It reports itself as
 * neither idle nor selectable.
 */
package app.match3.element;

import app.board2.LevelBoard;
import app.game.covering.Element;
import app.match3.animator.BarrierAnimator;
import app.util.SoundPlayer;
import cn.lorrolix.match3.core.enums.ElementType;

public final class BarrierElement extends Element
{
    /**
     * Set to 1 for eleBarrier and 2 for eleBarrier2. Any other type leaves it at 0, so the first
     * trigger removes the element.
     */
    public int hitsLeft;
    
    public BarrierElement(final int x, final int y, final ElementType elementType, final LevelBoard board) {
        super(x, y, elementType, board);
        if (elementType == ElementType.eleBarrier) {
            this.hitsLeft = 1;
        }
        else if (elementType == ElementType.eleBarrier2) {
            this.hitsLeft = 2;
        }
    }
    
    @Override
    public final void createAnimator() {
        this.animator = new BarrierAnimator(this);
    }
    
    @Override
    public final void showElementAnimation() {
        this.showParticle("barrierExplode");
    }
    
    @Override
    public final boolean isIdle() {
        return false;
    }
    
    @Override
    public final boolean isSelectable() {
        return false;
    }
    
    @Override
    public final void trigger() {
        SoundPlayer.play("game/sound.barrier.explode");
        this.showElementAnimation();
        // For eleBarrier2, the first trigger leaves 1 and the element stays. The second trigger
        // leaves 0 and removes it.
        --this.hitsLeft;
        // The barrier is only removed once every hit has been used up
        if (this.hitsLeft <= 0) {
            this.model.removeElement(this);
            this.remove();
        }
    }
}
