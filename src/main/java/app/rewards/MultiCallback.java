package app.rewards;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import cn.lorrolix.entities.SkinGameBgType;
import cn.lorrolix.entities.SkinTileType;

import com.badlogic.gdx.Preferences;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zzca;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.internal.ads.t2_2;
import com.google.android.gms.internal.ads.uh;
import com.google.android.gms.internal.ads.vh;
import com.google.android.gms.internal.ads.vo;
import com.google.android.gms.internal.ads.yh;
import com.google.android.gms.internal.ads.zzamk;
import com.google.android.gms.internal.ads.zzamp;
import com.google.android.gms.internal.ads.zzblk;
import com.google.android.gms.internal.ads.zzbvc;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbl;
import com.google.android.gms.internal.ads.zzcbs;
import com.google.android.gms.internal.ads.zzcgb;
import com.google.android.gms.internal.ads.zzcsx;
import com.google.android.gms.internal.ads.zzdpt;
import com.google.android.gms.internal.ads.zzemv;
import com.google.android.gms.internal.ads.zzemz;
import com.google.android.gms.internal.ads.zzfqp;
import com.google.android.gms.internal.ads.zzfqq;
import com.google.android.gms.internal.ads.zzfra;
import com.google.android.gms.internal.ads.zzfrb;
import com.google.android.gms.internal.ads.zzfrc;
import com.google.android.gms.internal.ads.zzfrd;
import com.google.android.gms.internal.ads.zzfrf;
import com.google.android.gms.internal.ads.zzfrl;
import com.google.android.gms.internal.ads.zzfrw;
import com.google.android.gms.internal.ads.zzfzp;
import com.google.android.gms.internal.ads.zzgrf;
import com.google.android.gms.internal.ads.zzgrn;
import com.google.android.gms.measurement.internal.o_2;
import com.google.android.gms.measurement.internal.zzei;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzkz;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.PrefsUtil;

/**
 * One object serves many callback interfaces. The field kind picks the branch in zzb(Object) and
 * zza(Throwable), and target must have the type each called method casts it to, or a
 * ClassCastException follows.
 */
public final class MultiCallback implements zzamk, t2_2, zzfzp, InitializationCompleteCallback, zzl, zzemz, zzfqq, vo, zzei, o_2, Continuation {
    public static MultiCallback instance;
    // Selects which of the shared callback behaviours this instance performs.
    public final int kind;
    public Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public MultiCallback(zzgrn factory) {
        this.kind = 11;
        this.target = factory;
    }

    /**
     * Kind 1 gets an empty ConcurrentHashMap. Every other kind, including the singleton's 0, gets
     * the settings preferences that the skin getters read.
     */
    public MultiCallback(int k) {
        this.kind = k;
        if (k != 1) {
            this.target = GameDataStore.getInstance().settingsPrefs;
        } else {
            this.target = new ConcurrentHashMap<>();
        }
    }

    /**
     * The singleton is kind 0, so its target is the settings preferences.
     */
    public static synchronized MultiCallback getInstance() {
        MultiCallback multiCallback;
        synchronized (MultiCallback.class) {
            if (instance == null) {
                instance = new MultiCallback(0);
            }
            multiCallback = instance;
        }
        return multiCallback;
    }

    @Override
    public final void b(MessageDigest[] digests, long offset, int length) {
        ByteBuffer slice;
        synchronized (this.target) {
            ((Buffer) this.target).position((int) offset);
            ((Buffer) this.target).limit(((int) offset) + length);
            slice = ((ByteBuffer) this.target).slice();
        }
        for (MessageDigest messageDigest : digests) {
            ((Buffer) slice).position(0);
            messageDigest.update(slice);
        }
    }

    @Override
    public final void a(String name, int status, Throwable error, byte[] response, Map headers) {
        ((zzkz) this.target).g(name, status, error, response, headers);
    }

