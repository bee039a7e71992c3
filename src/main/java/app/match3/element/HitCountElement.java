/*
 * A board element that starts with three hits left, animates through a MagicHatStateImpl, and is
 * neither idle nor selectable. RemoveElementTask takes it off the board.
 */
package app.match3.element;

import app.board2.LevelBoard;
import app.game.covering.Element;
import app.match3.animator.MagicHatStateImpl;
import cn.lorrolix.match3.core.enums.ElementType;

public final class HitCountElement extends Element
{
    /**
     * It starts at 3, and this class never lowers it.
     */
    public int hitsLeft;
    
    public HitCountElement(final int x, final int y, final ElementType elementType, final LevelBoard board) {
        super(x, y, elementType, board);
        this.hitsLeft = 3;
    }
    
    @Override
    public final void createAnimator() {
        this.animator = new MagicHatStateImpl(this);
    }
    
    @Override
    public final boolean isIdle() {
        return false;
    }
    
    @Override
    public final boolean isSelectable() {
        return false;
    }
}
