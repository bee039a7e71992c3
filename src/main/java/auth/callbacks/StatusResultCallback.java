/*
 * Completes its task source when zzb receives a status: with no value when the status is a
 * success, or with an API exception otherwise. The code passed to the constructor selects a switch
 * branch. Code 0 and every other code both pass the status and source to setResultOrApiException.
 */
package auth.callbacks;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzi;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusResultCallback extends zzi
{

    public final TaskCompletionSource taskSource;
    public final int statusCode;

    public StatusResultCallback(TaskCompletionSource source, int status)
    {
        statusCode = status;
        taskSource = source;
    }

    @Override
    public final void zzb(Status status)
    {
        switch(statusCode)
        {
        default:
            TaskUtil.setResultOrApiException(status, taskSource);
            break;

        case 0:
            TaskUtil.setResultOrApiException(status, taskSource);
            break;
        }
    }
}
