/*
 * Turns the attachments response JSON into a ProximityAttachmentResponse, one
 * ProximityAttachmentModel per element of the "data" array, and tolerates absent fields inside
 * each element.
 */
package com.estimote.cloud_plugin.proximity.rest.gson

import com.estimote.cloud_plugin.proximity.rest.ProximityAttachmentResponse
import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachmentModel
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** {"data": [{"identifier": "...", "payload": {"key": "value"}}]}; a missing payload is empty. */
class ProximityAttachmentResponseDeserializer : JsonDeserializer<ProximityAttachmentResponse> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ProximityAttachmentResponse {
        // A Kotlin null, or an object with no "data" key, gives an empty list. A root that is not
        // an object still throws from asJsonObject.
        val devices = json?.asJsonObject?.getAsJsonArray("data") ?: return ProximityAttachmentResponse(emptyList())
        // Every element of "data" must be an object, or asJsonObject throws.
        return ProximityAttachmentResponse(devices.map { it.asJsonObject }.map { device ->
            val payload = device.get("payload")?.takeIf { it.isJsonObject }?.asJsonObject
            // A missing or JSON null identifier falls back to the empty string instead of failing.
            ProximityAttachmentModel(
                    device.get("identifier")?.takeUnless { it.isJsonNull }?.asString ?: "",
                    payload?.entrySet()?.associate { it.key to it.value.asString } ?: emptyMap())
        })
    }
}
