/*
 * Receives a status and an int and completes the stored task source. A successful status gives the
 * boxed int as the result; otherwise the task fails with an API exception built from the status.
 */
package auth.callbacks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzd;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntResultCallback extends zzd
{

    public IntResultCallback(TaskCompletionSource taskcompletionsource1)
    {
        source = taskcompletionsource1;
    }

    @Override
    public final void zzb(Status status, int i)
    {
        TaskUtil.setResultOrApiException(status, Integer.valueOf(i), source);
    }

    public final TaskCompletionSource source;
}
