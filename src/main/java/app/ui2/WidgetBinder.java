/*
 * Binds up to ten untyped slots to named child actors of a scene2d Group, and the kind chosen at
 * construction decides the names and actor types. Kind 0 fills seven slots with content and room
 * groups, two with images and one with a lock button. Every other kind fills five slots with
 * labels and five with images. Readers must cast each slot to the type that matches the kind.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
public final class WidgetBinder {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;
    public Object label;
    public Object image;
    public Object senary;
    public Object button;
    public Object septenary;

    public WidgetBinder(int kind) {
        this.kind = kind;
    }
    public final void bindViews(Group group) {
        switch (kind) {
            default:
                primary = (Label) group.findActor("addNumLabel");
                secondary = (Label) group.findActor("decrNumLabel");
                tertiary = (Label) group.findActor("numLabel");
                quaternary = (Label) group.findActor("nameLabel");
                quinary = (Label) group.findActor("progressLabel");
                // In this branch the fields named label and button both receive Image actors; in
                // kind 0, button holds an ImageButton.
                label = (Image) group.findActor("bg");
                image = (Image) group.findActor("cup");
                senary = (Image) group.findActor("headFrame");
                septenary = (Image) group.findActor("headImg");
                button = (Image) group.findActor("rankingImg");
                break;
            case 0:
                primary = (Group) group.findActor("contentGroup");
                secondary = (Group) group.findActor("roomHGroup");
                tertiary = (Group) group.findActor("roomIGroup");
                quaternary = (Group) group.findActor("roomJGroup");
                quinary = (Group) group.findActor("roomKGroup");
                senary = (Group) group.findActor("roomLGroup");
                septenary = (Group) group.findActor("roomMGroup");
                label = (Image) group.findActor("new");
                image = (Image) group.findActor("top");
                button = (ImageButton) group.findActor("lock1");
        }
    }
}
