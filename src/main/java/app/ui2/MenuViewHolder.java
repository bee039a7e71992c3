package app.ui2;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.zzcio;
import com.google.android.gms.internal.ads.zzexs;
import com.google.android.gms.internal.ads.zzeyq;
import com.google.android.gms.internal.ads.zzeys;
import com.google.android.gms.internal.ads.zzeyx;
import com.google.android.gms.internal.ads.zzeyy;
import com.google.android.gms.internal.ads.zzfak;
import com.google.android.gms.internal.ads.zzfdp;
import com.google.android.gms.internal.ads.zzhbb;
import com.google.android.gms.internal.ads.zzhbc;
import com.google.android.gms.internal.ads.zzhbd;
import com.google.android.gms.internal.ads.zzhbp;

// Fields are shared between variants and hold different kinds of objects per variant
public final class MenuViewHolder implements zzexs {
    public final int variant;
    public Object closeButton;
    public Object leaderboardButton;
    public Object nextButton;
    public Object prevButton;
    public Object buyButton;
    public Object playButton;
    public Object helpLabel;
    public Object spine;

    public MenuViewHolder(int i) {
        this.variant = i;
    }

    @Override
    public final zzeyx zza() {
        // spine is a provider only after the three-argument constructor; after bind it holds an
        // actor instead.
        return (zzeyx)((zzhbp) this.spine).zzb();
    }

    /**
     * Variant 0 binds the menu layout; every other variant, 2 included, takes the default branch.
     * Missing names leave fields null.
     */
    public final void bind(Group group) {
        switch (variant) {
            case 0:
                Actor close = group.findActor("close");
                this.closeButton = (ImageButton) close;
                Actor leaderboard = group.findActor("leaderboard");
                this.leaderboardButton = (ImageButton) leaderboard;
                Actor next = group.findActor("next");
                this.nextButton = (ImageButton) next;
                Actor prev = group.findActor("prev");
                this.prevButton = (ImageButton) prev;
                Actor buy = group.findActor("buy");
                this.buyButton = (app.widget.ButtonActor) buy;
                Actor play = group.findActor("play");
                this.playButton = (app.widget.ButtonActor) play;
                Actor helpInfo = group.findActor("label_help_info");
                this.helpLabel = (Label) helpInfo;
                Actor spineActor = group.findActor("spine");
                this.spine = (app.widget.SpineActor) spineActor;
                return;
            // This layout gives the fields other meanings: the time label goes into helpLabel, two
            // Groups into leaderboardButton and nextButton, and the three baskets into spine,
            // prevButton and playButton.
            default:
                Actor label = group.findActor("timeLabel");
                this.helpLabel = (Label) label;
                Actor notOpen = group.findActor("notOpenGroup");
                this.leaderboardButton = (Group) notOpen;
                Actor timer = group.findActor("timeGroup");
                this.nextButton = (Group) timer;
                Actor closeActor = group.findActor("close");
                this.closeButton = (ImageButton) closeActor;
                Actor playActor = group.findActor("play");
                this.buyButton = (app.widget.ButtonActor) playActor;
                Actor basket1 = group.findActor("basket1");
                this.spine = (app.widget.SpineActor) basket1;
                Actor basket2 = group.findActor("basket2");
                this.prevButton = (app.widget.SpineActor) basket2;
                Actor basket3 = group.findActor("basket3");
                this.playButton = (app.widget.SpineActor) basket3;
                return;
        }
    }

    /**
     * Builds a chain of providers, so the order matters: each one must be stored before a later
     * line reads it back.
     */
    public MenuViewHolder(ca_2 component, Context context, String str) {
        this.variant = 2;
        // leaderboardButton refers to this instance itself.
        this.leaderboardButton = this;
        this.closeButton = component;
        this.nextButton = zzhbd.zza(context);
        this.prevButton = zzhbd.zza(str);
        // Reads back the field set just above; moving this earlier would pass null on.
        zzhbp contextProvider = (zzhbp) this.nextButton;
        zzhbp x0Provider = component.x0;
        this.buyButton = new zzfak(contextProvider, x0Provider, component.y0);

        zzhbp queueProvider = zzhbb.zzc(new zzeyq(component.x0));
        this.playButton = queueProvider;
        zzhbp mProvider = component.m;
        zzhbc nProvider = component.N;
        zzhbp fakProvider = (zzhbp) this.buyButton;
        zzfdp fdp = zzfdp.zza();
        zzcio hProvider = component.h;
        // queueProvider and the zzfak provider read back from buyButton must both exist before
        // this provider, which consumes them.
        zzhbp eysProvider = zzhbb.zzc(new zzeys(contextProvider, mProvider, nProvider, fakProvider, queueProvider, fdp, hProvider));
        this.helpLabel = eysProvider;
        zzhbp sProvider = component.S;
        this.spine = zzhbb.zzc(new zzeyy(nProvider, contextProvider, (zzhbp) this.prevButton, eysProvider, queueProvider, hProvider, sProvider));
    }
}
