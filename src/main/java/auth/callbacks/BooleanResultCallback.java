/*
 * Receives a status and a boolean and completes the stored task source through TaskUtil. A
 * successful status sets the boxed boolean as the result; any other status fails the task with an
 * API exception.
 */
package auth.callbacks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzf;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanResultCallback extends zzf
{

    public BooleanResultCallback(TaskCompletionSource taskcompletionsource1)
    {
        source = taskcompletionsource1;
    }

    @Override
    public final void zzb(Status status, boolean flag)
    {
        TaskUtil.setResultOrApiException(status, Boolean.valueOf(flag), source);
    }

    public final TaskCompletionSource source;
}
