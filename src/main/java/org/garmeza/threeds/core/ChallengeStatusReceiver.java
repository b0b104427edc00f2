/*
 * Callback for a challenge's end. Completion and both error kinds carry an event; cancel and
 * timeout carry none.
 */
package org.garmeza.threeds.core;

/** Receives the one outcome of a challenge. */
public interface ChallengeStatusReceiver {

  void completed(CompletionEvent completionEvent);

  void cancelled();

  void timedout();

  void protocolError(ProtocolErrorEvent protocolErrorEvent);

  void runtimeError(RuntimeErrorEvent runtimeErrorEvent);
}
