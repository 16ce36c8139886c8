/*
 * Resolves a scanned secure location packet by sending its payload, encoded as a hex string, to
 * the cloud decryption endpoint. The decrypted reply is then mapped into a
 * ResolvedEstimoteLocation. The request is subscribed on the IO scheduler and its result is
 * delivered on the Android main thread, so callers receive a Single they can consume directly from
 * UI code.
 */
package com.estimote.cloud_plugin.secure

import com.estimote.android_ketchup.kotlin_goodness.toHexString
import com.estimote.cloud_plugin.secure.model.DecryptedPacket
import com.estimote.cloud_plugin.secure.rest.SecureCloudRestApi
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud
import com.estimote.internal_plugins_api.scanning.EstimoteSecure

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class EstimoteLocationSecureCloud(private val api: SecureCloudRestApi) : SecureCloud<ResolvedEstimoteLocation> {

    override fun resolvePacket(packet: EstimoteSecure): Single<ResolvedEstimoteLocation> {
        // Nothing runs until subscription, and because subscribeOn is applied downstream it still
        // moves this API call onto the IO scheduler.
        return api.decryptSecureFrame(packet.payload.toHexString())
                .map { fetchResults -> fetchResults.decryptedPacket.toResolvedEstimoteLocation() }
                .executeInBackground()
                .notifyOnMainThread()
    }

    private fun DecryptedPacket.toResolvedEstimoteLocation(): ResolvedEstimoteLocation {
        return object : ResolvedEstimoteLocation {
            override val deviceId: String = this@toResolvedEstimoteLocation.deviceId
            override val channel: Int = this@toResolvedEstimoteLocation.channel
            /**
             * The decrypted version is multiplied by ten and truncated toward zero by toInt, so a
             * decrypted version of 1.5 yields 15.
             */
            override val protocolVersion: Int = (this@toResolvedEstimoteLocation.protocolVersion * 10).toInt()
            override val measuredPower: Int = this@toResolvedEstimoteLocation.measuredPower
        }
    }

    private fun <T> Single<T>.executeInBackground(): Single<T> {
        return subscribeOn(Schedulers.io())
    }

    private fun <T> Single<T>.notifyOnMainThread(): Single<T> {
        return observeOn(AndroidSchedulers.mainThread())
    }
}
