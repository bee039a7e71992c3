/*
 * Completes a Task from a zzl callback's Status and PendingIntent, handing over a zzi that wraps
 * the intent rather than the raw intent.
 */
package app.auth.tasks;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.zzi;
import com.google.android.gms.internal.fido.zzl;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentWrappingTaskCallback extends zzl {

  public final TaskCompletionSource taskSource;

  public IntentWrappingTaskCallback(TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void zzb(Status status, PendingIntent pendingIntent) {
    // On a successful status the zzi wrapper becomes the result. On any other status the task
    // fails with an ApiException.
    TaskUtil.setResultOrApiException(status, new zzi(pendingIntent), taskSource);
  }

}
