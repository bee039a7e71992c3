package app.ui2;

import android.content.Context;

import app.widget.ButtonActor;
import app.widget.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.ca_2;
import com.google.android.gms.internal.ads.ha_2;
import com.google.android.gms.internal.ads.ka_2;
import com.google.android.gms.internal.ads.zzalp;
import com.google.android.gms.internal.ads.zzals;
import com.google.android.gms.internal.ads.zzalx;
import com.google.android.gms.internal.ads.zzamg;
import com.google.android.gms.internal.ads.zzamm;
import com.google.android.gms.internal.ads.zzams;
import com.google.android.gms.internal.ads.zzdtp;
import com.google.android.gms.internal.ads.zzdtq;
import com.google.android.gms.internal.ads.zzezf;
import com.google.android.gms.internal.ads.zzezg;
import com.google.android.gms.internal.ads.zzfk;
import com.google.android.gms.internal.ads.zzhbk;
import com.google.android.gms.internal.ads.zzqx;
import com.google.android.gms.internal.ads.zzqy;
import com.google.android.gms.internal.ads.zztf;
import com.google.android.gms.internal.ads.zztn;
import com.google.android.gms.internal.ads.zzts;
import com.google.android.gms.internal.ads.zztw;
import com.google.android.gms.internal.ads.zzuf;
import com.google.android.gms.internal.ads.zzug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * Multi-purpose holder; {@code kind} selects whether it binds actors, batches
 * requests, builds components or forwards events.
 */
public final class ViewBinder implements zzezf, zzdtp, zzug, zzqy {
    /**
     * kind is fixed at construction and decides what the four Object fields hold. Values 0 to 3
     * and any other value pick a bindActors layout; 5 is the request batcher, 6 and 7 are
     * component builders and 8 is the event forwarder. Cast the fields to match the kind.
     */
    public final int kind;
    public Object queue;
    public Object delivery;
    public Object waitingRequests;
    public Object listener;

    public ViewBinder(int kind) {
        this.kind = kind;
    }

    /**
     * kind 6: zzd builds from this component plus the values set by zzc(Context), zzb(String) and
     * zza(zzq).
     */
    public ViewBinder(ca_2 component) {
        this.kind = 6;
        this.waitingRequests = component;
    }

    /**
     * kind 7: zzc builds from this component and module plus the values set by zzb(long) and
     * zza(String).
     */
    public ViewBinder(ca_2 component, ka_2 module) {
        this.kind = 7;
        this.waitingRequests = component;
        this.listener = module;
    }

    /**
     * kind 8: both dispatchers start from a null period id. updateState replaces them once events
     * carry another period.
     */
    public ViewBinder(zztf source, Object id) {
        this.kind = 8;
        this.delivery = source;
        this.listener = source.zze(null);
        this.queue = source.zzc(null);
        this.waitingRequests = id;
    }

    /**
     * kind 5: waitingRequests maps a cache key to the requests parked behind the one already sent.
     * A key mapped to null means one request is in flight with no waiters. The map is only touched
     * under this object's lock.
     */
    public ViewBinder(zzals cache, BlockingQueue queue, zzalx delivery) {
        this.kind = 5;
        this.waitingRequests = new HashMap<>();
        this.delivery = delivery;
        this.listener = cache;
        this.queue = queue;
    }

    /**
     * Looks actors up by exact name under root. A missing name leaves its field null, and an actor
     * of another type throws ClassCastException.
     */
    public final void bindActors(Group root) {
        switch (kind) {
            case 0: {
                this.waitingRequests = (Label) root.findActor("label");
                this.listener = (Image) root.findActor("cover");
                this.queue = (Image) root.findActor("ok");
                this.delivery = (Image) root.findActor("reward");
                break;
            }
            case 1: {
                this.listener = (Group) root.findActor("titleGroup");
                this.queue = (ButtonActor) root.findActor("receive");
                this.waitingRequests = (Label) root.findActor("titleLabel");
                this.delivery = (SpineActor) root.findActor("gift");
                break;
            }
            case 2: {
                this.waitingRequests = (Label) root.findActor("levelLabel");
                this.listener = (ImageButton) root.findActor("close");
                this.queue = (ButtonActor) root.findActor("pass");
                this.delivery = (ButtonActor) root.findActor("retry");
                break;
            }
            case 3: {
                this.listener = (Image) root.findActor("image");
                this.waitingRequests = (ImageButton) root.findActor("close");
                this.queue = (ButtonActor) root.findActor("quit");
                this.delivery = (ButtonActor) root.findActor("resume");
                break;
            }
            default: {
                this.waitingRequests = (Label) root.findActor("num");
                this.listener = (Image) root.findActor("bg");
                this.queue = (Image) root.findActor("img");
                this.delivery = (ImageButton) root.findActor("add");
                break;
            }
        }
    }

