/*
 * Gathers the package name, Android ID, a maker-qualified model and the fixed platform name into a
 * DeviceGeneralInfo.
 */
package com.estimote.cloud_plugin.common

import android.content.Context
import android.os.Build
import android.provider.Settings

import com.estimote.internal_plugins_api.common.DeviceGeneralInfo
import com.estimote.internal_plugins_api.common.DeviceGeneralInfoProvider

class CommonDeviceGeneralInfoProvider : DeviceGeneralInfoProvider {
    private val PLATFORM_NAME = "Android"

    override fun provideGeneralInfo(context: Context): DeviceGeneralInfo {
        val appPackageName = context.packageName
        val deviceId = getDeviceId(context)
        val deviceModel = getDeviceModel()

        return DeviceGeneralInfo(appPackageName, deviceId, deviceModel, PLATFORM_NAME)
    }

    private fun getDeviceId(context: Context): String {
        // On Android 8 and later, ANDROID_ID differs per app signing key and per user.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun getDeviceModel(): String {
        val model = Build.MODEL

        // The check is case-sensitive: MODEL Nexus 5 with MANUFACTURER LGE gives LGE Nexus 5, and
        // a model that already starts with the maker is kept as is.
        return if (model.startsWith(Build.MANUFACTURER))
            Build.MODEL
        else
            Build.MANUFACTURER + " " + Build.MODEL
    }
}
