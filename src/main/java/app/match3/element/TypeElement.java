/*
 * A board element that tags itself with a letter from A to E, taken from its element type. It
 * compares that letter, not the element type itself, to decide whether another element counts as
 * the same type.
 */
package app.match3.element;

import app.board2.LevelBoard;
import app.game.covering.Element;
import app.match3.animator.TypeElementAnimator;
import cn.lorrolix.match3.core.enums.ElementType;

public final class TypeElement extends Element
{
    /**
     * Holds "A" to "E" for eleTypeA to eleTypeE. Other types leave it null.
     */
    public String typeLetter;
    
    public TypeElement(final int x, final int y, final ElementType elementType, final LevelBoard board) {
        super(x, y, elementType, board);
        switch (elementType) {
            case eleTypeA: {
                this.typeLetter = "A";
                break;
            }
            case eleTypeB: {
                this.typeLetter = "B";
                break;
            }
            case eleTypeC: {
                this.typeLetter = "C";
                break;
            }
            case eleTypeD: {
                this.typeLetter = "D";
                break;
            }
            case eleTypeE: {
                this.typeLetter = "E";
                break;
            }
            default: {
                break;
            }
        }
    }
    
    @Override
    public final void createAnimator() {
        this.animator = new TypeElementAnimator(this);
    }
    
    /**
     * Null and any element that isn't a TypeElement never match.
     */
    @Override
    public final boolean isSameType(final Element element) {
        if (element == null) {
            return false;
        }
        if (!(element instanceof TypeElement)) {
            return false;
        }
        // Two TypeElements match only when their letters are equal. For example, two eleTypeB
        // elements match, but eleTypeB against eleTypeC does not.
        return this.typeLetter.equals(((TypeElement)element).typeLetter);
    }
}
