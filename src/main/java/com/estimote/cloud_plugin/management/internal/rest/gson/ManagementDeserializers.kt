/*
 * Gson deserializers that each pull one field out of a cloud answer's data object into a small
 * management value type, sharing the dataField lookup.
 */
package com.estimote.cloud_plugin.management.internal.rest.gson

import com.estimote.internal_plugins_api.cloud.management.CloudMeshSettingsVersion
import com.estimote.internal_plugins_api.cloud.management.MeshId
import com.estimote.internal_plugins_api.cloud.management.RequestStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Throws JsonParseException when json is null, data is absent, or the field is absent or JSON
 * null, so no deserializer builds a value from a missing field.
 */
private fun JsonElement?.dataField(name: String): JsonElement =
        this?.asJsonObject?.getAsJsonObject("data")?.get(name)?.takeUnless { it.isJsonNull }
                ?: throw JsonParseException("no data.$name in the answer")

/** {"data": {"mesh_id": 12}} */
class MeshIdDeserializer : JsonDeserializer<MeshId> {
    // asLong also accepts numeric strings, so {"data":{"mesh_id":"12"}} yields 12 as well.
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?) =
            MeshId(json.dataField("mesh_id").asLong)
}

/** {"data": {"status": "..."}} */
class RequestStatusDeserializer : JsonDeserializer<RequestStatus> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?) =
            RequestStatus(json.dataField("status").asString)
}

/** {"data": {"settings_version": "7"}} */
class CloudMeshSettingsVersionDeserializer : JsonDeserializer<CloudMeshSettingsVersion> {
    /**
     * The version is read as a string and parsed with toLong: "7" gives 7, while "7.0" or "abc"
     * throws NumberFormatException.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?) =
            CloudMeshSettingsVersion(json.dataField("settings_version").asString.toLong())
}
