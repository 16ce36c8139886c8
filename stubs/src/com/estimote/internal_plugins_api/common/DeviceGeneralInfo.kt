// Stand-in for Estimote's internal plugin API (not served by the registries): the members the
// vendored proximity SDK and cloud plugin call, written from those callers.
package com.estimote.internal_plugins_api.common

import android.content.Context

data class DeviceGeneralInfo(val appPackageName: String, val deviceId: String, val deviceModel: String, val platformName: String)

interface DeviceGeneralInfoProvider {
    fun provideGeneralInfo(context: Context): DeviceGeneralInfo
}
