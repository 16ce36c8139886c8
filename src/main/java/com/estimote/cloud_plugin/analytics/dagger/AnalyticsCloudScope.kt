/*
 * Dagger scope annotation, retained at runtime so reflection can read it.
 */
package com.estimote.cloud_plugin.analytics.dagger

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticsCloudScope
