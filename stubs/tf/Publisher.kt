// Stand-ins for the Firebase object a factory builds and one of its dependency types.
package tf

import kotlin.coroutines.CoroutineContext

interface l_2

class o0_2(
    @JvmField val a: ud.g_2,
    @JvmField val b: ef.d_2,
    @JvmField val c: wf.j_2,
    @JvmField val d: l_2,
    @JvmField val e: CoroutineContext,
)
