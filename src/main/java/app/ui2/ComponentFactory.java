package app.ui2;

import app.core.ResultController;
import app.di.Provider2;
import app.fetch.FetchHandler;
import app.fetch.FetcherModule;
import app.inject.InstanceProvider;
import app.rules.ResultData;
import app.rules.RuleConfig;
import app.rules.RuleFactory;
import app.service.ServiceClient;
import app.service.ServiceSettings;
import app.widget.ButtonActor;
import app.widget.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.ea_2;
import com.google.android.gms.internal.ads.zzcqi;
import com.google.android.gms.internal.ads.zzcqj;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwb;
import com.google.android.gms.internal.ads.zzcwr;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzddc;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzeiw;
import com.google.android.gms.internal.ads.zzeiy;
import com.google.android.gms.internal.ads.zzezp;
import com.google.android.gms.internal.ads.zzfam;
import com.google.android.gms.internal.ads.zzfes;
import com.google.android.gms.internal.ads.zzhbk;

/**
 * Multi-purpose holder; {@code kind} selects whether it binds actors, provides
 * a result controller or builds an ad component.
 */
public final class ComponentFactory implements Provider2, zzcqi {
    /**
     * kind is fixed at construction. Values 0 to 4 and any other value pick a bindActors layout; 6
     * supplies ResultController through get and 7 builds an ad component through zzh. The five
     * Object fields change meaning with kind.
     */
    public final int kind;
    public Object content;
    public Object label;
    public Object closeView;
    public Object action;
    public Object extra;

    public ComponentFactory(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Field names don't describe what a layout stores; in the default case, for example, label
     * holds a Group. Names must match the scene exactly, "confrim" included. A missing actor
     * leaves its field null, and one of another type throws ClassCastException.
     */
    public final void bindActors(Group root) {
        switch (this.kind) {
            case 0: {
                this.label = (Label) root.findActor("levelsLabel");
                this.content = (Group) root.findActor("contentGroup");
                this.closeView = (Image) root.findActor("close");
                this.action = (ButtonActor) root.findActor("start");
                this.extra = (ButtonActor) root.findActor("stop");
                break;
            }
            case 1: {
                this.label = (Label) root.findActor("infoLabel");
                this.closeView = (Image) root.findActor("dialogBg");
                this.content = (Image) root.findActor("titleBg");
                this.extra = (ImageButton) root.findActor("close");
                this.action = (ButtonActor) root.findActor("confrim");
                break;
            }
            case 2: {
                this.label = (Label) root.findActor("textLabel");
                this.content = (Group) root.findActor("textGroup");
                this.closeView = (ImageButton) root.findActor("close");
                this.action = (ButtonActor) root.findActor("cancel");
                this.extra = (ButtonActor) root.findActor("delete");
                break;
            }
            case 3: {
                this.label = (Label) root.findActor("fromLabel");
                this.extra = (Label) root.findActor("toLabel");
                this.content = (Group) root.findActor("propertyLineGroup");
                this.closeView = (Image) root.findActor("close");
                this.action = (ButtonActor) root.findActor("export");
                break;
            }
            case 4: {
                this.content = (Group) root.findActor("contentGroup");
                this.closeView = (ImageButton) root.findActor("close");
                this.action = (ButtonActor) root.findActor("cancel");
                this.label = (Label) root.findActor("titleLabel");
                this.extra = (SpineActor) root.findActor("spine");
                break;
            }
            default: {
                this.content = (Group) root.findActor("iconGameBgGroup");
                this.label = (Group) root.findActor("iconTileGroup");
                this.closeView = (Image) root.findActor("bg");
                this.action = (Image) root.findActor("example");
                this.extra = (ImageButton) root.findActor("close");
                break;
            }
        }
    }

    @Override
    public final zzcqj zzh() {
        // Only the values from zzc and zzd are checked. content and closeView, set by zzb and zza,
        // reach the component unchecked and are null if never set.
        zzhbk.zzc((zzddc) this.action, zzddc.class);
        zzhbk.zzc((zzcwv) this.extra, zzcwv.class);
        zzcug baseModule = new zzcug();
        zzfes configModule = new zzfes();
        zzcwb eventModule = new zzcwb();
        zzdtc requestModule = new zzdtc();
        zzddc dependencies = (zzddc) this.action;
        zzcwv settings = (zzcwv) this.extra;
        zzeiw factory = zzeiy.zza();
        zzfam adInfo = (zzfam) this.content;
        zzezp request = (zzezp) this.closeView;
        ca_2 component = (ca_2) this.label;
        return new ea_2(component, baseModule, configModule, eventModule, requestModule, dependencies, settings, factory, adInfo, request);
    }

    @Override
    public final zzcwr zza(zzezp request) {
        this.closeView = request;
        return this;
    }

    @Override
    public final zzcwr zzb(zzfam adInfo) {
        this.content = adInfo;
        return this;
    }

    @Override
    public final zzcqi zzc(zzddc dependencies) {
        this.action = dependencies;
        return this;
    }

    @Override
    public final Object get() {
        // Builds a new controller on every call, asking the providers in field order. label
        // supplies the first ResultData and content the second, so swapping those fields swaps the
        // arguments.
        return new ResultController(
                (ResultData) ((InstanceProvider) this.label).get(),
                (ResultData) ((InstanceProvider) this.content).get(),
                (FetchHandler) ((InstanceProvider) this.closeView).get(),
                (ServiceClient) ((InstanceProvider) this.action).get(),
                (ServiceSettings) ((InstanceProvider) this.extra).get()
        );
    }

    @Override
    public final zzcqi zzd(zzcwv settings) {
        this.extra = settings;
        return this;
    }

    public ComponentFactory(ca_2 component) {
        super();
        this.kind = 7;
        this.label = component;
    }

    /**
     * get casts every value stored here to InstanceProvider, so each must implement it or get
     * throws ClassCastException. RuleFactory and RuleConfig come from their Holder singletons and
     * are shared by all instances.
     */
    public ComponentFactory(final MultiScreenFactory fragmentManager, final BuyHeartDialogBuilder dialog, final FetcherModule fetcher) {
        super();
        final RuleFactory adConsentConfig = RuleFactory.Holder.INSTANCE;
        final RuleConfig consentRequestParameters = RuleConfig.Holder.INSTANCE;
        this.kind = 6;
        this.label = adConsentConfig;
        this.content = consentRequestParameters;
        this.closeView = fragmentManager;
        this.action = dialog;
        this.extra = fetcher;
    }
}
