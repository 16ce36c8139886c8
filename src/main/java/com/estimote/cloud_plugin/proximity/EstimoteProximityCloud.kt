/*
 * Resolves key/value pairs into a map from device identifier to proximity attachment, with one
 * REST request per pair. The public method chains private Single transforms. Each pair is encoded
 * as a one-field JSON string, the requests run in order, and models without attachments or with
 * empty device IDs are dropped. The remaining models are then keyed by deviceId. Work is
 * subscribed on the IO scheduler, and results are delivered on the Android main thread.
 */
package com.estimote.cloud_plugin.proximity

import com.estimote.cloud_plugin.proximity.rest.ProximityCloudRestApi
import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachmentModel
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.Pair

internal class EstimoteProximityCloud(private val proximityCloudRestApi: ProximityCloudRestApi) : ProximityCloud {
    
    /**
     * An empty input list concatenates no requests and gives an empty map. An error from any
     * request becomes the error of the returned Single.
     */
    override fun getDeviceIdToProximityAttachmentMapping(
            keyValuePairs: MutableList<Pair<String, String>>): Single<Map<String, ProximityAttachmentModel>> {

        return Single.just(convertToRequestParam(keyValuePairs))
                .let(this::requestAttachments)
                .let(this::filterInvalidIdentifiers)
                .let(this::filterNullAttachments)
                .let(this::proximityAttachmentsToMap)
                .executeInBackground()
                .notifyOnMainThread()
    }

    /**
     * For example, Pair("room", "kitchen") becomes {"room":"kitchen"}, one payload per pair.
     */
    private fun convertToRequestParam(keyValuePairs: MutableList<Pair<String, String>>) =
            keyValuePairs.map { "{\"${it.first}\":\"${it.second}\"}" }

    /**
     * Requests run one after another via concat, and only the first model with an attachment per
     * deviceId across all responses is kept, so an earlier model without one does not hide it.
     */
    private fun requestAttachments(single: Single<List<String>>): Single<List<ProximityAttachmentModel>> =
            single.flatMap { keyValuePairJsonList ->
                keyValuePairJsonList.map { proximityCloudRestApi.getProximityAttachmentsForPayload(it) }
                        .let { Single.concat(it) }
                        .flatMap { Flowable.fromIterable(it.attachmentModels) }
                        .filter(ProximityAttachmentModel::hasAttachment)
                        .distinct(ProximityAttachmentModel::deviceId)
                        .toList()
            }

    /**
     * If two models shared a deviceId, associateBy would keep the later one. The distinct step in
     * requestAttachments has already made the IDs unique.
     */
    private fun proximityAttachmentsToMap(
            single: Single<List<ProximityAttachmentModel>>): Single<Map<String, ProximityAttachmentModel>> =

            single.map { it.associateBy(ProximityAttachmentModel::deviceId) }

    /**
     * Models with an empty deviceId are removed, so "" never becomes a map key.
     */
    private fun filterInvalidIdentifiers(
            single: Single<List<ProximityAttachmentModel>>): Single<List<ProximityAttachmentModel>> =

            single.map { it.filter { it.deviceId.isNotEmpty() } }

    private fun filterNullAttachments(
            single: Single<List<ProximityAttachmentModel>>): Single<List<ProximityAttachmentModel>> =
            single.map { it.filter(ProximityAttachmentModel::hasAttachment) }

    /**
     * subscribeOn makes the REST requests start on an IO thread, not on the caller's thread.
     */
    private fun <T> Single<T>.executeInBackground() = subscribeOn(Schedulers.io())

    private fun <T> Single<T>.notifyOnMainThread() = observeOn(AndroidSchedulers.mainThread())

}
