/*
 * Completes a Task from a zzl callback, passing the PendingIntent through unwrapped as the result.
 */
package app.auth.tasks;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.zzl;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskIntentCallback extends zzl {

  public final TaskCompletionSource taskSource;

  public TaskIntentCallback(TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void zzb(Status status, PendingIntent pendingIntent) {
    // On a successful status the intent is the result. Otherwise the task fails with an
    // ApiException from the status.
    TaskUtil.setResultOrApiException(status, pendingIntent, taskSource);
  }

}
