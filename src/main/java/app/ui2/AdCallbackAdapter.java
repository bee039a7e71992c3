package app.ui2;

import android.content.Context;
import android.os.RemoteException;

import app.widget.ButtonActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.ka_2;
import com.google.android.gms.internal.ads.r6_2;
import com.google.android.gms.internal.ads.zzbdu;
import com.google.android.gms.internal.ads.zzbkh;
import com.google.android.gms.internal.ads.zzbnl;
import com.google.android.gms.internal.ads.zzbnm;
import com.google.android.gms.internal.ads.zzbpd;
import com.google.android.gms.internal.ads.zzbqg;
import com.google.android.gms.internal.ads.zzbrh;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.internal.ads.zzdtx;
import com.google.android.gms.internal.ads.zzdty;
import com.google.android.gms.internal.ads.zzfit;
import com.google.android.gms.internal.ads.zzfjh;
import com.google.android.gms.internal.ads.zzhbk;

/**
 * One adapter serving several callback roles; the types held in first, second and third depend on
 * which constructor or bindViews branch filled them.
 */
public class AdCallbackAdapter implements zzcbn, MediationAdLoadCallback, zzdtx {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    public AdCallbackAdapter() {
        this.kind = 6;
    }
    /**
     * Builder form: second carries the ca_2 that zzc passes to ka_2, while zza and zzb fill third
     * and first.
     */
    public AdCallbackAdapter(ca_2 component) {
        this.kind = 5;
        this.second = component;
    }
    public AdCallbackAdapter(int kind) {
        this.kind = kind;
    }
    public AdCallbackAdapter(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    public final void bindViews(Group group) {
        switch (kind) {
            default:
                first = (Image) group.findActor("statusImg");
                second = (ImageButton) group.findActor("lock");
                third = (ImageButton) group.findActor("roomImg");
                break;
            case 0:
                second = (Label) group.findActor("timeLabel");
                first = (Image) group.findActor("lock");
                third = (Label) group.findActor("infoLabel");
                break;
            case 1:
                second = (ImageButton) group.findActor("close");
                third = (ButtonActor) group.findActor("no");
                first = (ButtonActor) group.findActor("yes");
        }
    }
    public final void onFailure(AdError error) {
        // A RemoteException is only logged, so the caller never learns the failure was not
        // delivered.
        try {
            ((zzbqg) second).zzf(error.zza());
            return;
        } catch (RemoteException e) {
            zzcat.zzh("", e);
            return;
        }
    }
    @Override
    public final void zza_4() {
        // Setting i and calling zzb happen under the owner's lock, so other holders of that lock
        // see both together. The report is sent only when the flag is on and e is set.
        synchronized (((zzbnm) first).a) {
            zzbnm owner = (zzbnm) first;
            owner.i = 1;
            com.google.android.gms.ads.internal.util.zze.zza("Failed loading new engine. Marking new engine destroyable.");
            ((zzbnl) second).zzb();
            if (((Boolean) zzbdu.zzd.zze()).booleanValue()) {
                zzfjh reporter = ((zzbnm) first).e;
                if (reporter != null) {
                    zzfit builder = (zzfit) third;
                    builder.zzc("Failed loading new engine");
                    builder.zzf(false);
                    reporter.zzb(builder.zzl());
                }
            }
        }
    }
    public final Object onSuccess(Object result) {
        MediationAppOpenAd mediationAppOpenAd = (MediationAppOpenAd) result;
        // A null ad becomes a failure report and a null result; if that report throws, the method
        // still returns null.
        if (mediationAppOpenAd == null) {
        zzcat.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((zzbqg) second).zze("Adapter returned null.");
                return null;
            } catch (RemoteException e) {
                zzcat.zzh("", e);
            }
        } else {
            // The ad is stored in first before zzg runs. A RemoteException is logged and the r6_2
            // is still returned.
            try {
                ((zzbrh) first).d = mediationAppOpenAd;
                ((zzbqg) second).zzg();
            } catch (RemoteException e) {
                zzcat.zzh("", e);
            }
            return new r6_2((zzbpd) third);
        }
        return null;
    }
    public final zzdtx zza(zzbkh zzbkh) {
        // getClass acts as a null check, so a null argument throws NullPointerException here.
        // Returning this lets calls be chained.
        zzbkh.getClass();
        this.first = zzbkh;
        return this;
    }
    public final zzdtx zzb(Context context) {
        context.getClass();
        this.third = context;
        return this;
    }
    /**
     * Expects zza and zzb to have run; each value goes to zzhbk.zzc with its expected class before
     * ka_2 is built.
     */
    public final zzdty zzc() {
    zzhbk.zzc((Context) this.third, Context.class);
    zzhbk.zzc((zzbkh) this.first, zzbkh.class);
    return new ka_2((ca_2) this.second, (Context) this.third, (zzbkh) this.first);
    }
    public final void onFailure(String str) {
        onFailure(new AdError(0, str, "undefined"));
    }
}
