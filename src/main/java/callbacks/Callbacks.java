package callbacks;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Completion of a key event; refresh announces a changed signed-in state. */
public interface Callbacks {
    String ACTION_REFRESH = "callbacks.REFRESH";

    void complete(boolean handled);

    /** Tells the app's own receivers to reload the signed-in state; never throws. */
    static void refresh(Context context) {
        try {
            context.sendBroadcast(new Intent(ACTION_REFRESH).setPackage(context.getPackageName()));
        } catch (RuntimeException e) {
            Log.w("Callbacks", "refresh failed", e);
        }
    }
}
