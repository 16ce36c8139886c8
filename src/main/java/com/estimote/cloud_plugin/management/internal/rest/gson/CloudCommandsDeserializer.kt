/*
 * Turns a response object into CloudCommands by reading each item of its "data" array as a string.
 */
package com.estimote.cloud_plugin.management.internal.rest.gson

import com.estimote.internal_plugins_api.cloud.management.CloudCommands
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class CloudCommandsDeserializer : JsonDeserializer<CloudCommands> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CloudCommands? {
        return CloudCommands(getCommands(json))
    }

    /**
     * A null element or a missing "data" array gives an empty command list instead of an error.
     */
    private fun getCommands(json: JsonElement?): List<String> = getDataArray(json)?.map { it.asString } ?: emptyList()

    private fun getDataArray(json: JsonElement?): JsonArray? = json?.asJsonObject?.getAsJsonArray("data")
}
