// Stand-in for the ads SDK's flag lookup; reads adconfig.Flags.
package la

import com.google.android.gms.internal.ads.ql

class r_2 {
    @JvmField
    val c = Reader()

    class Reader {
        fun a(flag: ql): Any? = adconfig.Flags.INSTANCE.values.getOrDefault(flag, flag.defaultValue)
    }

    companion object {
        @JvmField
        val e = r_2()
    }
}
