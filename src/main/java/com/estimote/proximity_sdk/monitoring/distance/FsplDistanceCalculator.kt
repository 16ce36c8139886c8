package com.estimote.proximity_sdk.monitoring.distance

/**
 * Distance from the received signal by free-space path loss: the measured power is the signal at
 * one metre, and in free space the signal falls 20 dB for each tenfold distance.
 */
class FsplDistanceCalculator {
    fun calculateDistance(rssi: Int, measuredPower: Int): Double =
            Math.pow(10.0, (measuredPower - rssi) / 20.0)
}
