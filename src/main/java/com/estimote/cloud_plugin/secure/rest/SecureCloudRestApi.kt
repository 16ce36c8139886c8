package com.estimote.cloud_plugin.secure.rest

import com.estimote.cloud_plugin.secure.model.DecryptedPacketResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

internal interface SecureCloudRestApi {
    /** The device and settings behind an encrypted Estimote Secure payload (hex). */
    @GET("v3/secure/frames/{payload}")
    fun decryptSecureFrame(@Path("payload") payloadHex: String): Single<DecryptedPacketResponse>
}
