/*
 * Completes a Task from a zzl callback's Status and PendingIntent. The shape of the result depends
 * on a mode fixed at construction.
 */
package app.auth.tasks;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.zzi;
import com.google.android.gms.internal.fido.zzl;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SwitchingCallback extends zzl {

  public final TaskCompletionSource taskSource;
  /**
   * Selects the result shape: 0 yields the raw PendingIntent and every other value yields a zzi
   * wrapper.
   */
  public final int mode;

  public SwitchingCallback(TaskCompletionSource taskSource, int mode) {
    this.mode = mode;
    this.taskSource = taskSource;
  }

  @Override
  public final void zzb(Status status, PendingIntent pendingIntent) {
    // Example: mode 0 gives the task the PendingIntent itself, while mode 1 or -1 gives it
    // zzi(pendingIntent). A failed status becomes an ApiException in both cases.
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
