package app.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.oa;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwb;
import com.google.android.gms.internal.ads.zzcwr;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzddc;
import com.google.android.gms.internal.ads.zzdpb;
import com.google.android.gms.internal.ads.zzdpc;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzeiw;
import com.google.android.gms.internal.ads.zzeiy;
import com.google.android.gms.internal.ads.zzezp;
import com.google.android.gms.internal.ads.zzfam;
import com.google.android.gms.internal.ads.zzfes;
import com.google.android.gms.internal.ads.zzhbk;

// Fields are shared between variants and hold different kinds of objects per variant
public final class ProviderFactory implements app.di.Provider2, zzdpb {
    public final int variant;
    public Object label;
    public Object group;
    public Object background;
    public Object okImage;
    public Object button;

    /**
     * Variant 5: label holds the component that zzh later hands to oa; the module fields stay null
     * until the setters run.
     */
    public ProviderFactory(ca_2 component) {
        this.variant = 5;
        this.label = component;
    }

    /**
     * Variant 4, read by get: the three singletons and the two providers fill every field, and
     * calling bind would take the default branch and overwrite them.
     */
    public ProviderFactory(q9.Provider2 p1, q9.Provider2 p2) {
        l6.RuleFactory ruleFactory = l6.RuleFactory.Holder.INSTANCE;
        l6.RuleConfig configRepository = l6.RuleConfig.Holder.INSTANCE;
        j6.Repository statsRepository = j6.Repository.Holder.INSTANCE;
        this.variant = 4;
        this.label = ruleFactory;
        this.group = configRepository;
        this.background = statsRepository;
        this.okImage = p1;
        this.button = p2;
    }

    /**
     * Only for bind; variants 0 to 2 have their own branch, and any other takes the default.
     */
    public ProviderFactory(int i) {
        this.variant = i;
    }

    public final void bind(Group group) {
        switch (variant) {
            case 0:
                Actor numLabel = group.findActor("numLabel");
                this.label = (Label) numLabel;
                Actor numGroup = group.findActor("numGroup");
                this.group = (Group) numGroup;
                Actor numBg = group.findActor("numBg");
                this.background = (Image) numBg;
                Actor ok = group.findActor("ok");
                this.okImage = (Image) ok;
                Actor boosterImg = group.findActor("boosterImg");
                this.button = (ImageButton) boosterImg;
                return;
            case 1:
                Actor nameLabel = group.findActor("nameLabel");
                this.label = (Label) nameLabel;
                Actor infoGroup = group.findActor("infoGroup");
                this.group = (Group) infoGroup;
                Actor buy = group.findActor("buy");
                this.button = (app.widget.ActionButton) buy;
                Actor circle = group.findActor("circle");
                this.background = (Image) circle;
                Actor icon = group.findActor("icon");
                this.okImage = (Image) icon;
                return;
            // In this layout label and okImage hold Groups, not a label or an image.
            case 2:
                Actor bottomGroup = group.findActor("bottomGroup");
                this.group = (Group) bottomGroup;
                Actor contentGroup = group.findActor("contentGroup");
                this.label = (Group) contentGroup;
                Actor titleGroup = group.findActor("titleGroup");
                this.okImage = (Group) titleGroup;
                Actor loading = group.findActor("loading");
                this.background = (Image) loading;
                Actor close = group.findActor("close");
                this.button = (ImageButton) close;
                return;
            default:
                Actor watchAd = group.findActor("watchAd");
                this.group = (app.widget.ActionButton) watchAd;
                Actor buy2 = group.findActor("buy");
                this.background = (app.widget.ActionButton) buy2;
                Actor close2 = group.findActor("close");
                this.button = (ImageButton) close2;
                Actor winStreakInfo = group.findActor("winStreakInfo");
                this.label = (Label) winStreakInfo;
                Actor bird = group.findActor("bird");
                this.okImage = (app.widget.SpineActor) bird;
                return;
        }
    }

    /**
     * Fetches label, group, background and okImage in that order as q9.Provider2; button is handed
     * over unfetched. The first two must yield l6.ResultData or the cast throws.
     */
    @Override
    public final Object get() {
        l6.ResultData p1 = (l6.ResultData) ((q9.Provider2) this.label).get();
        l6.ResultData p2 = (l6.ResultData) ((q9.Provider2) this.group).get();
        Object p3 = ((q9.Provider2) this.background).get();
        Object p4 = ((q9.Provider2) this.okImage).get();
        q9.Provider2 p5 = (q9.Provider2) this.button;
        return new j6.ViewModel((l6.ResultData) p1, (l6.ResultData) p2, (j6.ConfigData) p3, (j6.SettingsHolder) p4, (q9.Provider2) p5);
    }

    /**
     * The builder setters share the fields that bind uses; each stores its module and returns this
     * for chaining.
     */
    @Override
    public final zzcwr zza(zzezp module) {
        this.background = module;
        return this;
    }

    @Override
    public final zzcwr zzb(zzfam module) {
        this.group = module;
        return this;
    }

    @Override
    public final zzdpb zzc(zzddc module) {
        this.okImage = module;
        return this;
    }

    @Override
    public final zzdpb zzd(zzcwv module) {
        this.button = module;
        return this;
    }

    /**
     * Only okImage and button go through zzhbk.zzc; group and background reach oa as null when zzb
     * or zza was never called.
     */
    @Override
    public final zzdpc zzh() {
        zzhbk.zzc((zzddc) this.okImage, zzddc.class);
        zzhbk.zzc((zzcwv) this.button, zzcwv.class);
        // Fresh zzcug, zzfes, zzcwb and zzdtc modules are created on every zzh call, so no result
        // shares them.
        zzcug cugModule = new zzcug();
        zzfes fesModule = new zzfes();
        zzcwb cwbModule = new zzcwb();
        zzdtc dtcModule = new zzdtc();
        zzddc ddcModule = (zzddc) this.okImage;
        zzcwv cwvModule = (zzcwv) this.button;
        zzeiw eiwModule = zzeiy.zza();
        zzfam famModule = (zzfam) this.group;
        zzezp ezpModule = (zzezp) this.background;
        // label must still hold the ca_2 from the single-argument component constructor.
        ca_2 component = (ca_2) this.label;
        return new oa(component, cugModule, fesModule, cwbModule, dtcModule, ddcModule, cwvModule, eiwModule, famModule, ezpModule);
    }
}
