package app.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 * A button with an icon on its left and a text label beside it, e.g. the watch-ad button with its
 * video icon or a buy button with its coin icon.
 */
public class ActionButton extends ButtonActor {

    public final Actor iconActor;

    /**
     * The icon sits 10px from the left edge, centred vertically; the label takes the width to its
     * right.
     */
    public ActionButton(Drawable up, Label label, Actor iconActor) {
        super(up, label);
        this.iconActor = iconActor;
        addActor(iconActor);
        iconActor.setPosition(10, getHeight() / 2, Align.left);
        if (label != null) {
            float left = iconActor.getRight();
            label.setBounds(left, 0, getWidth() - left, getHeight());
        }
    }
}
