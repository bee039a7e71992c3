/*
 * Keeps a kind code and three untyped slots; bindViews fills the slots with child actors looked up
 * by name in a scene2d Group, and the kind decides the names and the actor types. Readers must
 * cast each slot to the type that their kind stores.
 */
package app.ui2;

import android.content.Context;
import android.os.RemoteException;

import app.widget.ButtonActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class AdCallbackAdapter {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    public AdCallbackAdapter() {
        // Kind 6 matches no case, so bindViews takes the default branch: a status image plus lock
        // and room buttons.
        this.kind = 6;
    }
    public AdCallbackAdapter(int kind) {
        this.kind = kind;
    }
    public AdCallbackAdapter(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    public final void bindViews(Group group) {
        switch (kind) {
            default:
                first = (Image) group.findActor("statusImg");
                second = (ImageButton) group.findActor("lock");
                third = (ImageButton) group.findActor("roomImg");
                break;
            case 0:
                second = (Label) group.findActor("timeLabel");
                first = (Image) group.findActor("lock");
                third = (Label) group.findActor("infoLabel");
                break;
            case 1:
                second = (ImageButton) group.findActor("close");
                third = (ButtonActor) group.findActor("no");
                first = (ButtonActor) group.findActor("yes");
        }
    }
}
