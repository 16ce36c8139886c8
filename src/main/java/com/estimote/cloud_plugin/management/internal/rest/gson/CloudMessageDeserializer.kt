/*
 * Builds a CloudMeshMessageBody from a JSON object whose "data" object holds a hex
 * "message_buffer" and a decimal "settings_version". Both values are read as strings through
 * getStringProperty. It returns an empty string when the element, the "data" object or the
 * property is missing or JSON null.
 */
package com.estimote.cloud_plugin.management.internal.rest.gson

import com.estimote.internal_plugins_api.cloud.management.CloudMeshMessageBody
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.io.InvalidObjectException
import java.lang.reflect.Type

import okio.ByteString.Companion.decodeHex

class CloudMessageDeserializer : JsonDeserializer<CloudMeshMessageBody> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CloudMeshMessageBody {
        return CloudMeshMessageBody(
                getMeshMessageBufferBytes(json.getStringProperty("message_buffer")),
                getSettingsVersionBytes(json.getStringProperty("settings_version")))
    }

    /**
     * Uses okio hex decoding, for example "0aff" gives the two bytes 0x0a and 0xff. An empty
     * string gives an empty array.
     */
    private fun getMeshMessageBufferBytes(messageBufferString: String) =
            messageBufferString.decodeHex().toByteArray()

    /**
     * A missing value arrives as "", which toLongOrNull rejects, so an absent settings_version
     * fails with InvalidObjectException. For example, "42" gives 42L.
     */
    private fun getSettingsVersionBytes(settingsVersionString: String) =
            settingsVersionString.toLongOrNull() ?:
            throw InvalidObjectException("Unable to get settings_version value form received json")

    private fun JsonElement?.getStringProperty(propertyName: String) =
            this?.asJsonObject?.getData()?.getProperty(propertyName) ?: ""

    private fun JsonObject.getData() = get("data")?.asJsonObject

    private fun JsonObject.getProperty(propertyName: String): String? {
        val json = get(propertyName);
        // Treats JSON null the same as an absent property, instead of calling asString on it.
        if (json == null || json.isJsonNull) return null
        return json.asString
    }
}
