package appevents

import attribution.AttributionLookup

class AppEvent(val name: String)

data class AppIdPair(val accessToken: String?, val appId: String)

/** Events loaded from disk, grouped by pair. */
class PersistedEvents(val events: Map<AppIdPair, MutableList<AppEvent>>)

/** The pending events of one (token, app id) session. */
class SessionEventsState(val ids: AttributionLookup.Ids, val anonymousId: String) {
    val accumulatedEvents = ArrayList<AppEvent>()

    @Synchronized
    fun addEvent(event: AppEvent) {
        accumulatedEvents.add(event)
    }
}
