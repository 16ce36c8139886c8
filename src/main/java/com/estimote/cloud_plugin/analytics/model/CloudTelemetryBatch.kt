/*
 * Wraps a list of CloudTelemetryModel under the JSON key "data".
 */
package com.estimote.cloud_plugin.analytics.model

import com.google.gson.annotations.SerializedName

data class CloudTelemetryBatch(

    @SerializedName("data")
    val data: List<CloudTelemetryModel>

)
