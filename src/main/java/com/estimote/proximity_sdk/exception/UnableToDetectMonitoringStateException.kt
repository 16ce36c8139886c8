package com.estimote.proximity_sdk.exception

/**
 * Monitoring of the identifier stopped while the user was inside its zone.
 */
class UnableToDetectMonitoringStateException(val identifier: String, message: String) : Exception(message)
