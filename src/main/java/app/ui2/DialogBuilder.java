package app.ui2;

import app.widget.ButtonActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.ma;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwb;
import com.google.android.gms.internal.ads.zzcwr;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzddc;
import com.google.android.gms.internal.ads.zzdgw;
import com.google.android.gms.internal.ads.zzdgx;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzeiw;
import com.google.android.gms.internal.ads.zzeiy;
import com.google.android.gms.internal.ads.zzekt;
import com.google.android.gms.internal.ads.zzezp;
import com.google.android.gms.internal.ads.zzfam;
import com.google.android.gms.internal.ads.zzfes;
import com.google.android.gms.internal.ads.zzhbk;

/**
 * Multi-purpose holder; {@code kind} selects whether it binds actors or builds
 * an ad component.
 */
public final class DialogBuilder implements zzdgw {
    /**
     * kind 0 to 2 and any other value pick a bindActors layout. kind 4 comes from the ca_2
     * constructor and builds through zzh. The six Object fields change meaning with kind.
     */
    public final int kind;
    public Object config;
    public Object timer;
    public Object resolver;
    public Object scheduler;
    public Object adapter;
    public Object component;

    public DialogBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * Field names don't describe the views stored. A missing actor leaves its field null, and one
     * of another type throws ClassCastException.
     */
    public final void bindActors(Group root) {
        switch (kind) {
            case 0: {
                this.component = (ButtonActor) root.findActor("buy");
                this.timer = (Label) root.findActor("infoLabel");
                this.scheduler = (Label) root.findActor("origPriceLabel");
                this.config = (Group) root.findActor("tagGroup");
                this.adapter = (Image) root.findActor("close");
                this.resolver = (Image) root.findActor("loading");
                break;
            }
            case 1: {
                this.config = (Group) root.findActor("contentGroup");
                this.scheduler = (ImageButton) root.findActor("close");
                this.component = (ButtonActor) root.findActor("buy");
                this.adapter = (ButtonActor) root.findActor("play");
                this.resolver = (ButtonActor) root.findActor("removeAd");
                this.timer = (Label) root.findActor("title");
                break;
            }
            case 2: {
                this.timer = (Label) root.findActor("textLabel");
                this.scheduler = (Label) root.findActor("msgLabel");
                this.config = (Group) root.findActor("msgGroup");
                this.resolver = (Group) root.findActor("textGroup");
                this.adapter = (Image) root.findActor("close");
                this.component = (ButtonActor) root.findActor("submit");
                break;
            }
            default: {
                this.timer = (Label) root.findActor("rewardLabel");
                this.adapter = (Image) root.findActor("facebook");
                this.resolver = (Image) root.findActor("google");
                this.scheduler = (ImageButton) root.findActor("close");
                this.component = (ButtonActor) root.findActor("facebookLogin");
                this.config = (ButtonActor) root.findActor("googleLogin");
                break;
            }
        }
    }

    /**
     * Setters return this so calls can chain before zzh.
     */
    @Override
    public final zzcwr zza(zzezp request) {
        this.scheduler = request;
        return this;
    }

    @Override
    public final zzcwr zzb(zzfam adInfo) {
        this.timer = adInfo;
        return this;
    }

    @Override
    public final zzdgw zzc(zzekt listener) {
        this.resolver = listener;
        return this;
    }

    @Override
    public final zzdgw zzd(zzddc dependencies) {
        this.config = dependencies;
        return this;
    }

    @Override
    public final zzdgw zze(zzcwv settings) {
        this.adapter = settings;
        return this;
    }

    @Override
    public final zzdgx zzh() {
        // config, adapter and resolver come from zzd, zze and zzc and are checked. timer and
        // scheduler, from zzb and zza, are not checked and are passed on as null if never set.
        zzhbk.zzc((zzddc) this.config, zzddc.class);
        zzhbk.zzc((zzcwv) this.adapter, zzcwv.class);
        zzhbk.zzc((zzekt) this.resolver, zzekt.class);
        zzcug baseModule = new zzcug();
        zzfes configModule = new zzfes();
        zzcwb eventModule = new zzcwb();
        zzdtc requestModule = new zzdtc();
        zzddc dependencies = (zzddc) this.config;
        zzcwv settings = (zzcwv) this.adapter;
        zzeiw factory = zzeiy.zza();
        zzekt listener = (zzekt) this.resolver;
        zzfam adInfo = (zzfam) this.timer;
        zzezp request = (zzezp) this.scheduler;
        ca_2 owner = (ca_2) this.component;
        return new ma(owner, baseModule, configModule, eventModule, requestModule, dependencies, settings, factory, listener, adInfo, request);
    }

    public DialogBuilder(ca_2 owner) {
        super();
        this.kind = 4;
        this.component = owner;
    }
}
