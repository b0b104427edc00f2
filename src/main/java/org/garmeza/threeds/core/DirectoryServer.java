package org.garmeza.threeds.core;

/**
 * Value object describing a directory server with its public key and CA certificate.
 */
public final class DirectoryServer {

  public String id;
  public String publicKeyId;
  public String publicKeyJwk;
  public String caCertificatePem;

  /**
   * The no-arg form leaves every field null for later assignment. The four-argument form fills
   * them in order.
   */
  public DirectoryServer() {}

  public DirectoryServer(String id, String publicKeyId, String publicKeyJwk, String caCertificatePem) {
    this.id = id;
    this.publicKeyId = publicKeyId;
    this.publicKeyJwk = publicKeyJwk;
    this.caCertificatePem = caCertificatePem;
  }
}
