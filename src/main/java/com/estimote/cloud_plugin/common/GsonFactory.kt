/*
 * Creates the Gson used for cloud JSON and registers custom deserializers for message, mesh,
 * command, request-status, proximity-attachment and frame-type payloads. Each adapter is keyed by
 * the Type from its matching token class, so it applies to exactly that type, including any
 * generic arguments, and not to subtypes.
 */
package com.estimote.cloud_plugin.common

import com.estimote.cloud_plugin.internal.rest.gson.CloudMeshConfigsDeserializer
import com.estimote.cloud_plugin.management.internal.rest.gson.CloudCommandsDeserializer
import com.estimote.cloud_plugin.management.internal.rest.gson.CloudMeshSettingsVersionDeserializer
import com.estimote.cloud_plugin.management.internal.rest.gson.CloudMessageDeserializer
import com.estimote.cloud_plugin.management.internal.rest.gson.MeshIdDeserializer
import com.estimote.cloud_plugin.management.internal.rest.gson.RequestStatusDeserializer
import com.estimote.cloud_plugin.proximity.rest.gson.ProximityAttachmentResponseDeserializer
import com.estimote.cloud_plugin.secure.rest.gson.FrameTypeDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import javax.inject.Inject

internal class GsonFactory @Inject constructor() {
    fun createGson(): Gson =
            GsonBuilder()
                    .registerTypeAdapter(CloudMessageTypeToken().type, CloudMessageDeserializer())
                    .registerTypeAdapter(MeshIdTypeToken().type, MeshIdDeserializer())
                    .registerTypeAdapter(CloudCommandsTypeToken().type, CloudCommandsDeserializer())
                    .registerTypeAdapter(RequestStatusTypeToken().type, RequestStatusDeserializer())
                    .registerTypeAdapter(CloudMeshConfigsTypeToken().type, CloudMeshConfigsDeserializer())
                    .registerTypeAdapter(CloudMeshSettingsVersionTypeToken().type, CloudMeshSettingsVersionDeserializer())
                    .registerTypeAdapter(ProximityAttachmentResponseTypeToken().type, ProximityAttachmentResponseDeserializer())
                    .registerTypeAdapter(FrameTypeTypeToken().type, FrameTypeDeserializer())
                    .enableComplexMapKeySerialization()
                    .serializeNulls()
                    .setPrettyPrinting()
                    .create()
}
