package com.estimote.proximity_sdk.proximity

import com.estimote.internal_plugins_api.cloud.CloudCredentials

/**
 * The app id and app token of an Estimote Cloud app.
 */
class EstimoteCloudCredentials(override val appId: String, override val appToken: String) : CloudCredentials
