/*
 * Turns an incoming status into the outcome of its task source. Code 6 always fails the task with
 * an exception built from the status. Every other code succeeds with no value when the status is a
 * success, and otherwise fails with an API exception.
 */
package auth.callbacks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskStatusCallback extends IStatusCallback.Stub
{

    public TaskStatusCallback(TaskCompletionSource taskcompletionsource1)
    {
        source = taskcompletionsource1;
    }

    @Override
    public final void onResult(Status status)
    {
        int i = status.getStatusCode();
        if(i == 6)
        {
            // Unlike setException, trySetException leaves an already completed source unchanged
            // instead of throwing.
            source.trySetException(ApiExceptionUtil.fromStatus(status));
            return;
        } else
        {
            TaskUtil.setResultOrApiException(status, source);
            return;
        }
    }

    public final TaskCompletionSource source;
}
