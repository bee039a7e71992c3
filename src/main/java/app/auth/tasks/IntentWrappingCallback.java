/*
 * Completes a Task from a zzq callback's Status and PendingIntent, wrapping the intent in zzi
 * before it can become the result.
 */
package app.auth.tasks;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.zzi;
import com.google.android.gms.internal.fido.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentWrappingCallback extends zzq {

  public final TaskCompletionSource taskSource;

  public IntentWrappingCallback(TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void zzb(Status status, PendingIntent pendingIntent) {
    // TaskUtil sets the wrapped intent as the result when the status is successful. Otherwise it
    // fails the task with an ApiException made from the status.
    TaskUtil.setResultOrApiException(status, new zzi(pendingIntent), taskSource);
  }

}
