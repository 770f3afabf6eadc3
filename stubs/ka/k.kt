// Stand-in for the ads SDK's exception reporter (reports are kept) and query-id util.
package ka

import android.content.Context

class k {
    @JvmField
    val h = Reporter()
    @JvmField
    val c = Util()

    class Reporter {
        @JvmField
        val reports = ArrayList<String>()

        fun d(tag: String, error: Throwable) { reports.add("d $tag") }
        fun e(tag: String, error: Throwable) { reports.add("e $tag") }
    }

    class Util {
        fun E(context: Context, version: String) = context.packageName + "/" + version
    }

    companion object {
        @JvmField
        val C = k()
    }
}
