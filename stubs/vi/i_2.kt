// Stand-in for the coroutine-context dependency; hands on to the Kotlin standard library.
package vi

typealias i_2 = kotlin.coroutines.CoroutineContext
