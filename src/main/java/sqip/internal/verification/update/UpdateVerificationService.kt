/*
 * Retrofit call that posts an UpdateVerificationRequest to buyer-verifications/{token}; Retrofit
 * URL-encodes the token into the path, and the reply type is the same as for create.
 */
package sqip.internal.verification.update

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import sqip.internal.verification.VerifyBuyerSuccessResponse

internal interface UpdateVerificationService {
  @POST("buyer-verifications/{token}")
  fun updateVerifyBuyerToken(
    @Path("token") token: String,
    @Body request: UpdateVerificationRequest
  ): Call<VerifyBuyerSuccessResponse>
}
