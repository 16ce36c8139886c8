package com.estimote.cloud_plugin.proximity.rest

import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachmentModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

internal interface ProximityCloudRestApi {
    /** The devices whose attachment holds the payload, a JSON object of one key and value. */
    @GET("v3/attachments")
    fun getProximityAttachmentsForPayload(@Query("payload") payloadJson: String): Single<ProximityAttachmentResponse>
}

class ProximityAttachmentResponse(val attachmentModels: List<ProximityAttachmentModel>)
