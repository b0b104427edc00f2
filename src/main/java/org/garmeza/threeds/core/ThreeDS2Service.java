package org.garmeza.threeds.core;

/** Interface that creates new 3DS2 transactions. */
public interface ThreeDS2Service
{
    /**
     * Takes the id of a configured directory server and the protocol's message version.
     */
    Transaction createTransaction(String directoryServerID, String messageVersion);
}
