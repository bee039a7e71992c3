/*
 * A board element that records which key letter its element type stands for, from eleKeyA to
 * eleKeyE. It always reports itself as not idle.
 */
package app.match3.element;

import app.board2.LevelBoard;
import app.game.covering.Element;
import cn.lorrolix.match3.core.enums.ElementType;

public final class KeyElement extends Element
{
    /**
     * Holds "A" to "E" for the five key types. Any other element type hits the default branch, so
     * this stays null.
     */
    public String keyLetter;
    
    public KeyElement(final int x, final int y, final ElementType elementType, final LevelBoard board) {
        super(x, y, elementType, board);
        // Each case maps one key type to its letter, for example eleKeyC to "C".
        switch (elementType) {
            case eleKeyA: {
                this.keyLetter = "A";
                break;
            }
            case eleKeyB: {
                this.keyLetter = "B";
                break;
            }
            case eleKeyC: {
                this.keyLetter = "C";
                break;
            }
            case eleKeyD: {
                this.keyLetter = "D";
                break;
            }
            case eleKeyE: {
                this.keyLetter = "E";
                break;
            }
            default: {
                break;
            }
        }
    }
    
    @Override
    public final boolean isIdle() {
        return false;
    }
}
