package com.instabug.library.core.eventbus.coreeventbus

/**
 * The events the core sends to the SDK's parts through [IBGCoreEventPublisher].
 */
sealed class IBGSdkCoreEvent {

    /** The device got a network connection. */
    object NetworkActivated : IBGSdkCoreEvent()

    /** The features response the server sent, as received. */
    class FeaturesFetched(val response: String) : IBGSdkCoreEvent()

    /** The features state changed; parts re-read what they depend on. */
    object Features : IBGSdkCoreEvent()

    /** The app's first activity started (true) or its last one stopped (false). */
    class ForegroundStatusChanged(val isForeground: Boolean) : IBGSdkCoreEvent()
}
