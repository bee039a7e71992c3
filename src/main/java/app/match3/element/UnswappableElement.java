/*
 * A board element that keeps everything from the base Element except that it always reports itself
 * as not idle.
 */
package app.match3.element;

import app.board2.LevelBoard;
import app.game.covering.Element;
import cn.lorrolix.match3.core.enums.ElementType;

public final class UnswappableElement extends Element
{
    public UnswappableElement(final int x, final int y, final ElementType elementType, final LevelBoard board) {
        super(x, y, elementType, board);
    }
    
    @Override
    public final boolean isIdle() {
        return false;
    }
}
