/*
 * Target counter tile for one element goal, showing the element's display image and a
 * collected/count label.
 */
package app.pk.ui;

import cn.lorrolix.pk.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.services.AppServices;

import app.ui2.TextDirectBinder;

import targets.ElementTarget;

import app.util.UiLoader;

/**
 * PK棋子
 */
public final class PkTargetItem extends Group {

    public final TextDirectBinder widgets = new TextDirectBinder(1);

    public final ElementTarget item;

    public int collected;

    public PkTargetItem(ElementTarget targetItem) {
        this.item = targetItem;
        collected = 0;
        UiLoader.load(this, "targetItemPK");
        widgets.bindActors(this);
        // The icon comes from mapping the target's code to an ElementType and using its display
        // image name.
        widgets.direct.setDrawable(AppServices.getPixmapLoader()
                .getDrawable(ElementType.getElementType(targetItem.code).getDisplayImageName()));
        // Starts at 0.7 scale with the count hidden; showTarget makes it visible, grows it to 1.2
        // over 0.2 s, and only then reveals the count.
        widgets.textLabel.setVisible(false);
        this.setScale(.7f);
        updateText();
    }

    public void showTarget() {
        addAction(Actions.sequence(
                Actions.visible(true),
                Actions.scaleTo(1.2f, 1.2f, 0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        widgets.textLabel.setVisible(true);
                    }
                })
        ));
    }

    /**
     * Callers that change collected must call this to refresh the label, e.g. 2 of 5 shows "2/5".
     */
    public void updateText() {
        widgets.textLabel.setText(collected + "/" + item.count);
    }

}
