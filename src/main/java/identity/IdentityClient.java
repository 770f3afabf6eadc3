package identity;

import android.os.IBinder;
import services.ServiceClient;

/** Client of the identity service behind the given binder. */
public class IdentityClient extends ServiceClient {
    public IdentityClient(IBinder service) {
        super(new IdentityService(service));
    }
}
