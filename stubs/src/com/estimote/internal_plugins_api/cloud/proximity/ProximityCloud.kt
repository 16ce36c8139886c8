// Stand-in for Estimote's internal plugin API (not served by the registries): the members the
// vendored proximity SDK and cloud plugin call, written from those callers.
package com.estimote.internal_plugins_api.cloud.proximity

import io.reactivex.Single

interface ProximityCloud {
    /** The devices whose attachment holds any of the key/value pairs, by device id. */
    fun getDeviceIdToProximityAttachmentMapping(keyValuePairs: MutableList<Pair<String, String>>): Single<Map<String, ProximityAttachmentModel>>
}

/** A device's attachment (its key/value payload) as the cloud gives it. */
data class ProximityAttachmentModel(val deviceId: String, val payload: Map<String, String>) {
    val hasAttachment: Boolean
        get() = payload.isNotEmpty()
}
