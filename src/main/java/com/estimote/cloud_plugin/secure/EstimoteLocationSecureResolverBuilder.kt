package com.estimote.cloud_plugin.secure

import com.estimote.cloud_plugin.secure.resolvers.EstimoteLocationSecurePacketResolver
import com.estimote.internal_plugins_api.cloud.secure.ResolvedEstimoteLocation
import com.estimote.internal_plugins_api.cloud.secure.SecureCloud
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.secure.SecurePacketResolver

import java.util.concurrent.TimeUnit

/**
 * Collects timeout settings for an EstimoteLocationSecurePacketResolver. Unless overridden, the
 * fixed timeout is 300 seconds and the payload timeout is 30 seconds.
 */
class EstimoteLocationSecureResolverBuilder(private val secureCloud: SecureCloud<ResolvedEstimoteLocation>) {

    private var payloadFixedTimeoutInterval: Long = 300
    private var payloadFixedTimeoutUnit: TimeUnit = TimeUnit.SECONDS
    private var payloadTimeoutInterval: Long = 30
    private var payloadTimeoutUnit: TimeUnit = TimeUnit.SECONDS

    /**
     * Specifies fixed time period for sending location updates.
     *
     * @param payloadFixedTimeoutInterval a length of fixed timeout for sending location payload
     * @param payloadFixedTimeoutUnit a unit of time for a fixed timeout configuration
     */
    fun withPayloadFixedTimeout(payloadFixedTimeoutInterval: Long,
                                payloadFixedTimeoutUnit: TimeUnit): EstimoteLocationSecureResolverBuilder {
        // The interval is stored as given, with no range check, so zero or negative values reach
        // the resolver unchanged.
        this.payloadFixedTimeoutInterval = payloadFixedTimeoutInterval
        this.payloadFixedTimeoutUnit = payloadFixedTimeoutUnit

        return this
    }

    /**
     * Specifies time period for sending location updates.
     *
     * @param payloadTimeoutInterval a length of timeout for sending location payload
     * @param payloadTimeoutUnit a unit of time for a payload timeout configuration
     */
    fun withPayloadTimeout(payloadTimeoutInterval: Long,
                           payloadTimeoutUnit: TimeUnit): EstimoteLocationSecureResolverBuilder {
        // As with the fixed timeout, the value is not validated. Calling this again overwrites the
        // previous setting.
        this.payloadTimeoutInterval = payloadTimeoutInterval
        this.payloadTimeoutUnit = payloadTimeoutUnit

        return this
    }

    /**
     * Each call creates a new resolver from the current settings, so the builder can be reused,
     * and later changes do not affect resolvers already built.
     */
    fun build(): SecurePacketResolver<EstimoteLocation> {
        return EstimoteLocationSecurePacketResolver(
                secureCloud = secureCloud,
                payloadFixedTimeoutValue = payloadFixedTimeoutInterval,
                payloadFixedTimeoutUnit = payloadFixedTimeoutUnit,
                payloadTimeoutValue = payloadTimeoutInterval,
                payloadTimeoutUnit = payloadTimeoutUnit
        )
    }
}
