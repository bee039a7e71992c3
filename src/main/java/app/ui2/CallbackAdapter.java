package app.ui2;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.backend.AdLoader;
import app.backend.MediaSourceFactory;
import app.chain.ChainHandler;
import app.chain.ChainHandler2;
import app.di.Provider2;
import app.provider.ValueProvider;
import app.widget.ButtonActor;
import app.widget.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterscrollerAd;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.internal.ads.r6_2;
import com.google.android.gms.internal.ads.zzabf;
import com.google.android.gms.internal.ads.zzabm;
import com.google.android.gms.internal.ads.zzamp;
import com.google.android.gms.internal.ads.zzbfb;
import com.google.android.gms.internal.ads.zzbjj;
import com.google.android.gms.internal.ads.zzbpd;
import com.google.android.gms.internal.ads.zzbpz;
import com.google.android.gms.internal.ads.zzbqj;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbg;
import com.google.android.gms.internal.ads.zzcgb;
import com.google.android.gms.internal.ads.zzcsx;
import com.google.android.gms.internal.ads.zzctf;
import com.google.android.gms.internal.ads.zzctl;
import com.google.android.gms.internal.ads.zzdje;
import com.google.android.gms.internal.ads.zzdkf;
import com.google.android.gms.internal.ads.zzdlf;
import com.google.android.gms.internal.ads.zzdnq;
import com.google.android.gms.internal.ads.zzffv;
import com.google.android.gms.internal.ads.zzffw;
import com.google.android.gms.internal.ads.zzfzp;
import com.google.android.gms.internal.drive.n1_2;
import com.google.android.gms.internal.drive.q1_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * One class serving many callback roles. kind picks the role and decides which types first and
 * second hold, so each method casts them only for its own kinds.
 */
public final class CallbackAdapter implements Provider2, CustomEventNativeListener, MediationAdLoadCallback, zzfzp, zzbfb, n1_2, g_2 {
    public final int kind;
    public Object first;
    public Object second;

