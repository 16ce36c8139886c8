package com.estimote.proximity_sdk.proximity

/**
 * Describes a proximity zone and the actions triggered by it.
 */
interface ProximityZone {

    /**
     * Attachment key to bind attachment with the zone.
     */
    val attachmentKey: String

    /**
     * Attachment value to bind attachment with the zone.
     */
    val attachmentValue: String

    /**
     * Desired mean distance at which the zone triggers.
     */
    val desiredMeanTriggerDistance: Double

    /**
     * Action performed when entering the zone.
     */
    val onEnterAction: (ProximityAttachment) -> Unit

    /**
     * Action performed when exiting the zone.
     */
    val onExitAction: (ProximityAttachment) -> Unit

    /**
     * Action performed when attachments currently within the zone change.
     */
    val onChangeAction: (List<ProximityAttachment>) -> Unit
}
