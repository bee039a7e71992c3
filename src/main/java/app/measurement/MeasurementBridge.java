/*
 * Adapts a zzee instance to the zzie interface by forwarding each call straight to it with the
 * same arguments and returning its result. The method names on the two sides differ, so the
 * mapping is not by name: zzg calls zzh, zzh calls zzl, and the two zzgz listener methods go to
 * zzB and zzO. No state is kept beyond the delegate, and nothing is checked or cached here.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;
import com.google.android.gms.measurement.internal.zzie;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements zzie {

    public final zzee delegate;

    public MeasurementBridge(zzee delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String str) {
        return this.delegate.zza(str);
    }

    @Override
    public final long zzb() {
        return this.delegate.zzb();
    }

    @Override
    public final Object zzg(int index) {
        return this.delegate.zzh(index);
    }

    @Override
    public final String zzh() {
        return this.delegate.zzl();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzm();
    }

    @Override
    public final String zzj() {
        return this.delegate.zzn();
    }

    @Override
    public final String zzk() {
        return this.delegate.zzo();
    }

    @Override
    public final List zzm(String str, String str2) {
        return this.delegate.zzp(str, str2);
    }

    @Override
    public final Map zzo(String str, String str2, boolean z) {
        return this.delegate.zzq(str, str2, z);
    }

    @Override
    public final void zzp(String str) {
        // Forwards to zzu on the delegate, whereas the interface's own zzu is the listener method
        // further down.
        this.delegate.zzu(str);
    }

    @Override
    public final void zzq(String str, String str2, Bundle bundle) {
        this.delegate.zzv(str, str2, bundle);
    }

    @Override
    public final void zzr(String str) {
        // Goes to zzw on the delegate; the interface's zzw takes a zzgy handler instead and maps
        // to zzJ.
        this.delegate.zzw(str);
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        this.delegate.zzy(str, str2, bundle);
    }

    @Override
    public final void zzt(String str, String str2, Bundle bundle, long timestamp) {
        this.delegate.zzz(str, str2, bundle, timestamp);
    }

    @Override
    public final void zzu(zzgz listener) {
        this.delegate.zzB(listener);
    }

    @Override
    public final void zzv(Bundle bundle) {
        this.delegate.zzD(bundle);
    }

    @Override
    public final void zzw(zzgy handler) {
        this.delegate.zzJ(handler);
    }

    @Override
    public final void zzx(zzgz listener) {
        this.delegate.zzO(listener);
    }
}
