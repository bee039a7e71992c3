/*
 * Binds nine named actors from a scene2d Group into untyped fields, using one of two name sets
 * chosen by variant: 0 for one layout, any other value for the second. Callers run bindActors
 * after the group is populated, then cast each field to the type its branch stored, which differs
 * between the branches.
 */
package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class AdLoaderFactory {
    public final int variant;

    /**
     * Slot types depend on variant; for example, bg is an Image for 0 but a Label otherwise, and
     * using is an Image or an ImageButton.
     */
    public Object context;
    public Object config;
    public Object priceGroup;
    public Object unlockGroup;
    public Object bg;
    public Object img;
    public Object isNew;
    public Object lock;
    public Object using;

    public AdLoaderFactory(int variant) {
        this.variant = variant;
    }

    /**
     * findActor searches descendants by name and returns null when none matches, so a missing name
     * leaves that field null. A match of another type throws ClassCastException at the cast.
     */
    public void bindActors(Group parent) {
        switch (variant) {
            case 0 : this.context = (Label) parent.findActor("levelLabel");
                this.config = (Label) parent.findActor("priceLabbel");
                this.priceGroup = (Group) parent.findActor("priceGroup");
                this.unlockGroup = (Group) parent.findActor("unlockGroup");
                this.bg = (Image) parent.findActor("bg");
                this.img = (Image) parent.findActor("img");
                this.isNew = (Image) parent.findActor("isNew");
                this.lock = (Image) parent.findActor("lock");
                this.using = (Image) parent.findActor("using");
                return;
            default:
                this.context = (Label) parent.findActor("seqNumLabel");
                this.config = (Label) parent.findActor("timeLabel");
                this.bg = (Label) parent.findActor("timeLabel2");
                this.priceGroup = (Group) parent.findActor("headGroup");
                this.unlockGroup = (Group) parent.findActor("progressGroup");
                this.img = (Group) parent.findActor("seqGroup");
                this.isNew = (Group) parent.findActor("targetsGroup");
                this.lock = (Group) parent.findActor("timeGroup");
                this.using = (ImageButton) parent.findActor("setting");
        }
    }
}
