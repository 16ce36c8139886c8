/*
 * Holds two Boolean warning flags, nested under "warnings" in telemetry JSON.
 */
package com.estimote.cloud_plugin.analytics.model

import com.google.gson.annotations.SerializedName

data class Warnings(

    @SerializedName("application_error")
    val applicationError: Boolean,

    @SerializedName("rtc_error")
    val rtcError: Boolean
)
