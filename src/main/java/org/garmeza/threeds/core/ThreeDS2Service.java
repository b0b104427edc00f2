package org.garmeza.threeds.core;

/** Interface that creates new 3DS2 transactions. */
public interface ThreeDS2Service
{
    /**
     * Takes the directory server id and its public key as plain strings.
     */
    Transaction createTransaction(String directoryServerID, String directoryServerPublicKey);
}