    /**
     * Hands the oldest waiting request to the network queue and keeps the rest parked under the
     * same key. With a null or empty list the key is dropped, so the next request for it goes to
     * the network.
     */
    public final synchronized void resendWaiting(zzamg request) {
        Map requests = (Map) this.waitingRequests;
        String cacheKey = request.zzj();
        List waiting = (List) requests.remove(cacheKey);
        if (waiting != null && !waiting.isEmpty()) {
            if (zzams.zzb) {
                zzams.zzd("%d waiting requests for cacheKey=%s; resend to network", new Object[]{waiting.size(), cacheKey});
            }

            // The rest of the list goes back even if it is now empty, so the key stays marked in
            // flight for the resent request.
            zzamg next = (zzamg) waiting.remove(0);
            ((Map) this.waitingRequests).put(cacheKey, waiting);
            // This is the same call putInFlight makes before a first request is sent.
            next.f(this);

            try {
                ((BlockingQueue) this.queue).put(next);
            } catch (InterruptedException e) {
                zzams.zzb("Couldn't add request to queue. %s", new Object[]{e.toString()});
                // The interrupt flag is cleared when InterruptedException is thrown, so it is set
                // again before the cache's zzb is called.
                Thread.currentThread().interrupt();
                ((zzals) this.listener).zzb();
            }

        }
    }

    /**
     * An unexpired cache entry is delivered to every request waiting on the same key. With no
     * entry or an expired one, the first waiter is resent instead.
     */
    public final void deliverResponse(zzamg request, zzamm response) {
        zzalp entry = response.zzb;
        if (entry != null) {
            long now = System.currentTimeMillis();
            long expiry = entry.zze;
            boolean expired;
            // An entry whose expiry equals the current time still counts as valid.
            if (expiry < now) {
                expired = true;
            } else {
                expired = false;
            }

            if (!expired) {
                String cacheKey = request.zzj();
                List waiting;
                // Only the removal needs the lock. Delivery runs outside it once the list is
                // detached from the map.
                synchronized (this) {
                    waiting = (List) ((Map) this.waitingRequests).remove(cacheKey);
                }

                if (waiting != null) {
                    if (zzams.zzb) {
                        zzams.zzd("Releasing %d waiting requests for cacheKey=%s.", new Object[]{waiting.size(), cacheKey});
                    }

                    Iterator iterator = waiting.iterator();

                    while (iterator.hasNext()) {
                        zzamg waitingRequest = (zzamg) iterator.next();
                        ((zzalx) this.delivery).zzb(waitingRequest, response, null);
                    }
                }

                // Returns even when nobody was waiting, so there is nothing to resend.
                return;
            }
        }

        this.resendWaiting(request);
    }

    @Override
    public final zzezf zza(zzq adSize) {
        // getClass() throws NullPointerException on null, so a null argument fails here rather
        // than at build time.
        adSize.getClass();
        this.delivery = adSize;
        return this;
    }

    @Override
    public final zzezf zzc(Context context) {
        context.getClass();
        this.listener = context;
        return this;
    }

    /**
     * Returns true when a request with the same cache key is already in flight; this one is then
     * parked until deliverResponse or resendWaiting. Returns false, after marking the key in
     * flight, when the caller should send it.
     */
    public final synchronized boolean putInFlight(zzamg request) {
        Map requests = (Map) this.waitingRequests;
        String cacheKey = request.zzj();
        // containsKey decides, not get, because a key mapped to null still means a request is in
        // flight.
        if (requests.containsKey(cacheKey)) {
            List stored = (List) ((Map) this.waitingRequests).get(cacheKey);
            List waiting = stored;
            if (stored == null) {
                waiting = new ArrayList();
            }

            request.zzm("waiting-for-response");
            waiting.add(request);
            ((Map) this.waitingRequests).put(cacheKey, waiting);
            if (zzams.zzb) {
                zzams.zza("Request for cacheKey=%s is in flight, putting on hold.", new Object[]{cacheKey});
            }

            return true;
        } else {
            ((Map) this.waitingRequests).put(cacheKey, (Object) null);
            request.f(this);
            if (zzams.zzb) {
                zzams.zza("new request, sending to network %s", new Object[]{cacheKey});
            }

            return false;
        }
    }

