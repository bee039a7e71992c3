package app.ui2;

import android.content.Context;

import app.settings.ConfigSettings;
import app.util.ConfigStore;
import app.updates.ConfigUpdater;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.b_2;
import com.google.firebase.remoteconfig.internal.c_2;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The untyped fields change meaning with kind: the seven-argument constructor fills them with
 * config-fetch objects, while bindViews fills them with actors looked up by name.
 */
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

    public WidgetBinder(ConfigSettings settings,
                        ConfigStore store,
                        ConfigFetchHandler fetchHandler,
                        ConfigUpdater updater,
                        Context context,
                        b_2 listener,
                        ScheduledExecutorService executor) {
        kind = 2;
        // The set is created first because this same instance is handed to c_2 and later read by
        // flush; replacing primary would leave the two out of step.
        primary = new LinkedHashSet();
        secondary = new c_2(
                settings,
                store,
                fetchHandler,
                updater,
                context,
                (Set) primary,
                listener,
                executor);
        quaternary = settings;
        tertiary = fetchHandler;
        quinary = store;
        senary = updater;
        septenary = context;
    label = "firebase";
    image = listener;
    button = executor;
    }
    public WidgetBinder(int kind) {
        this.kind = kind;
    }
    /**
     * Only valid on an instance built by the seven-argument constructor, since elsewhere primary
     * is null or an actor and the cast fails. An empty set skips the call.
     */
    public final synchronized void flush() {
        if (!((Set) this.primary).isEmpty()) {
            ((c_2) this.secondary).e(0L);
        }
    }
    public final void bindViews(Group group) {
        // Every kind other than 0, including 2, takes this branch and overwrites all fields. A
        // missing actor name leaves its field null.
        switch (kind) {
            default:
                primary = (Label) group.findActor("addNumLabel");
                secondary = (Label) group.findActor("decrNumLabel");
                tertiary = (Label) group.findActor("numLabel");
                quaternary = (Label) group.findActor("nameLabel");
                quinary = (Label) group.findActor("progressLabel");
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
