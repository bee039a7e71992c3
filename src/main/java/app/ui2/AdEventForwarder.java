package app.ui2;

import android.content.Context;
import android.os.RemoteException;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.nonagon.signalgeneration.zzae;
import com.google.android.gms.ads.nonagon.signalgeneration.zzg;
import com.google.android.gms.ads.nonagon.signalgeneration.zzh;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.pa;
import com.google.android.gms.internal.ads.r6_2;
import com.google.android.gms.internal.ads.zzbdu;
import com.google.android.gms.internal.ads.zzbmh;
import com.google.android.gms.internal.ads.zzbnl;
import com.google.android.gms.internal.ads.zzbnm;
import com.google.android.gms.internal.ads.zzbpd;
import com.google.android.gms.internal.ads.zzbqs;
import com.google.android.gms.internal.ads.zzbrh;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbp;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzfck;
import com.google.android.gms.internal.ads.zzfcl;
import com.google.android.gms.internal.ads.zzfit;
import com.google.android.gms.internal.ads.zzfjh;
import com.google.android.gms.internal.ads.zzhbk;

// Fields are shared between variants and hold different kinds of objects per variant
public final class AdEventForwarder implements app.di.Provider2, CustomEventInterstitialListener, zzcbp, MediationAdLoadCallback, zzfck, zzg {
    public final int variant;
    public Object target;
    public Object adapter;
    public Object listener;

    public AdEventForwarder(int i) {
        this.variant = i;
    }

    /**
     * Expects the layout from the ListenerFactory constructor: adapter supplies the Context,
     * listener the first ResultData and target the second. All three are fetched as q9.Provider2,
     * in that order.
     */
    @Override
    public final Object get() {
        Context context = (Context) ((q9.Provider2) this.adapter).get();
        l6.ResultData ruleHolder = (l6.ResultData) ((q9.Provider2) this.listener).get();
        l6.ResultData configHolder = (l6.ResultData) ((q9.Provider2) this.target).get();
        return new app.backend.AdLoader(context, ruleHolder, configHolder);
    }

