/*
 * A board element whose only change from the base Element is that createAnimator installs a
 * StateElementBAnimator bound to it.
 */
package app.match3.element;

import app.board2.LevelBoard;
import app.game.covering.Element;
import app.match3.animator.StateElementBAnimator;
import cn.lorrolix.match3.core.enums.ElementType;

public final class StateElementB extends Element
{
    public StateElementB(final int x, final int y, final ElementType elementType, final LevelBoard board) {
        super(x, y, elementType, board);
    }
    
    @Override
    public final void createAnimator() {
        this.animator = new StateElementBAnimator(this);
    }
}
