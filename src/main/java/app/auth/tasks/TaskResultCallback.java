/*
 * Completes a Task from a zzq callback, using the bare PendingIntent as the result.
 */
package app.auth.tasks;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultCallback extends zzq {

  public final TaskCompletionSource taskSource;

  public TaskResultCallback(TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void zzb(Status status, PendingIntent pendingIntent) {
    // A failed status turns into an ApiException on the task instead of a result.
    TaskUtil.setResultOrApiException(status, pendingIntent, taskSource);
  }

}
