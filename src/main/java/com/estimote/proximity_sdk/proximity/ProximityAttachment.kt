package com.estimote.proximity_sdk.proximity

/**
 * A device in a zone, with the key/value payload of its attachment in the Estimote Cloud.
 */
data class ProximityAttachment(val deviceId: String, val payload: Map<String, String>)
