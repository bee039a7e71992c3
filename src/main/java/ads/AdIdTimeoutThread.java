/*
 * Starts a watchdog thread as soon as it is constructed, and that thread waits on a one-shot latch
 * for up to timeoutMs milliseconds. If the latch is not counted down in time, or the wait is
 * interrupted, the thread gets the client from a weak reference. If the client has not been
 * collected, it calls zza on it and sets finished. Counting the public latch down before the
 * timeout skips that step.
 */
package ads;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@VisibleForTesting
public final class AdIdTimeoutThread extends Thread {
    public boolean finished;
    public final CountDownLatch latch;
    public final long timeoutMs;
    /**
     * The reference is weak so this thread does not keep the client alive; once the client is
     * collected, the timeout path does nothing.
     */
    public final WeakReference<AdvertisingIdClient> weakplayFid;

    public AdIdTimeoutThread(AdvertisingIdClient playFid, long timeout) {
        this.weakplayFid = new WeakReference(playFid);
        this.timeoutMs = timeout;
        this.latch = new CountDownLatch(1);
        this.finished = false;
        // The thread starts last, after every field has been assigned, so run sees them all.
        start();
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        try {
            // await returns false only when the timeout elapses while the count is still 1.
            if (!this.latch.await(this.timeoutMs, TimeUnit.MILLISECONDS)) {
                AdvertisingIdClient advertisingIdClient = (AdvertisingIdClient) this.weakplayFid.get();
                if (advertisingIdClient != null) {
                    advertisingIdClient.zza();
                    this.finished = true;
                }
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait is handled the same way as a timeout.
            AdvertisingIdClient advertisingIdClient2 = (AdvertisingIdClient) this.weakplayFid.get();
            if (advertisingIdClient2 != null) {
                advertisingIdClient2.zza();
                this.finished = true;
            }
        }
    }
}
