// Stand-in for the SDK's settings start job (its body is not rebuilt).
package ii

import android.content.Context
import app.core2.SecureStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class j_2(context: Context, store: SecureStore, settings: p6.k, completion: Continuation<*>?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
