/*
 * Stores four named scene2d actors found under a root group in untyped fields, with the
 * constructor's kind deciding which names are looked up and what type each field ends up holding.
 * Despite their names, queue, delivery, waitingRequests and listener receive only actors from
 * bindActors and are null before it runs. Callers cast each field back according to the kind; for
 * example, queue is an Image in kind 0 but a ButtonActor in kinds 1 to 3.
 */
package app.ui2;

import android.content.Context;

import app.widget.ButtonActor;
import app.widget.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * Multi-purpose holder; {@code kind} selects whether it binds actors, batches
 * requests, builds components or forwards events.
 */
public final class ViewBinder {
    /**
     * Fixed for the object's lifetime; anything outside 0 to 3 falls to the default layout.
     */
    public final int kind;
    public Object queue;
    public Object delivery;
    public Object waitingRequests;
    public Object listener;

    public ViewBinder(int kind) {
        this.kind = kind;
    }


    /**
     * Every case writes all four fields, so calling again rebinds them. A name absent from the
     * tree yields null, and a differently typed actor under the name fails the cast with
     * ClassCastException.
     */
    public final void bindActors(Group root) {
        switch (kind) {
            case 0: {
                this.waitingRequests = (Label) root.findActor("label");
                this.listener = (Image) root.findActor("cover");
                this.queue = (Image) root.findActor("ok");
                this.delivery = (Image) root.findActor("reward");
                break;
            }
            case 1: {
                this.listener = (Group) root.findActor("titleGroup");
                this.queue = (ButtonActor) root.findActor("receive");
                this.waitingRequests = (Label) root.findActor("titleLabel");
                this.delivery = (SpineActor) root.findActor("gift");
                break;
            }
            case 2: {
                this.waitingRequests = (Label) root.findActor("levelLabel");
                this.listener = (ImageButton) root.findActor("close");
                this.queue = (ButtonActor) root.findActor("pass");
                this.delivery = (ButtonActor) root.findActor("retry");
                break;
            }
            case 3: {
                this.listener = (Image) root.findActor("image");
                this.waitingRequests = (ImageButton) root.findActor("close");
                this.queue = (ButtonActor) root.findActor("quit");
                this.delivery = (ButtonActor) root.findActor("resume");
                break;
            }
            default: {
                this.waitingRequests = (Label) root.findActor("num");
                this.listener = (Image) root.findActor("bg");
                this.queue = (Image) root.findActor("img");
                this.delivery = (ImageButton) root.findActor("add");
                break;
            }
        }
    }


}
