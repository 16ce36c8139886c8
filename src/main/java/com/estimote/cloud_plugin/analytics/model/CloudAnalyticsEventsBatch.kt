/*
 * Wraps a list of CloudAnalyticsEvent under the JSON key "data".
 */
package com.estimote.cloud_plugin.analytics.model

import com.google.gson.annotations.SerializedName

data class CloudAnalyticsEventsBatch(

    @SerializedName("data")
    val events: List<CloudAnalyticsEvent>

)
