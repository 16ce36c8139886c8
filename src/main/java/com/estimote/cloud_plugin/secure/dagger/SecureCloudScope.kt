/*
 * Scope annotation for the secure cloud bindings, kept at runtime.
 */
package com.estimote.cloud_plugin.secure.dagger

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SecureCloudScope
