// Stand-in for the skald logging library (not served): createLogger and the calls the SDK makes,
// written to Android's log under the class's name.
package com.wafel.skald.api

import android.util.Log

class Logger(private val tag: String) {
    fun warn(message: String) {
        Log.w(tag, message)
    }
}

fun createLogger(type: Class<*>): Logger = Logger(type.simpleName)
