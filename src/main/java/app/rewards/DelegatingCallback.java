package app.rewards;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import app.time.TimeUtil;
import app.util.PrefsUtil;
import app.util.TimeFormat;

import com.badlogic.gdx.Preferences;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.zzu;
import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.b_2;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.internal.ads.hf;
import com.google.android.gms.internal.ads.zzaae;
import com.google.android.gms.internal.ads.zzbci;
import com.google.android.gms.internal.ads.zzbmh;
import com.google.android.gms.internal.ads.zzbng;
import com.google.android.gms.internal.ads.zzbqy;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbg;
import com.google.android.gms.internal.ads.zzcbp;
import com.google.android.gms.internal.ads.zzcgb;
import com.google.android.gms.internal.ads.zzdfx;
import com.google.android.gms.internal.ads.zzdlg;
import com.google.android.gms.internal.ads.zzdli;
import com.google.android.gms.internal.ads.zzdyl;
import com.google.android.gms.internal.ads.zzezj;
import com.google.android.gms.internal.ads.zzfai;
import com.google.android.gms.internal.ads.zzfde;
import com.google.android.gms.internal.ads.zzffj;
import com.google.android.gms.internal.ads.zzffu;
import com.google.android.gms.internal.ads.zzffv;
import com.google.android.gms.internal.ads.zzfml;
import com.google.android.gms.internal.ads.zzfol;
import com.google.android.gms.internal.ads.zzfrc;
import com.google.android.gms.internal.ads.zzfrd;
import com.google.android.gms.internal.ads.zzfzp;
import com.google.android.gms.internal.drive.n1_2;
import com.google.android.gms.internal.drive.zzfl;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;

/**
 * One object serves many callback interfaces. Each method casts target to the type it needs, so an
 * instance must only reach callers that match the object it was built with; a mismatch throws
 * ClassCastException. Methods that switch on kind choose their branch by it.
 */
public final class DelegatingCallback implements zzaae, zzfrd, zzfol, zzfzp, zzcbp, zabz, zzf, zzffu, SignalCallbacks, n1_2 {
    public static DelegatingCallback instance;
    public final int kind;
    public Object target;

    /**
     * Every kind except 1 gets the settings Preferences as target, which getPreferentialTimeLeft
     * reads; kind 1 leaves target null. This calls GameDataStore.getInstance(), creating the store
     * if needed.
     */
    public DelegatingCallback(int i) {
        this.kind = i;
        if (i != 1) {
            target = GameDataStore.getInstance().settingsPrefs;
        }
    }
    public DelegatingCallback(int i, Object obj) {
        kind = i;
        target = obj;
    }
    public DelegatingCallback(int i, Object obj, int variant) {
        kind = i;
        target = obj;
    }

    public final void zza(View view) {
    }

    public final com.google.common.util.concurrent.a_2 zza(zzffv zzffv) {
        return ((zzezj) ((zzfai) target)).zzb(((hf) zzffv).b, ((hf) zzffv).a, null);
    }

    public final void zzb(zzffj zzffj) {
        zzffj.zza = ((zzezj) ((zzfai) target)).zza();
    }

    /**
     * 8157 only clears state and sends no event. 8160, 8161 and 8162 all send the same failure
     * event, with the code as the "error" value. zzw2.a is taken from zzb() only when that value
     * is non-empty and the flag read through zzba is false.
     */
    public final void zza(zzfrc zzfrc) {
        zzw zzw2 = (zzw) target;
        if (!TextUtils.isEmpty(zzfrc.zzb())) {
            if (!(Boolean) zzba.zzc().zzb(zzbci.zzkv)) {
                zzw2.a = zzfrc.zzb();
            }
        }
        switch (zzfrc.zza()) {
            case 8152:
                zzcbg.zze.execute(new zzu(zzw2, "onLMDOverlayOpened", new HashMap()));
                return;
            case 8153:
                zzcbg.zze.execute(new zzu(zzw2, "onLMDOverlayClicked", new HashMap()));
                return;
            case 8155:
                zzcbg.zze.execute(new zzu(zzw2, "onLMDOverlayClose", new HashMap()));
                return;
            case 8157:
                zzw2.a = null;
                zzw2.b = null;
                zzw2.e = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                HashMap hashMap = new HashMap<>();
                hashMap.put("error", String.valueOf(zzfrc.zza()));
                zzcbg.zze.execute(new zzu(zzw2, "onLMDOverlayFailedToOpen", hashMap));
                return;
            default:
                return;
        }
    }

    public final void zza(Object obj) {
        zzbmh engine = (zzbmh) obj;
        zze.zza("Getting a new session for JS Engine.");
        ((zzbng) this.target).zzh(engine.zzj());
    }

