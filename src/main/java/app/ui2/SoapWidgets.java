package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * View holder whose kind picks the layout it binds. Fields are Object, so callers cast them to
 * the actor type of their layout. A missing name leaves its field null.
 */
public final class SoapWidgets {
    public final int kind;
    public Object label;
    public Object group;
    public Object panel;

    public SoapWidgets(int kind) {
        this.kind = kind;
    }

    public final void bindActors(Group root) {
        switch (kind) {
            case 1: {
                // Buy booster dialog: title, list area and help animation area.
                this.label = (Label) root.findActor("titleLabel");
                this.group = (Group) root.findActor("contentGroup");
                this.panel = (Group) root.findActor("helpGroup");
                break;
            }
            default:
                break;
        }
    }
}
