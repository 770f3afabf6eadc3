package identity;

import android.os.IBinder;

/** Proxy of the identity service; transaction 1 asks for authorization. */
public class IdentityService extends ServiceProxy {
    public static final String DESCRIPTOR = "identity.IAuthorizationService";

    public IdentityService(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