    /**
     * Only kind 7 reports the throwable; other kinds drop it.
     */
    public final void zza(Throwable th) {
        switch (kind) {
            case 7:
                zzt.zzo().zzu(th, "omid native display exp");
                return;
            default:
                return;
        }
    }

    /**
     * For kind 7 only the first list element is used. An empty list or a wrong element type is
     * caught and logged, and a null element is skipped. Every other kind forwards obj to the
     * receiver.
     */
    public final void zzb(Object obj) {
        switch (kind) {
            case 7: {
                List list = (List) obj;
                try {
                    zzcgb item = (zzcgb) list.get(0);
                    if (item != null) {
                        zzdli displayer = (zzdli) target;
                        displayer.c.execute(new zzdlg(item));
                    }
                } catch (IndexOutOfBoundsException | ClassCastException e) {
                    zzt.zzo().zzu(e, "omid native display exp");
                }
                return;
            }
            default: {
                zzdyl receiver = (zzdyl) target;
                receiver.c.zzbs((zzfde) obj);
                return;
            }
        }
    }

    public final void zzc() {
        ((zzdfx) target).zzc().zza();
        ((zzdfx) target).zzf().zza();
    }

    public final void zzb_3() {
        ((zzdfx) target).zzb().onAdClicked();
    }

    /**
     * A GeneralSecurityException is reported as false instead of being thrown.
     */
    public final boolean zza(File file) {
        try {
            return ((zzfml) target).zza(file);
        } catch (GeneralSecurityException unused) {
            return false;
        }
    }
    
    /**
     * The singleton uses kind 0, so its target is the settings Preferences.
     */
    public static synchronized DelegatingCallback getInstance() {
        if (instance == null) {
            instance = new DelegatingCallback(0);
        }
        return instance;
    }

    public DelegatingCallback(b_2 bVar) {
        kind = 3;
        target = bVar;
    }

    /**
     * Stores the result and calls b_2.d while holding p's lock, the same lock zab and zac take, so
     * these updates never interleave.
     */
    public final void zaa(ConnectionResult connectionResult) {
        ((b_2) target).p.lock();
        try {
            ((b_2) target).n = connectionResult;
            b_2.d((b_2) target);
        } finally {
            ((b_2) target).p.unlock();
        }
    }

    /**
     * Same as zaa, with a success result.
     */
    public final void zab(Bundle bundle) {
        ((b_2) target).p.lock();
        try {
            ((b_2) target).n = ConnectionResult.RESULT_SUCCESS;
            b_2.d((b_2) target);
        } finally {
            ((b_2) target).p.unlock();
        }
    }

    /**
     * Calls alternate on o. When o is clear, it is set and d hears of the suspension. When o is
     * already set, it is cleared, n and m are set to null, and the call goes to b.zac.
     */
    public final void zac(int i, boolean z) {
        ((b_2) target).p.lock();
        try {
            if (((b_2) target).o) {
                ((b_2) target).o = false;
                ((b_2) target).b.zac(i, z);
                ((b_2) target).n = null;
                ((b_2) target).m = null;
                return;
            }
            ((b_2) target).o = true;
            ((b_2) target).d.onConnectionSuspended(i);
        } finally {
            ((b_2) target).p.unlock();
        }
    }

    public final void a(Object obj) {
        ((OpenFileCallback) obj).onProgress(((zzfl) target).a, ((zzfl) target).b);
    }

    /**
     * RemoteException is logged and not rethrown, as in both onFailure variants below.
     */
    public final void onSuccess(String str) {
        try {
            ((zzbqy) target).zze(str);
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    public final void onFailure(String str) {
        try {
            ((zzbqy) target).zzf(str);
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    public final void onFailure(AdError adError) {
        try {
            ((zzbqy) target).zzg(adError.zza());
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    /**
     * target must be a Preferences. The deadline is now plus 86,400,000 ms (24 hours) and is
     * stored, so later calls count down to the same deadline; queried one hour after being set,
     * this returns 23 hours.
     */
    public String getPreferentialTimeLeft() {
        long preferentialTime = PrefsUtil.getLong(0L, (Preferences) target, "preferentialTime");
        // restart the one-day offer window when it is unset or has run out
        if (preferentialTime == 0 || preferentialTime - TimeUtil.currentTimeMillis() <= 0) {
            preferentialTime = TimeUtil.currentTimeMillis() + 1000 * 60 * 60 * 24;
            PrefsUtil.putLong((Preferences) target, "preferentialTime", preferentialTime, true);
        }
        return TimeFormat.formatDuration(preferentialTime - TimeUtil.currentTimeMillis());
    }

}
