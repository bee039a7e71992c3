/*
 * Holds one label and two images taken from a scene2d Group by child name. The kind passed at
 * construction picks the names bindViews looks up; any kind other than 0 or 1 uses the textLabel,
 * bg and img layout.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class DialogViews {
    public Label label;
    public Image image;
    public Image okImage;
    public final int kind;

    public DialogViews(int kind) {
        this.kind = kind;
    }

    public final void bindViews(Group group) {
        switch (kind) {
            default:
                label = (Label) group.findActor("textLabel");
                image = (Image) group.findActor("bg");
                okImage = (Image) group.findActor("img");
                break;
            case 0:
                label = (Label) group.findActor("label");
                image = (Image) group.findActor("img");
                okImage = (Image) group.findActor("ok");
                break;
            case 1:
                label = (Label) group.findActor("levelLabel");
                image = (Image) group.findActor("icon");
                okImage = (Image) group.findActor("ok");
        }
    }
}
