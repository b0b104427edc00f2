package org.garmeza.threeds.core;

import java.io.Serializable;

/** Value object containing the challenge parameters of a 3DS2 transaction. */
public final class ChallengeParameters implements Serializable {
  /**
   * Public mutable fields, set after construction; Serializable lets the whole object be stored or
   * passed.
   */
  public String threeDSServerTransactionID;
  public String acsTransactionID;
  public String acsSignedContent;
}