    /**
     * A missing value, or a name that is not a SkinTileType constant, yields A. The parse error is
     * only printed.
     */
    public final SkinTileType getSkinTileType() {
        SkinTileType result = SkinTileType.A;
        String val = PrefsUtil.getString((Preferences) target, "skinTile", null);
        if (val != null) {
            try {
                result = SkinTileType.valueOf(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } else {

            return result;
        }
    }

    /**
     * A missing or unknown name falls back to A, as for the tile skin.
     */
    public final SkinGameBgType getSkinGameBgType() {
        SkinGameBgType skinGameBgType = SkinGameBgType.A;
        String str = PrefsUtil.getString((Preferences) target, "skinGameBg", null);
        if (str != null) {
            try {
                skinGameBgType = SkinGameBgType.valueOf(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return skinGameBgType;
    }

    /**
     * The slice starts at position 0, so capacity, which zza_3 returns, equals the bytes remaining
     * in the given buffer when it was constructed.
     */
    public MultiCallback(ByteBuffer buffer) {
        this.kind = 3;
        this.target = buffer.slice();
    }

    public MultiCallback(int kind, Object target, int variant) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.google.android.gms.ads.mediation.InitializationCompleteCallback
    public final void onInitializationFailed(String str) {
        // A RemoteException is logged and not rethrown, so the caller never sees the failure.
        try {
            ((zzblk) this.target).zze(str);
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    @Override // com.google.android.gms.ads.mediation.InitializationCompleteCallback
    public final void onInitializationSucceeded() {
        try {
            ((zzblk) this.target).zzf();
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll((Collection) this.target);
        return Tasks.forResult(arrayList);
    }

    @Override
    public final long zza_3() {
        return ((ByteBuffer) this.target).capacity();
    }

    @Override
    public final Object zza(String str) throws GeneralSecurityException {
        Exception gser = null;
        // Providers are tried in this order and the first success wins. Only the first failure is
        // kept as the cause. If no provider is listed, the cause is null.
        for (Provider provider : (List<Provider>) zzgrf.zzb("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")) {
            try {
                return ((zzgrn) this.target).zza(str, provider);
            } catch (Exception e) {
                if (gser == null) {
                    gser = e;
                }
            }
        }
        throw new GeneralSecurityException("No good Provider found.", gser);
    }

    @Override
    public final void zza(zzamp result) {
        ((zzcbl) this.target).zzd(result);
    }

    @Override
    public final void zza_4() {
        // Only acquires and releases the lock.
        synchronized ((zzemv) this.target) {
        }
    }

    @Override
    public final void zzb(zzfqp zzfqp, zzfrd zzfrd) {
        yh self = (yh) this.target;

        zzfrw store = self.a;
        // With no store, the error is only logged and zzfrd is never called.
        if (store == null) {
            yh.c.zza("error: %s", "Play Store not found.");
        } else {
            TaskCompletionSource source = new TaskCompletionSource<>();
            store.zzs(new vh(self, source, zzfqp, zzfrd, source), source);
        }
    }

    @Override
    public final void zzbj() {
        ((zzdpt) this.target).g.zzb();
    }

    @Override
    public final void zzbk() {
        ((zzdpt) this.target).g.zzc();
    }

    @Override
    public final void zzb(Object obj) {
        // Case 4 expects a String. Kinds 5 and 7 and every unlisted kind take the default branch,
        // which locks and casts target.
        switch (this.kind) {
            case 4:
                zzcgb adWebView = (zzcgb) this.target;
                String str = (String) obj;
                new zzca(adWebView.getContext(), adWebView.zzn().zza, str).zzb();
                return;
            case 5:
            case 7:
            default:
                synchronized (this.target) {
                    ((zzemv) this.target).c = ((zzcsx) obj).zzl();
                    ((zzcsx) obj).zzj();
                }
                return;
            case 6:
                ((zzcbs) this.target).b.set(1);
                return;
            case 8:
                try {
                    ((zzbvc) this.target).zzf((ParcelFileDescriptor) obj);
                } catch (RemoteException e) {
                    zze.zzb("Service can't call client", e);
                }
                return;
        }
    }

    @Override
    public final void zzc(zzfrf zzfrf, zzfrd zzfrd) {
        ((yh) this.target).a(zzfrf, zzfrd, 1);
    }

    @Override
    public final void zzd(zzfra zzfra, zzfrd zzfrd) {
        yh self = (yh) this.target;
        zzfrl logger = yh.c;
        zzfrw store = self.a;
        if (store == null) {
            logger.zza("error: %s", "Play Store not found.");
        } else if (zzfra.zzg() == null) {
            logger.zza("Failed to convert OverlayDisplayShowRequest when to create a new session: appId cannot be null.");
            zzfrb builder = zzfrc.zzc();
            builder.zzb(8160);
            zzfrd.zza(builder.zzc());
        } else {
            TaskCompletionSource source = new TaskCompletionSource<>();
            store.zzs(new uh(self, source, zzfra, zzfrd, source), source);
        }
    }

    @Override
    public final void zza(zzfrf zzfrf, zzfrd zzfrd) {
        ((yh) this.target).a(zzfrf, zzfrd, 2);
    }

    @Override
    public final void zza(Throwable exception) {
        // Every kind other than 4 and 6 reaches the zzbvc cast, so its target must have that type.
        int i = this.kind;
        if (i == 4) {
            zzt.zzo().zzu(exception, "DefaultGmsgHandlers.attributionReportingManager");
        } else if (i == 6) {
            ((zzcbs) this.target).b.set(-1);
        } else {
            try {
                ((zzbvc) this.target).zze(zzbb.zzb(exception));
            } catch (RemoteException e) {
                zze.zzb("Service can't call client", e);
            }
        }
    }

    @Override
    public final boolean zza() {
        // True only when zzL holds and DEBUG logging (level 3) is enabled for the tag.
        return ((zzfy) this.target).zzL() && Log.isLoggable(((zzfy) this.target).zzay().zzq(), 3);
    }
}
