/*
 * Callback for how a challenge ended. Completion and the two error kinds carry an event object;
 * cancel and timeout carry nothing.
 */
package com.solvolia.nudetect;

/**
 * Told how a challenge ended: exactly one of these is called per challenge.
 */
public interface EMVChallengeStatusReceiver {
    void cancelled();

    void completed(EMVCompletionEvent event);

    void protocolError(EMVProtocolErrorEvent event);

    void runtimeError(EMVRuntimeErrorEvent event);

    void timedout();
}