    @Override
    public final zzdtp zza(String value) {
        value.getClass();
        this.delivery = value;
        return this;
    }

    @Override
    public final zzezg zzd() {
        // waitingRequests is not checked and comes from the constructor.
        zzhbk.zzc((Context) this.listener, Context.class);
        zzhbk.zzc((String) this.queue, String.class);
        zzhbk.zzc((zzq) this.delivery, zzq.class);
        return new ha_2((ca_2) this.waitingRequests, (Context) this.listener, (String) this.queue, (zzq) this.delivery);
    }

    public final zzts clampTimes(zzts data) {
        zztf source = (zztf) this.delivery;
        Object id = this.waitingRequests;
        long start = data.zzc;
        source.zzx(id, start);
        source = (zztf) this.delivery;
        id = this.waitingRequests;
        long end = data.zzd;
        source.zzx(id, end);
        return start == data.zzc && end == data.zzd ? data : new zzts(1, data.zza, data.zzb, 0, null, start, end);
    }

    /**
     * Maps periodId through source for this id. Returns false to drop the event when a non-null id
     * has no mapping; a null id goes on as null. Each dispatcher is replaced when its stored
     * period fails zzfk.zzE against the mapped one.
     */
    public final boolean updateState(zztw periodId) {
        zztw mapped;
        if (periodId != null) {
            mapped = ((zztf) this.delivery).zzy(this.waitingRequests, periodId);
            if (mapped == null) {
                return false;
            }
        } else {
            mapped = null;
        }

        ((zztf) this.delivery).zzw(this.waitingRequests, 0);
        zzuf loadDispatcher = (zzuf) this.listener;
        int loadIndex = loadDispatcher.zza;
        if (!zzfk.zzE(loadDispatcher.zzb, mapped)) {
            this.listener = ((zztf) this.delivery).zzf(0, mapped);
        }

        zzqx extraDispatcher = (zzqx) this.queue;
        int extraIndex = extraDispatcher.zza;
        if (!zzfk.zzE(extraDispatcher.zzb, mapped)) {
            this.queue = ((zztf) this.delivery).zzd(0, mapped);
        }

        return true;
    }

    @Override
    public final void zzac(int index, zztw periodId, zzts data) {
        if (this.updateState(periodId)) {
            ((zzuf) this.listener).zzc(this.clampTimes(data));
        }

    }

    @Override
    public final void zzad(int index, zztw periodId, zztn info, zzts data) {
        if (this.updateState(periodId)) {
            ((zzuf) this.listener).zzd(info, this.clampTimes(data));
        }

    }

    @Override
    public final void zzae(int index, zztw periodId, zztn info, zzts data) {
        if (this.updateState(periodId)) {
            ((zzuf) this.listener).zze(info, this.clampTimes(data));
        }

    }

    @Override
    public final void zzaf(int index, zztw periodId, zztn info, zzts data, IOException error, boolean flag) {
        if (this.updateState(periodId)) {
            ((zzuf) this.listener).zzf(info, this.clampTimes(data), error, flag);
        }

    }

    @Override
    public final void zzag(int index, zztw periodId, zztn info, zzts data) {
        if (this.updateState(periodId)) {
            ((zzuf) this.listener).zzg(info, this.clampTimes(data));
        }

    }

    @Override
    public final zzdtp zzb(long value) {
        // The long is boxed to Long, which zzc casts back.
        this.queue = value;
        return this;
    }

    @Override
    public final zzdtq zzc() {
        // Only the setter values are checked. waitingRequests and listener come from the kind 7
        // constructor.
        zzhbk.zzc((Long) this.queue, Long.class);
        zzhbk.zzc((String) this.delivery, String.class);
        return new MultiScreenFactory((ca_2) this.waitingRequests, (ka_2) this.listener, (Long) this.queue, (String) this.delivery);
    }

    @Override
    public final zzezf zzb(String value) {
        value.getClass();
        this.queue = value;
        return this;
    }

}
