/*
 * Bridges a zzd callback to a TaskCompletionSource. Success delivers the boolean as a Boolean
 * result, and a Status turns into an ApiException failure.
 */
package app.auth.tasks;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.fido.zzd;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanStatusCallback extends zzd {

  public final TaskCompletionSource taskSource;

  public BooleanStatusCallback(TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void zzb(boolean success) {
    taskSource.setResult(Boolean.valueOf(success));
  }

  @Override
  public final void zzc(Status status) {
    ApiException apiException = new ApiException(status);
    // trySetException leaves a task that has already completed untouched instead of throwing.
    taskSource.trySetException(apiException);
  }

}
