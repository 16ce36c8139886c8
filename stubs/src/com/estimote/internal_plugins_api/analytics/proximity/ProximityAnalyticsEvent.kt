// Stand-in for Estimote's internal plugin API (not served by the registries): the members the
// vendored proximity SDK and cloud plugin call, written from those callers.
package com.estimote.internal_plugins_api.analytics.proximity

/** One enter or exit of a zone, as the analytics cloud records it. */
data class ProximityAnalyticsEvent(
        val eventType: EventType,
        val packetType: PacketType,
        val packetIdentifier: String,
        val expectedDistance: Double,
        val isInForeground: Boolean,
        val distinctId: String,
        val timestampMillis: Long) {

    enum class EventType { ENTER, EXIT }

    enum class PacketType { ESTIMOTE_LOCATION, ESTIMOTE_SECURE }
}