    /**
     * Variants 0 to 4 have their own layout. Any other, 6 included, takes the default branch and
     * overwrites the fields that get and the callbacks read.
     */
    public final void bind(Group group) {
        switch (variant) {
            case 0:
                Actor firstPart = group.findActor("p1");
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
     * The interstitial callbacks need listener to be a MediationInterstitialListener and the
     * forwarded field a CustomEventAdapter. Fields filled by bind make these casts throw
     * ClassCastException.
     */
    @Override
    public final void onAdClicked() {
        zzcat.zze("Custom event adapter called onAdClicked.");
        ((MediationInterstitialListener) this.listener).onAdClicked((CustomEventAdapter) ((Object) this.adapter));
    }

    @Override
    public final void onAdClosed() {
        zzcat.zze("Custom event adapter called onAdClosed.");
        ((MediationInterstitialListener) this.listener).onAdClosed((CustomEventAdapter) ((Object) this.adapter));
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        zzcat.zze("Custom event adapter called onFailedToReceiveAd.");
        ((MediationInterstitialListener) this.listener).onAdFailedToLoad((CustomEventAdapter) ((Object) this.adapter), i);
    }

    @Override
    public final void onAdFailedToLoad(AdError adError) {
        zzcat.zze("Custom event adapter called onFailedToReceiveAd.");
        ((MediationInterstitialListener) this.listener).onAdFailedToLoad((CustomEventAdapter) ((Object) this.adapter), adError);
    }

    @Override
    public final void onAdLeftApplication() {
        zzcat.zze("Custom event adapter called onAdLeftApplication.");
        ((MediationInterstitialListener) this.listener).onAdLeftApplication((CustomEventAdapter) ((Object) this.adapter));
    }

    @Override
    public final void onAdLoaded() {
        zzcat.zze("Custom event adapter called onReceivedAd.");
        ((MediationInterstitialListener) this.listener).onAdLoaded((CustomEventAdapter) ((Object) this.target));
    }

    @Override
    public final void onAdOpened() {
        zzcat.zze("Custom event adapter called onAdOpened.");
        ((MediationInterstitialListener) this.listener).onAdOpened((CustomEventAdapter) ((Object) this.adapter));
    }

    /**
     * A RemoteException from the callback is logged and swallowed, so callers never see it.
     */
    @Override
    public final void onFailure(AdError adError) {
        try {
            ((zzbqs) this.adapter).zzf(adError.zza());
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    @Override
    public final void onFailure(String str) {
        // Wraps the message with code 0 and domain "undefined", so "timeout" becomes AdError(0,
        // "timeout", "undefined").
        onFailure(new AdError(0, str, "undefined"));
    }

    @Override
    public final Object onSuccess(Object loadedAd) {
        MediationRewardedAd mediationRewardedAd = (MediationRewardedAd) loadedAd;

        // A null ad becomes a failure report, and null is returned instead of a wrapper.
        if (mediationRewardedAd == null) {
            zzcat.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            final r6_2 result = null;
            try {
                ((zzbqs) this.adapter).zze("Adapter returned null.");
            } catch (RemoteException e) {
                zzcat.zzh("", e);
            }
            return result;
        } else {
            // The ad is stored in target before zzg signals success. A RemoteException is logged,
            // and the r6_2 wrapper is still returned.
            try {
                ((zzbrh) this.target).c = mediationRewardedAd;
                ((zzbqs) this.adapter).zzg();
            } catch (RemoteException e2) {
                zzcat.zzh("", e2);
            }
            return new r6_2((zzbpd) this.listener);
        }
    }

    /**
     * The two builder interfaces share fields. zza(String) and zzb(zzae) both write target, and
     * zza(zzcwv) and zzb(Context) both write listener, so mixing them on one instance overwrites
     * values.
     */
    @Override
    public final zzfck zza(String str) {
        this.target = str;
        return this;
    }

    @Override
    public final zzg zza(zzcwv module) {
        this.listener = module;
        return this;
    }

    @Override
    public final zzg zzb(zzae module) {
        this.target = module;
        return this;
    }

    @Override
    public final zzfck zzb(Context context) {
        // getClass() throws NullPointerException on a null context, so the failure happens here
        // and not at build time.
        context.getClass();
        this.listener = context;
        return this;
    }

    @Override
    public final zzfcl zzc() {
        // Only the context goes through zzhbk.zzc; target reaches AdRequestComponent as null if
        // zza(String) was never called.
        zzhbk.zzc((Context) this.listener, Context.class);
        return new AdRequestComponent((ca_2) this.adapter, (Context) this.listener, (String) this.target);
    }

    @Override
    public final zzh zzc_3() {
        // Needs listener and target set through zza(zzcwv) and zzb(zzae), and adapter holding the
        // component.
        zzhbk.zzc((zzcwv) this.listener, zzcwv.class);
        zzhbk.zzc((zzae) this.target, zzae.class);
        zzae signalModule = (zzae) this.target;
        new zzcug();
        zzdtc dtcModule = new zzdtc();
        zzcwv cwvModule = (zzcwv) this.listener;
        ca_2 component = (ca_2) this.adapter;
        return new pa(component, signalModule, dtcModule, cwvModule);
    }

    public AdEventForwarder(int i, Object obj, Object obj2, Object obj3) {
        this.variant = i;
        this.target = obj;
        this.adapter = obj2;
        this.listener = obj3;
    }

    /**
     * Component-only form; the builder setters fill listener and target afterwards.
     */
    public AdEventForwarder(ca_2 component, int i) {
        this.variant = i;
        this.adapter = component;
    }

    /**
     * Variant 6 layout for get: the ListenerFactory goes in adapter and the two singletons in
     * listener and target.
     */
    public AdEventForwarder(app.di.ListenerFactory adRulesRepository) {
        l6.RuleFactory ruleFactory = l6.RuleFactory.Holder.INSTANCE;
        l6.RuleConfig adRepository = l6.RuleConfig.Holder.INSTANCE;
        this.variant = 6;
        this.adapter = adRulesRepository;
        this.listener = ruleFactory;
        this.target = adRepository;
    }

    // Installs the newly loaded JS engine, releasing the previous one
    @Override
    public final void zza(Object obj) {
        zzbmh engine = (zzbmh) obj;
        // Resetting i, swapping h and reporting all happen under target.a, so code that also locks
        // it sees them as one step.
        synchronized (((zzbnm) this.target).a) {
            ((zzbnm) this.target).i = 0;
            // Comparison is by reference. Passing the engine already installed does not release
            // it, though i is still reset.
            if (((zzbnm) this.target).h != null && (zzbnl) this.adapter != ((zzbnm) this.target).h) {
                zze.zza("New JS engine is loaded, marking previous one as destroyable.");
                ((zzbnm) this.target).h.zzb();
            }
            ((zzbnm) this.target).h = (zzbnl) this.adapter;
            // Reporting runs only when the zzbdu.zzd flag is on and target.e is set. The trace in
            // listener is marked true before zzl is reported.
            if (((Boolean) zzbdu.zzd.zze()).booleanValue()) {
                zzfjh reporter = ((zzbnm) this.target).e;
                if (reporter != null) {
                    zzfit trace = (zzfit) this.listener;
                    trace.zzf(true);
                    reporter.zzb(trace.zzl());
                }
            }
        }
    }
}
