/*
 * Scope annotation for the proximity cloud bindings, kept at runtime.
 */
package com.estimote.cloud_plugin.proximity.dagger

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ProximityCloudScope
