/*
 * A binder callback that an identity service calls with an authorize request's outcome. It
 * completes the task with the result, or with an ApiException.
 */
package identity;

import android.os.Binder;
import android.os.Parcel;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Receives the service's answer (status, result) to an authorize call and completes the task with it. */
public final class AuthorizationCallback extends Binder {
    public static final String DESCRIPTOR = "identity.IAuthorizationCallback";
    private final TaskCompletionSource<AuthorizationResult> completion;

    public AuthorizationCallback(IdentityApi api, TaskCompletionSource completion) {
        this.completion = completion;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Any other code returns false, so the transaction is reported as unknown and the task is
        // left untouched.
        if (code != 1) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        // A flag comes before each parcelable, and 0 means it is absent and stays null.
        Status status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null;
        AuthorizationResult result = data.readInt() != 0 ? AuthorizationResult.CREATOR.createFromParcel(data) : null;
        if (status != null && status.isSuccess()) {
            completion.setResult(result);
        } else {
            // A missing status fails the task as an internal error instead of leaving it pending.
            completion.setException(new ApiException(status != null ? status : Status.RESULT_INTERNAL_ERROR));
        }
        return true;
    }
}
