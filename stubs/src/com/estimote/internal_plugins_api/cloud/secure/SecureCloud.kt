// Stand-in for Estimote's internal plugin API (not served by the registries): the members the
// vendored proximity SDK and cloud plugin call, written from those callers.
package com.estimote.internal_plugins_api.cloud.secure

import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import io.reactivex.Single

interface SecureCloud<T> {
    fun resolvePacket(packet: EstimoteSecure): Single<T>
}

/** A secure frame's device as the cloud decrypts it. */
interface ResolvedEstimoteLocation {
    val deviceId: String
    val channel: Int
    val protocolVersion: Int
    val measuredPower: Int
}
