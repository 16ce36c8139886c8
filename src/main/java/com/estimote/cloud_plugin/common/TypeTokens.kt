/*
 * Declares concrete TypeToken subclasses, one per cloud model type, so the full Type of each can
 * be obtained and handed to Gson.
 */
package com.estimote.cloud_plugin.common

import com.estimote.cloud_plugin.proximity.rest.ProximityAttachmentResponse
import com.estimote.cloud_plugin.secure.model.FrameType
import com.estimote.internal_plugins_api.cloud.management.CloudCommands
import com.estimote.internal_plugins_api.cloud.management.CloudMeshConfigs
import com.estimote.internal_plugins_api.cloud.management.CloudMeshMessageBody
import com.estimote.internal_plugins_api.cloud.management.CloudMeshSettingsVersion
import com.estimote.internal_plugins_api.cloud.management.MeshId
import com.estimote.internal_plugins_api.cloud.management.RequestStatus
import com.google.gson.reflect.TypeToken

// The types GsonFactory registers its deserializers for.
internal class CloudMessageTypeToken : TypeToken<CloudMeshMessageBody>()
/**
 * Gson's TypeToken reads its type argument from the subclass's generic superclass, which is why
 * each token is a named subclass. For example, MeshIdTypeToken().type yields MeshId.
 */
internal class MeshIdTypeToken : TypeToken<MeshId>()
internal class CloudCommandsTypeToken : TypeToken<CloudCommands>()
internal class RequestStatusTypeToken : TypeToken<RequestStatus>()
internal class CloudMeshConfigsTypeToken : TypeToken<CloudMeshConfigs>()
internal class CloudMeshSettingsVersionTypeToken : TypeToken<CloudMeshSettingsVersion>()
internal class ProximityAttachmentResponseTypeToken : TypeToken<ProximityAttachmentResponse>()
internal class FrameTypeTypeToken : TypeToken<FrameType>()
