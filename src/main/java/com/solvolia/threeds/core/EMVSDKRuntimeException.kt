/*
 * Unchecked exception with a message and cause, used to rethrow SDKRuntimeException under an EMV
 * name.
 */
package com.solvolia.threeds.core

class EMVSDKRuntimeException(message: String?, cause: Throwable?) : RuntimeException(
    message,
    cause
)
{

}
