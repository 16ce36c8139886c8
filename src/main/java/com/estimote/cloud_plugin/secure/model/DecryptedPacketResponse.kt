/*
 * Gson parses a response's data object into the nested packet.
 */
package com.estimote.cloud_plugin.secure.model

import com.google.gson.annotations.SerializedName

data class DecryptedPacketResponse(
    @SerializedName("data")
    val decryptedPacket: DecryptedPacket
)
