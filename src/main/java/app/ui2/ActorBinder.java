package app.ui2;

import android.content.Context;

import app.di.InstanceFactory;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.ChangeListener;
import com.google.android.gms.drive.events.OnChangeListener;
import com.google.android.gms.drive.events.zzj;
import com.google.android.gms.internal.drive.zzch;
import com.google.android.gms.internal.drive.zzee;
import encoding.Encoding;
import inject.Provider2;
import storage.SettingsHolder;
import writer.EncodingWriter;
import writer.WriterConfig;
import writer.WriterSink;

import java.util.Set;

/**
 * Holds one of several unrelated roles, chosen by the constructor or method used. The three Object
 * slots may hold providers, scene actors, writer parts or listener state, so every read casts
 * them. Mixing roles on one instance fails with ClassCastException.
 */
public final class ActorBinder implements InstanceFactory {
    public final int variant;

    public Object primary;
    public Object secondary;
    public Object tertiary;

    public ActorBinder(int variant) {
        this.variant = variant;
    }

    public ActorBinder(int variant, Object primary, Object secondary, Object tertiary) {
        this.variant = variant;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public Object get() {
        // This only works when all three slots are Provider2 instances that yield a Context, a
        // String and an Integer, in that order. A null Integer from tertiary throws
        // NullPointerException on unboxing.
        Context context = (Context) ((Provider2) this.primary).get();
        String database = (String) ((Provider2) this.secondary).get();
        int version = (Integer) ((Provider2) this.tertiary).get();
        return new SettingsHolder(context, database, version);
    }

    /**
     * Variants 0 to 2 have their own layouts, and any other value, 6 included, takes the
     * scrollGroup layout. A missing name leaves its slot null, and an actor of the wrong type
     * throws ClassCastException. This overwrites any provider held for get().
     */
    public void bindActors(Group parent) {
        switch (variant) {
            case 0:
                primary = (Image) parent.findActor("frameBg");
                secondary = (ImageButton) parent.findActor("close");
                tertiary = (ImageButton) parent.findActor("confirm");
                return;
            case 1:
                tertiary = (Group) parent.findActor("contentGroup");
                primary = (Image) parent.findActor("img");
                secondary = (ImageButton) parent.findActor("close");
                return;
            case 2:
                secondary = (Label) parent.findActor("delete");
                tertiary = (Label) parent.findActor("levelLabel");
                primary = (Image) parent.findActor("close");
                return;
            default:
                primary = (Group) parent.findActor("scrollGroup");
                secondary = (ImageButton) parent.findActor("next");
                tertiary = (ImageButton) parent.findActor("prev");
        }
    }

    /**
     * primary must be a Set of accepted encodings, and secondary and tertiary must hold the writer
     * config and sink. An unlisted encoding throws IllegalArgumentException, whose message lists
     * the set.
     */
    public final EncodingWriter createWriter(Encoding encoding) {
        if (!((Set) this.primary).contains(encoding)) {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, this.primary));
        } else {
            return new EncodingWriter((WriterConfig) this.secondary, encoding, (WriterSink) this.tertiary);
        }
    }

    public ActorBinder(zzch context, OnChangeListener listener, DriveId driveId) {
        this.variant = 6;
        // The check runs before any field is set, so a rejected driveId throws
        // IllegalStateException with no listener kept.
        Preconditions.checkState(zzj.zza(1, driveId));
        this.primary = listener;
        this.secondary = driveId;
        zzee eventHandler = new zzee(context.getLooper(), context.getApplicationContext(), 1, (ChangeListener)listener::onChange);
        this.tertiary = eventHandler;
        // This runs only after tertiary holds the handler.
        eventHandler.zzf(1);
    }
}
