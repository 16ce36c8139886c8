/*
 * Turns the data object of a cloud answer into CloudMeshConfigs, held as a name-to-string map.
 */
package com.estimote.cloud_plugin.internal.rest.gson

import com.estimote.internal_plugins_api.cloud.management.CloudMeshConfigs
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** {"data": {"name": "value", ...}} */
class CloudMeshConfigsDeserializer : JsonDeserializer<CloudMeshConfigs> {
    /**
     * A null json or a missing data gives an empty map. Values go through asString, so
     * {"data":{"a":"1","b":2}} becomes a to "1" and b to "2", while an object value throws.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CloudMeshConfigs =
            CloudMeshConfigs(json?.asJsonObject?.getAsJsonObject("data")?.entrySet()
                    ?.associate { it.key to it.value.asString } ?: emptyMap())
}
