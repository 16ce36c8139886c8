// Stand-in for Estimote's internal plugin API (not served by the registries): the members the
// vendored proximity SDK and cloud plugin call, written from those callers.
package com.estimote.internal_plugins_api.secure

import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import io.reactivex.Observable

interface SecurePacketResolver<T> {
    fun resolveEstimoteLocation(encryptedPacketObservable: Observable<EstimoteSecure>): Observable<T>
}