    /**
     * Argument order differs from the (int, Object, Object) form: second comes first and kind
     * comes last.
     */
    public CallbackAdapter(Object second, Object first, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    public CallbackAdapter(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    // The trailing int is ignored.
    public CallbackAdapter(int kind, Object first, Object second, int extra) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    public CallbackAdapter(zzabf zzabf) {
        this.kind = 7;
        this.first = zzabf;
        // The flag starts false and is shared by every createExtractor call on this instance.
        this.second = new AtomicBoolean(false);
    }

    public CallbackAdapter(ValueProvider valueProvider) {
        this.kind = 18;
        this.second = Collections.synchronizedMap(new HashMap());
        this.first = valueProvider;
    }

    public CallbackAdapter() {
        this.kind = 3;
        // The chain list used by addListener and advance; 3 is only the initial capacity.
        this.first = new ArrayList(3);
    }
    public CallbackAdapter(zzdnq zzdnq) {
        this.kind = 12;
        this.second = zzdnq;
        // This fixed string is what the default branch of zzc passes to zzD.
        this.first = "_videoMediaView";
    }
    public CallbackAdapter(String str, zzamp zzamp) {
        this.kind = 8;
        this.first = str;
        this.second = zzamp;
    }
    public final void bindViews(Group group) {
        switch (this.kind) {
            default:
                first = (ImageButton) group.findActor("close");
                second = (SpineActor) group.findActor("spine");
                break;
            case 0:
                first = (Image) group.findActor("bg");
                second = (Image) group.findActor("img");
                break;
            case 1:
                first = (ImageButton) group.findActor("close");
                second = (ButtonActor) group.findActor("confirm");
        }
    }
    public final void a(Object callbackObject) {
        // The error reaches the callback before the open-file callback is cancelled. getClass
        // throws NullPointerException early when first is null.
        q1_2 handle = (q1_2) this.first;
        Status status = (Status) this.second;
        OpenFileCallback callback = (OpenFileCallback) callbackObject;
        handle.getClass();
        callback.onError(ApiExceptionUtil.fromStatus(status));
        handle.c.cancelOpenFileCallback(handle.a);
    }
    public void onFailure(AdError adError) {
        try {
            ((zzbqj) this.first).zzf(adError.zza());
            return;
        } catch (RemoteException e) {
            zzcat.zzh("", e);
            return;
        }
    }
    /**
     * Each onAd call logs, then forwards to the listener in second, with the CustomEventAdapter in
     * first as the source.
     */
    public void onAdClicked() {
        zzcat.zze("Custom event adapter called onAdClicked.");
        ((MediationNativeListener) this.second).onAdClicked((CustomEventAdapter) this.first);
    }
    public void onAdClosed() {
        zzcat.zze("Custom event adapter called onAdClosed.");
        ((MediationNativeListener) this.second).onAdClosed((CustomEventAdapter) this.first);
    }
    public void onAdFailedToLoad(int i) {
        zzcat.zze("Custom event adapter called onAdFailedToLoad.");
        ((MediationNativeListener) this.second).onAdFailedToLoad((CustomEventAdapter) this.first, i);
    }
    public void onAdFailedToLoad(AdError adError) {
        zzcat.zze("Custom event adapter called onAdFailedToLoad.");
        ((MediationNativeListener) this.second).onAdFailedToLoad((CustomEventAdapter) this.first, adError);
    }
    public void onAdImpression() {
        zzcat.zze("Custom event adapter called onAdImpression.");
        ((MediationNativeListener) this.second).onAdImpression((CustomEventAdapter) this.first);
    }
    public void onAdLeftApplication() {
        zzcat.zze("Custom event adapter called onAdLeftApplication.");
        ((MediationNativeListener) this.second).onAdLeftApplication((CustomEventAdapter) this.first);
    }
    public void onAdLoaded(UnifiedNativeAdMapper unifiedNativeAdMapper) {
        zzcat.zze("Custom event adapter called onAdLoaded.");
        ((MediationNativeListener) this.second).onAdLoaded((CustomEventAdapter) this.first, unifiedNativeAdMapper);
    }
    public void onAdOpened() {
        zzcat.zze("Custom event adapter called onAdOpened.");
        ((MediationNativeListener) this.second).onAdOpened((CustomEventAdapter) this.first);
    }
    public void onFailure(String str) {
        onFailure(new AdError(0, str, "undefined"));
    }
    public Object onSuccess(Object obj) {
                MediationInterscrollerAd mediationInterscrollerAd = (MediationInterscrollerAd) obj;
                // A null ad yields a failure report and null. Otherwise the r6_2 is returned even
                // when zzh threw and was only logged.
                if (mediationInterscrollerAd == null) {
        zzcat.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
                    try {
                        ((zzbqj) this.first).zze("Adapter returned null.");
                    } catch (RemoteException e) {
                        zzcat.zzh("", e);
                    }
                    return null;
                }

                try {
                    ((zzbqj) this.first).zzh(new zzbpz(mediationInterscrollerAd));
                } catch (RemoteException e) {
                    zzcat.zzh("", e);
                }
                return new r6_2((zzbpd) this.second);
    }
    /**
     * zza, zzb and zzd act only for kind 11; any other kind returns null or does nothing.
     */
    public JSONObject zza() {
        return this.kind != 11 ? null : ((zzdlf) this.first).zzo();
    }
    public JSONObject zzb() {
        return this.kind != 11 ? null : ((zzdlf) this.first).zzp();
    }
    public void zzc() {
        switch (this.kind) {
            default:
                zzdje zzdje = ((zzdnq) this.second).d;
                if (zzdje != null) {
                    zzdje.zzD((String) this.first);
                    return;
                }
                return;
            case 11:
                // onClick fires at most once, on the first key from zzdkf.zza that maps to a
                // non-null value. A null zzm or no match does nothing.
                List list = zzdkf.zza;
                Object zzm = ((zzdlf) this.first).zzm();
                if (zzm != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (((Map) zzm).get((String) list.get(i)) != null) {
                            ((zzdlf) this.first).onClick((ViewGroup) this.second);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
    public void zzd(MotionEvent motionEvent) {
        if (this.kind != 11) {
            return;
        }
        ((zzdlf) this.first).onTouch(null, motionEvent);
    }
    public final void zza(Throwable th) {
        switch (this.kind) {
            default:
                // Clears d under the same lock that zzb takes on the success path.
                synchronized (this.second) {
                    ((zzffw) this.second).d = null;
                }
                break;
            case 10:
                zzctl zzctl = (zzctl) this.second;
                // zzctf is posted to the zzcbg.zze executor before the throwable is forwarded.
                // Kind 13 ignores failures.
                zzcbg.zze.execute(new zzctf(zzctl));
                ((zzfzp) this.first).zza(th);
            case 13:
        }
    }
    public final void zzb(Object obj) {
        switch (this.kind) {
            default:
                Void v = (Void) obj;
                // Under the lock of second, first goes to the front of c, and a() runs only when e
                // equals 1.
                synchronized (this.second) {
                    ((zzffw) this.second).d = null;
                    ((zzffw) this.second).c.addFirst((zzffv) this.first);
                    if (((zzffw) this.second).e == 1) {
                        ((zzffw) this.second).a();
                    }
                }
                break;
            // Same order as on failure: zzctf is posted before the result is forwarded.
            case 10:
                com.google.android.gms.internal.ads.zzcsx zzcsx = (com.google.android.gms.internal.ads.zzcsx) obj;
                zzctl zzctl2 = (zzctl) this.second;
                zzcbg.zze.execute(new zzctf(zzctl2));
                ((zzfzp) this.first).zzb(zzcsx);
                break;
            // Kind 13 hands the string in first and the zzbjj in second to zzau of the result.
            case 13:
                ((zzcgb) obj).zzau((String) this.first, (zzbjj) this.second);
        }
    }
    public final zzg b(zzap zzap) {
        // zze is applied to the zzg returned by zza(), not to first, and that result is returned.
        zzg zza = ((zzg) this.first).zza();
        zza.zze((String) this.second, zzap);
        return zza;
    }
    public final void addListener(ChainHandler dVar) {
        ((List) this.first).add(dVar);
    }
    public final void notifyListener(Map map) {
        Object obj = this.second;
        if (((ChainHandler2) obj) != null) {
            ((ChainHandler2) obj).handle(map, this);
        }
    }
    /**
     * Handlers run in the order added, and each is removed as it runs. Passing this lets a handler
     * call advance to continue. An empty list ends at notifyListener, which does nothing when
     * second is null.
     */
    public final void advance(Map map) {
        if (((List) this.first).size() > 0) {
            ((ChainHandler2) ((List) this.first).remove(0)).handle(map, this);
        } else {
            notifyListener(map);
        }
    }
    /**
     * Blocks until this process holds the exclusive lock on the file in the app files dir. On
     * success, kind 17 keeps the channel in first and the lock in second for releaseProcessLock.
     * An IOException, Error or OverlappingFileLockException (the last when this JVM already holds
     * the lock) is logged. The method then releases the lock, closes the channel and returns null,
     * so callers must handle null.
     */
    public static CallbackAdapter acquireProcessLock(Context context) {
        CallbackAdapter acquired;
        FileChannel lockChannel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            RandomAccessFile access = new RandomAccessFile(file, "rw");
            lockChannel = access.getChannel();
            lock = lockChannel.lock();
            acquired = new CallbackAdapter(17, lockChannel, lock);
            return acquired;
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e3) {
                }
            }
        }
        // return null path handled after try block
        if (lockChannel != null) {
            try {
                lockChannel.close();
            } catch (IOException e4) {
            }
        }
        acquired = null;
        return acquired;
    }
    /**
     * Builds a new MediaSourceFactory on each call from the Context and AdLoader that the two
     * providers give.
     */
    public final Object get() {
        return new MediaSourceFactory(
            (Context) ((app.inject.Provider2) this.first).get(),
            (AdLoader) ((app.inject.Provider2) this.second).get());
    }
    /**
     * The lock is released before the channel is closed. An IOException from either is logged, not
     * rethrown.
     */
    public final void releaseProcessLock() {
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }
    public final zzabm createExtractor(Object... args) {
        // The lookup runs under the flag's lock, and only ClassNotFoundException sets the flag.
        // Other failures are rethrown and retried on the next call, while a missing class makes
        // every later call return null.
        AtomicBoolean failed = (AtomicBoolean) this.second;
        Constructor constructor = null;
        synchronized (failed) {
            // A missing extension class is remembered so it is not looked up again.
            if (!failed.get()) {
                try {
                    constructor = ((zzabf) this.first).zza();
                } catch (ClassNotFoundException e) {
                    failed.set(true);
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        // The constructor runs outside the lock; any failure is wrapped in IllegalStateException.
        try {
            return (zzabm) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }
}
