/*
 * Groups the consumers a widget user sets to hear about each stage: supported versions,
 * authentication, HTTP exchanges, challenge completion and transaction errors. Every consumer
 * starts as a no-op, so a stage with no consumer set simply drops its value.
 */
package com.solvolia.threeds.widget

import com.solvolia.nudetect.AuthenticationResponse
import com.solvolia.nudetect.EMVAuthenticationRequestParameters
import com.solvolia.nudetect.Error
import com.solvolia.nudetect.IConsumer
import com.solvolia.nudetect.SupportedVersionsResponse
import com.solvolia.nudetect.WidgetOutcomeMessage

class ThreeDSCallbacks {

    val supportedVersions = RequestResponse<Void, SupportedVersionsResponse>()
    val authenticate = RequestResponse<EMVAuthenticationRequestParameters, AuthenticationResponse>()
    val challenge: Challenge = Challenge()
    val transaction: Transaction = Transaction()
    val httpConnection = RequestResponse<ThreeDSRequest, ThreeDSResponse>()

    open class Response<T> {
        var after: IConsumer<T> = IConsumer { }
    }

    /**
     * The request type T only labels the pair; the only consumer is for the response.
     */
    class RequestResponse<T, U> : Response<U>()

    class Challenge {
        var completed: IConsumer<WidgetOutcomeMessage> = IConsumer { }
    }

    class Transaction {
        var error: IConsumer<Error> = IConsumer { }
    }
}
