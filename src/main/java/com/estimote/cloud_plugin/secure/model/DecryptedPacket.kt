/*
 * Holds the fields of one packet, which Gson fills from JSON by matching each snake_case key to
 * its property through SerializedName.
 */
package com.estimote.cloud_plugin.secure.model

import com.google.gson.annotations.SerializedName

data class DecryptedPacket(
    @SerializedName("frame_type")
    val frameType: FrameType,
    @SerializedName("protocol_version")
    val protocolVersion: Float,
    @SerializedName("measured_power")
    val measuredPower: Int,
    @SerializedName("adv_channel")
    val channel: Int, // channel number
    @SerializedName("public_id")
    val deviceId: String
)
