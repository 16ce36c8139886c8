package com.estimote.proximity_sdk.proximity

/**
 * Observes proximity zones: each zone's actions run when the user comes near the devices whose
 * attachment holds the zone's key and value, and leaves them.
 */
interface ProximityObserver {

    /** Starts the definition of a zone, to be added with [addProximityZone]. */
    fun zoneBuilder(): ProximityZoneBuilder

    fun addProximityZone(zone: ProximityZone): ProximityObserver

    /** Looks the zones' devices up in the cloud and starts scanning for them. */
    fun start(): Handler

    interface Handler {
        /** Stops the scan and the cloud reports of this observation. */
        fun stop()
    }
}

/**
 * A zone is defined in three steps: its attachment key and value, its range, its actions.
 */
class ProximityZoneBuilder internal constructor() {

    fun forAttachmentKeyAndValue(attachmentKey: String, attachmentValue: String) = RangeBuilder(attachmentKey, attachmentValue)

    class RangeBuilder internal constructor(private val attachmentKey: String, private val attachmentValue: String) {
        /** The zone triggers around this mean distance, in metres. */
        fun inCustomRange(desiredMeanTriggerDistance: Double) =
                ActionBuilder(attachmentKey, attachmentValue, desiredMeanTriggerDistance)
    }

    class ActionBuilder internal constructor(
            private val attachmentKey: String,
            private val attachmentValue: String,
            private val desiredMeanTriggerDistance: Double) {
        private var onEnterAction: (ProximityAttachment) -> Unit = {}
        private var onExitAction: (ProximityAttachment) -> Unit = {}
        private var onChangeAction: (List<ProximityAttachment>) -> Unit = {}

        fun withOnEnterAction(action: (ProximityAttachment) -> Unit) = apply { onEnterAction = action }
        fun withOnExitAction(action: (ProximityAttachment) -> Unit) = apply { onExitAction = action }
        fun withOnChangeAction(action: (List<ProximityAttachment>) -> Unit) = apply { onChangeAction = action }

        fun create(): ProximityZone = Zone(attachmentKey, attachmentValue, desiredMeanTriggerDistance,
                onEnterAction, onExitAction, onChangeAction)
    }

    private data class Zone(
            override val attachmentKey: String,
            override val attachmentValue: String,
            override val desiredMeanTriggerDistance: Double,
            override val onEnterAction: (ProximityAttachment) -> Unit,
            override val onExitAction: (ProximityAttachment) -> Unit,
            override val onChangeAction: (List<ProximityAttachment>) -> Unit) : ProximityZone
}
