package app.widget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 * A button drawn as one face image with an optional text label centred on it. Callers add their
 * own click listeners.
 */
public class ButtonActor extends Group {

    public final Image face;
    public final Label label;

    /**
     * The button takes the face's size. label may be null for a button without text.
     */
    public ButtonActor(Drawable up, Label label) {
        this.face = new Image(up);
        addActor(face);
        setSize(face.getWidth(), face.getHeight());
        this.label = label;
        if (label != null) {
            label.setBounds(0, 0, getWidth(), getHeight());
            label.setAlignment(Align.center);
            addActor(label);
        }
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }
}
