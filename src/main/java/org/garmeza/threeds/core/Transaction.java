/*
 * Contract for one transaction. It yields the authentication request parameters, runs a challenge
 * that reports to a ChallengeStatusReceiver, supplies a progress dialog and is ended by close.
 */
package org.garmeza.threeds.core;

import android.app.Activity;
import android.app.ProgressDialog;

/** One 3DS2 transaction: the AReq data, the challenge and its progress view. */
public interface Transaction {

  AuthenticationRequestParameters getAuthenticationRequestParameters();

  /** The timeout is in minutes. */
  void doChallenge(
      Activity currentActivity,
      ChallengeParameters challengeParameters,
      ChallengeStatusReceiver challengeStatusReceiver,
      int timeOut);

  ProgressDialog getProgressView(Activity currentActivity);

  void close();
}
