// Stand-in for Estimote's internal plugin API (not served by the registries): the members the
// vendored proximity SDK and cloud plugin call, written from those callers.
package com.estimote.internal_plugins_api.cloud.management

/** The management cloud; nothing in the app asks it anything. */
interface ManagementCloud

data class CloudCommands(val commands: List<String>)

class CloudMeshMessageBody(val messageBuffer: ByteArray, val settingsVersion: Long)

data class MeshId(val id: Long)

data class RequestStatus(val status: String)

data class CloudMeshConfigs(val configs: Map<String, String>)

data class CloudMeshSettingsVersion(val version: Long)
