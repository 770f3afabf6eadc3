package keys;

import android.view.KeyEvent;
import callbacks.Callbacks;

/** Sends a key event on and completes the callback with whether it was handled. */
public interface KeyResponder {
    void onKeyEvent(KeyEvent event, Callbacks callback);
}
