/*
 * Holds one analytics event as a Gson-mapped data class; each property is read from and written to
 * the snake_case JSON key named in its @SerializedName.
 */
package com.estimote.cloud_plugin.analytics.model

import com.google.gson.annotations.SerializedName

/**
 * timestampSeconds is typed String, not a number, so it appears in JSON as quoted text.
 */
data class CloudAnalyticsEvent(

    @SerializedName("event")
    val eventType: String,

    @SerializedName("packet_type")
    val packetType: String,

    @SerializedName("packet_identifier")
    val packetIdentifier: String,

    @SerializedName("expected_distance")
    val expectedDistance: Double,

    @SerializedName("foreground")
    val isInForeground: Boolean,

    @SerializedName("distinct_id")
    val distinctId: String,

    @SerializedName("timestamp")
    val timestampSeconds: String
)
