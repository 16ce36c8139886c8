/*
 * Kinds of secure frame that FrameTypeDeserializer can yield; unmatched names map to UNKNOWN.
 */
package com.estimote.cloud_plugin.secure.model

enum class FrameType {
    ESTIMOTE_LOCATION,
    UNKNOWN
}
