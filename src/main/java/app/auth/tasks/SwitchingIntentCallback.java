/*
 * Completes a Task from a zzq callback's Status and PendingIntent, choosing the form of the result
 * by a mode fixed at construction.
 */
package app.auth.tasks;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.zzi;
import com.google.android.gms.internal.fido.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SwitchingIntentCallback extends zzq {

  public final TaskCompletionSource taskSource;
  /**
   * Zero means the raw PendingIntent is the result, and any other value means it is wrapped in
   * zzi.
   */
  public final int mode;

  public SwitchingIntentCallback(TaskCompletionSource taskSource, int mode) {
    this.mode = mode;
    this.taskSource = taskSource;
  }

  @Override
  public final void zzb(Status status, PendingIntent pendingIntent) {
    // Example: with mode 2 a successful status sets zzi(pendingIntent) as the result, and a failed
    // status fails the task with an ApiException.
    switch (mode) {
      case 0:
        TaskUtil.setResultOrApiException(status, pendingIntent, taskSource);
        break;
      default:
        TaskUtil.setResultOrApiException(status, new zzi(pendingIntent), taskSource);
        break;
    }
  }
}
