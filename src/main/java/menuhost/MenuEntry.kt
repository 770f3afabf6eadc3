package menuhost

/** A registered menu provider's host. */
class MenuEntry(val host: Host) {
    fun interface Host {
        fun refreshMenu()
    }
}
