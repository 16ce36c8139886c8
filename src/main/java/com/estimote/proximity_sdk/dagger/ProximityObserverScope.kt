/*
 * Marks bindings that exist once per observer component instance.
 */
package com.estimote.proximity_sdk.dagger

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ProximityObserverScope
