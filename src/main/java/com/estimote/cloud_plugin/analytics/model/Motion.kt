/*
 * Holds a Boolean current state and two Long durations, nested under "motion" in telemetry JSON.
 */
package com.estimote.cloud_plugin.analytics.model

import com.google.gson.annotations.SerializedName

data class Motion(

    @SerializedName("current_state")
    val currentState: Boolean,

    @SerializedName("current_state_duration")
    val currentStateDuration: Long,

    @SerializedName("previous_state_duration")
    val previousStateDuration: Long
)
