/*
 * Retrofit call that posts a CreateVerificationRequest to buyer-verifications, a path Retrofit
 * resolves against the client's base URL, and parses the reply as VerifyBuyerSuccessResponse.
 */
package sqip.internal.verification.create

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import sqip.internal.verification.VerifyBuyerSuccessResponse

internal interface CreateVerificationService {
  @POST("buyer-verifications")
  fun createVerifyBuyerToken(@Body request: CreateVerificationRequest): Call<VerifyBuyerSuccessResponse>
}
