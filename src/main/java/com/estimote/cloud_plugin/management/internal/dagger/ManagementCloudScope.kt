/*
 * Dagger scope annotation retained at runtime; bindings carrying it are cached per component.
 */
package com.estimote.cloud_plugin.management.internal.dagger

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ManagementCloudScope
