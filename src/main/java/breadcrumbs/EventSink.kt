/*
 * A callback interface that receives an event's signals as a possibly null Bundle.
 */
package breadcrumbs

import android.os.Bundle

interface EventSink {
    fun onEvent(signals: Bundle?)
}
