// Stand-in for Estimote's android_ketchup helpers (not served): the one the cloud plugin calls.
package com.estimote.android_ketchup.kotlin_goodness

/** The bytes as lower-case hex, two digits each. */
fun ByteArray.toHexString(): String = joinToString("") { String.format("%02x", it.toInt() and 0xff) }
