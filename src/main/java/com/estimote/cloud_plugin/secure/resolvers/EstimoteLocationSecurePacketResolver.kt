/*
 * Decrypts scanned secure packets into location packets through a cloud lookup, calling the cloud
 * once per distinct encrypted payload. Incoming packets are grouped by the hex form of their
 * payload. Each group ends at a fixed deadline, or sooner when no packet with that payload arrives
 * within the idle timeout. The first packet of a group is sent to the cloud, and later packets of
 * that group are merged with the answer while keeping their own address, signal strength and
 * timestamp. Groups whose lookup fails emit nothing.
 */
package com.estimote.cloud_plugin.secure.resolvers

import com.estimote.android_ketchup.kotlin_goodness.toHexString
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.internal_plugins_api.scanning.MacAddress
import com.estimote.internal_plugins_api.secure.SecurePacketResolver
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

/**
 * The fixed timeout caps how long one payload's group lives; the other timeout ends it early once
 * packets with that payload stop arriving.
 */
class EstimoteLocationSecurePacketResolver(
    private val secureCloud: SecureCloud<ResolvedEstimoteLocation>,
    private val payloadFixedTimeoutValue: Long,
    private val payloadFixedTimeoutUnit: TimeUnit,
    private val payloadTimeoutValue: Long,
    private val payloadTimeoutUnit: TimeUnit
) : SecurePacketResolver<EstimoteLocation> {

    override fun resolveEstimoteLocation(encryptedPacketObservable: Observable<EstimoteSecure>): Observable<EstimoteLocation> {
        // Packets with the same encrypted payload are resolved in the cloud only once
        return encryptedPacketObservable
            .groupBy { it.payload.toHexString() }
            .map {
                // Shared so that the packet stream and the first-packet cloud lookup below both
                // read the group through one subscription.
                it.completeAfterFixedTime()
                    .completeWhenThereIsNoMorePacketsWithThisPayloadAround()
                    .share()
            }
            .map { sharedEncryptedPackets ->
                // Every scanned packet is paired with the cloud result for the first packet of its group
                val joinWithResolvedPayload = sharedEncryptedPackets.withLatestFrom(
                    sharedEncryptedPackets
                        .firstOrError()
                        .tryResolvingInCloud()
                        .onErrorReturn { MaybeResolvedEstimoteLocation(null) }
                        .toObservable(),
                    joinResolvedPacketWithScannedFrame()
                )

                // withLatestFrom drops packets that arrive before the cloud answer is in. A failed
                // lookup becomes an empty marker, so the filter then removes every packet of that
                // group.
                joinWithResolvedPayload
                    .filterOnlyResolvedPackets()
            }
            .flatMap { it }
    }

    private fun Observable<EstimoteSecure>.completeAfterFixedTime() =
        takeUntil(Observable.timer(payloadFixedTimeoutValue, payloadFixedTimeoutUnit))

    /**
     * Falling back to an empty observable makes the idle timeout complete the group instead of
     * signalling an error down the whole stream.
     */
    private fun Observable<EstimoteSecure>.completeWhenThereIsNoMorePacketsWithThisPayloadAround() =
        timeout(payloadTimeoutValue, payloadTimeoutUnit, Observable.empty())

    private fun joinResolvedPacketWithScannedFrame(): BiFunction<EstimoteSecure, MaybeResolvedEstimoteLocation, MaybeEstimoteLocation> {
        // Scan fields come from the packet just received and identity fields from the resolved
        // payload, so each emitted location carries its own signal reading.
        return BiFunction { encryptedPacket, resolvedPayload ->
            if (resolvedPayload.estimoteLocation is ResolvedEstimoteLocation)
                MaybeEstimoteLocation(
                    EstimoteLocationPacket(
                        macAddress = encryptedPacket.macAddress,
                        rssi = encryptedPacket.rssi,
                        timestamp = encryptedPacket.timestamp,
                        deviceId = resolvedPayload.estimoteLocation.deviceId,
                        channel = resolvedPayload.estimoteLocation.channel,
                        protocolVersion = resolvedPayload.estimoteLocation.protocolVersion,
                        measuredPower = resolvedPayload.estimoteLocation.measuredPower
                    )
                )
            else
                MaybeEstimoteLocation(null)
        }
    }

    private fun Observable<MaybeEstimoteLocation>.filterOnlyResolvedPackets() =
        filter { it.estimoteLocation != null }
            .map { it.estimoteLocation!! }

    private fun Single<EstimoteSecure>.tryResolvingInCloud(): Single<MaybeResolvedEstimoteLocation> {
        return flatMap { encryptedPacket ->
            secureCloud
                .resolvePacket(encryptedPacket)
                .map { MaybeResolvedEstimoteLocation(it) }
        }
    }

    /**
     * These wrappers carry the unresolved case as a null field, because RxJava streams do not
     * accept null items.
     */
    private data class MaybeResolvedEstimoteLocation(val estimoteLocation: ResolvedEstimoteLocation?)

    private data class MaybeEstimoteLocation(val estimoteLocation: EstimoteLocation?)

    private data class EstimoteLocationPacket(
        override val macAddress: MacAddress,
        override val rssi: Int,
        override val timestamp: Long,
        override val deviceId: String,
        override val channel: Int,
        override val protocolVersion: Int,
        override val measuredPower: Int
    ) : EstimoteLocation
}
