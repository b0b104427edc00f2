/*
 * Holds the activity class that the SDK's intents start for challenges. This class is never
 * instantiated.
 */
package com.privador.android.sdk;

/**
 * The SDK's activities, as started by intents.
 */
final class SdkActivities {
    static final Class<?> challengeActivity = ChallengeFlowActivity.class;

    private SdkActivities() {
    }
}
