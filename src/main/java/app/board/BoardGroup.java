/*
 * Base scene2d group for one board layer, sized from the grid dimensions of the LevelBoard's
 * boardState. Subclasses fill items in their constructors and override addItem and setItems, whose
 * base versions do nothing. Touch passes only to children.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import app.board2.LevelBoard;
import app.game.covering.Element;
import app.game.covering.LevelState2;

import java.util.ArrayList;
import java.util.List;

public abstract class BoardGroup extends Group {
    public final LevelBoard context;
    public final LevelState2 level;
    public List<Element> items;
    public Vector2 offset;
    public BoardGroup(LevelBoard context) {
        this.context = context;
        this.level = context.boardState;
        // Starts empty so subclass constructors can append right after super returns.
        items = new ArrayList<>();
        // 每格 78，高度底部另留 12
        float width = level.sizeX * Element.ELEMENT_SIZE + 0;
        float height = level.sizeY * Element.ELEMENT_SIZE + 12;
        setSize(width, height);
        // With transform off, the group's own rotation and scale are not applied to its children.
        setTransform(false);
        setTouchable(Touchable.childrenOnly);
        setOrigin(Align.center);
    }

    public void addItem(Element element) { }

    public void setItems(List<Element> list) { }
}
