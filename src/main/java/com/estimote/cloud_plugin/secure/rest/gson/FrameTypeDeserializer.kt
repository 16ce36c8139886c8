/*
 * Maps a JSON string to a FrameType by matching the enum name without regard to case.
 */
package com.estimote.cloud_plugin.secure.rest.gson

import com.estimote.cloud_plugin.secure.model.FrameType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** "estimote_location" and the like; any other name is UNKNOWN. */
class FrameTypeDeserializer : JsonDeserializer<FrameType> {
    /**
     * Matching is against the enum name, so "estimote_location" and "ESTIMOTE_LOCATION" both give
     * ESTIMOTE_LOCATION, and "unknown" matches UNKNOWN. A Kotlin null compares to null, matches
     * nothing and falls back to UNKNOWN. An element that has no string form throws from asString.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): FrameType =
            FrameType.values().firstOrNull { it.name.equals(json?.asString, ignoreCase = true) } ?: FrameType.UNKNOWN
}
