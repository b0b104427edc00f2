/*
 * Wraps a ThreeDS2Service so that created transactions come back as EMVTransactionImpl and the
 * SDK's exceptions come back as EMV-prefixed ones. Both arguments are forwarded to the SDK
 * unchanged.
 */
package com.solvolia.threeds.core

import org.garmeza.threeds.core.ThreeDS2Service
import org.garmeza.threeds.core.exceptions.InvalidInputException
import org.garmeza.threeds.core.exceptions.SDKNotInitializedException
import org.garmeza.threeds.core.exceptions.SDKRuntimeException

internal class EMVThreeDS2ServiceImpl(val service: ThreeDS2Service)
{
    /**
     * Only the three listed SDK exception types are translated; any other throwable from
     * createTransaction propagates as it is.
     */
    fun createTransaction(directoryServerID: String, messageVersion: String): EMVTransactionImpl {
        try {
            return EMVTransactionImpl(
                service.createTransaction(
                    directoryServerID,
                    messageVersion
                )
            )
        }
        catch (e: SDKNotInitializedException){
            // This branch builds the new exception with no arguments, whereas the two branches
            // below copy message and cause.
            throw EMVSDKNotInitializedException()
        }
        catch (e: InvalidInputException) {
            throw EMVInvalidInputException(e.message, e.cause)
        }
        catch (e: SDKRuntimeException) {
            throw EMVSDKRuntimeException(e.message, e.cause)
        }

    }
}
