/*
 * Keeps three untyped slots (target, adapter, listener) that point at child actors of a scene2d
 * Group. The variant fixed at construction decides which actor names are looked up and which type
 * each slot holds. There are two ways to fill the slots: create with a variant and call bindViews
 * once the group's children exist, or pass all three objects to the four-argument constructor.
 * Readers must cast each slot back to the type its variant's branch stored.
 */
package app.ui2;

import android.content.Context;
import android.os.RemoteException;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

// Fields are shared between variants and hold different kinds of objects per variant
public final class AdEventForwarder {
    /**
     * Picks the branch in bindViews: 0 to 4 have their own lookups, and any other value, such as 5
     * or -1, falls to the default branch.
     */
    public final int variant;
    public Object target;
    public Object adapter;
    public Object listener;

    public AdEventForwarder(int i) {
        this.variant = i;
    }


    /**
     * Group.findActor searches the group's children by name and then their descendants, returning
     * null when no actor has that name; a null passes through the cast and is stored. An actor of
     * another type throws ClassCastException, which can leave earlier slots of the same branch
     * already overwritten.
     */
    public final void bindViews(Group group) {
        switch (variant) {
            case 0:
                Actor firstPart = group.findActor("p1");
                // The cast only checks the type; the slot is still declared as Object, so callers
                // cast again, e.g. to Group for variant 0.
                this.adapter = (Group) firstPart;
                Actor secondPart = group.findActor("p2");
                this.listener = (Group) secondPart;
                Actor thirdPart = group.findActor("p3");
                this.target = (Group) thirdPart;
                return;
            case 1:
                Actor happyValueLabel = group.findActor("happyValueLabel");
                this.listener = (Label) happyValueLabel;
                Actor contentGroup = group.findActor("contentGroup");
                this.adapter = (Group) contentGroup;
                Actor close = group.findActor("close");
                this.target = (ImageButton) close;
                return;
            case 2:
                Actor closeActor = group.findActor("close");
                this.adapter = (ImageButton) closeActor;
                Actor cancel = group.findActor("cancel");
                this.listener = (app.widget.ButtonActor) cancel;
                Actor delete = group.findActor("delete");
                this.target = (app.widget.ButtonActor) delete;
                return;
            case 3:
                Actor accept = group.findActor("accept");
                this.target = (Label) accept;
                Actor privacyPolicy = group.findActor("privacyPolicy");
                this.adapter = (Group) privacyPolicy;
                Actor termsOfUse = group.findActor("termsOfUse");
                this.listener = (Group) termsOfUse;
                return;
            case 4:
                Actor timeLabel = group.findActor("timeLabel");
                this.adapter = (Label) timeLabel;
                Actor giftImg = group.findActor("giftImg");
                this.listener = (ImageButton) giftImg;
                Actor giftSpine = group.findActor("giftSpine");
                this.target = (app.widget.SpineActor) giftSpine;
                return;
            // Here listener and target both hold Image actors, and adapter holds the group named
            // "contentGroup".
            default:
                Actor content = group.findActor("contentGroup");
                this.adapter = (Group) content;
                Actor bg = group.findActor("bg");
                this.listener = (Image) bg;
                Actor direct = group.findActor("direct");
                this.target = (Image) direct;
                return;
        }
    }


    /**
     * Fills the slots directly without any lookup; note the argument order is target, adapter,
     * listener.
     */
    public AdEventForwarder(int i, Object obj, Object obj2, Object obj3) {
        this.variant = i;
        this.target = obj;
        this.adapter = obj2;
        this.listener = obj3;
    }


}
