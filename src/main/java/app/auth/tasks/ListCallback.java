/*
 * Adapts a zzf callback to a Task: a delivered list becomes the result, and a Status becomes an
 * ApiException failure.
 */
package app.auth.tasks;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.fido.zzf;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

public final class ListCallback extends zzf {

  public final TaskCompletionSource taskSource;

  public ListCallback(TaskCompletionSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void zzb(List list) {
    // The list is passed on as is, and setResult throws if the task was already completed.
    taskSource.setResult(list);
  }

  @Override
  public final void zzc(Status status) {
    ApiException apiException = new ApiException(status);
    taskSource.trySetException(apiException);
  }

}
