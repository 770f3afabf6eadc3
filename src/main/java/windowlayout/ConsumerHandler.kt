package windowlayout

import callbacks.ValueCallback
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** A Consumer proxy's handler: a value of [type] goes to [callback]; equals, hashCode and toString go by identity. */
class ConsumerHandler(private val type: kotlin.jvm.internal.ClassReference?, private val callback: ValueCallback) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
        "accept" -> if (type?.isInstance(args!![0]) != false) callback.onValue(args!![0]) else Unit
        "equals" -> proxy === args!![0]
        "hashCode" -> System.identityHashCode(proxy)
        "toString" -> "Consumer@" + Integer.toHexString(System.identityHashCode(proxy))
        else -> null
    }
}

class Subscription(private val remove: Method, private val target: Any, private val listener: Any) {
    fun dispose() {
        remove.invoke(target, listener)
    }
}
