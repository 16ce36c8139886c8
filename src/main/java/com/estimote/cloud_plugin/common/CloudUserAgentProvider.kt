/*
 * Builds the User-Agent string from app, device and SDK details.
 */
package com.estimote.cloud_plugin.common

import com.estimote.internal_plugins_api.cloud.CloudSdkInfo
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo

internal class CloudUserAgentProvider(private val sdkInfo: CloudSdkInfo, private val generalInfo: DeviceGeneralInfo) {
    /**
     * Computed on first read and then cached; it gives, e.g., app.pkg (Pixel 3; Android 9)
     * name/1.0 followed by the fixed like-suffix.
     */
    val userAgent: String by lazy {
        "${generalInfo.appPackageName} " +
                "(${generalInfo.deviceModel}; Android ${sdkInfo.androidOsVersion}) " +
                "${sdkInfo.sdkName}/${sdkInfo.sdkVersionName} like EstimoteSDK/4.12.0"
    }
}
