/*
 * Puts a measurement client's event logging behind an AnalyticsConnector.
 */
package analytics

import android.os.Bundle
import measurement.MeasurementClient

interface AnalyticsConnector

class AnalyticsConnectorImpl(private val client: MeasurementClient) : AnalyticsConnector {
    /**
     * The client takes params before name.
     */
    fun logEvent(origin: String, name: String, params: Bundle?) = client.logEvent(origin, params, name)
}
