/*
 * A board element that turns its element type into a card-style rank from 1 to 13. Ace is 1, 2 to
 * 10 keep their face value, and J, Q and K are 11, 12 and 13.
 */
package app.match3.element;

import app.board2.LevelBoard;
import app.game.covering.Element;
import cn.lorrolix.match3.core.enums.ElementType;

public final class NumberElement extends Element
{
    /**
     * For example, eleNumQ gives 12 and eleNum7 gives 7. Types outside the thirteen listed reach
     * the default branch and keep the int default of 0, so 0 means no rank was mapped.
     */
    public int number;
    
    public NumberElement(final int x, final int y, final ElementType elementType, final LevelBoard board) {
        super(x, y, elementType, board);
        // Every case assigns one fixed rank and breaks, so no case falls through into the next.
        switch (elementType) {
            case eleNumA: {
                this.number = 1;
                break;
            }
            case eleNum2: {
                this.number = 2;
                break;
            }
            case eleNum3: {
                this.number = 3;
                break;
            }
            case eleNum4: {
                this.number = 4;
                break;
            }
            case eleNum5: {
                this.number = 5;
                break;
            }
            case eleNum6: {
                this.number = 6;
                break;
            }
            case eleNum7: {
                this.number = 7;
                break;
            }
            case eleNum8: {
                this.number = 8;
                break;
            }
            case eleNum9: {
                this.number = 9;
                break;
            }
            case eleNum10: {
                this.number = 10;
                break;
            }
            case eleNumJ: {
                this.number = 11;
                break;
            }
            case eleNumQ: {
                this.number = 12;
                break;
            }
            case eleNumK: {
                this.number = 13;
                break;
            }
            default: {
                break;
            }
        }
    }
}
