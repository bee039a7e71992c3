package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widget.ButtonActor;

/**
 * View holder whose kind picks the layout it binds. Fields are Object, so callers cast them to
 * the actor type of their layout. A missing name leaves its field null.
 */
public final class SoapWidgets {
    public final int kind;
    public Object label;
    public Object group;
    public Object panel;
    public Object closeButton;
    public Object content;
    public Object headHud;
    public Object image;
    public Object countLabel;
    public Object buyButton;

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
            case 2: {
                // Head picker dialog: close button, area for the head grid and the selection mark.
                this.closeButton = (ButtonActor) root.findActor("close");
                this.content = (Group) root.findActor("contentGroup");
                this.headHud = (Image) root.findActor("selected");
                break;
            }
            case 3: {
                // Soap card: soap image, stock count and the buy button shown at zero stock.
                this.image = (Image) root.findActor("img");
                this.countLabel = (Label) root.findActor("num");
                this.buyButton = (ImageButton) root.findActor("add");
                break;
            }
            default:
                break;
        }
    }
}
