/*
 * Adapts a zzd callback to a Task. A boolean outcome completes the TaskCompletionSource with that
 * value, and a Status completes it with an ApiException built from that status.
 */
package app.auth.tasks;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.fido.zzd;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanResultCallback extends zzd {

  public final TaskCompletionSource taskSource;

  public BooleanResultCallback(TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void zzb(boolean booleanResult) {
    // setResult throws if the task is already complete, unlike the trySetException used for
    // failures.
    taskSource.setResult(Boolean.valueOf(booleanResult));
  }

  @Override
  public final void zzc(Status status) {
    ApiException apiException = new ApiException(status);
    taskSource.trySetException(apiException);
  }

}
