/*
 * One EMVDirectoryServer is built when the object is first used, and every caller then shares that
 * same list. The JWK is written inline as an escaped JSON string, and the certificate as a raw
 * string literal. trimIndent removes the indentation the lines share and drops the blank first and
 * last lines. As a result the PEM text starts at its BEGIN line and ends at its END line, and no
 * base64 line keeps leading spaces.
 */
package sqip.internal.verification.service.nudata

import com.solvolia.threeds.core.EMVDirectoryServer

/**
 * The directory servers the 3DS step knows, each with the id the 3DS backend names, its public key
 * as a JWK and the PEM of its CA certificate. The key is an EC P-256 key of the CA certificate's
 * subject.
 */
internal object DirectoryServers {
    val allDirectoryServers = listOf(
        EMVDirectoryServer(
            "A000000003",
            "{\"kty\":\"EC\",\"crv\":\"P-256\",\"x\":\"aAcdpNJadaxcYu36Nun0kX4tG4kZWegde5EYFbH-hS4\",\"y\":\"SODK_IO4yZ_72x9E0r5Nb74Y2eDnOMHSzmnQHQ6g1sA\"}",
            """
            -----BEGIN CERTIFICATE-----
            MIIBpzCCAU2gAwIBAgIUWIPT3t7wRcHNb2SXYcwwylxxfrUwCgYIKoZIzj0EAwIw
            IDEeMBwGA1UEAwwVQnV5ZXIgVmVyaWZpY2F0aW9uIERTMCAXDTI2MTIxNjA5MzEx
            OVoYDzIxMjYxMTIyMDkzMTE5WjAgMR4wHAYDVQQDDBVCdXllciBWZXJpZmljYXRp
            b24gRFMwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAARoBx2k0lp1rFxi7fo26fSR
            fi0biRlZ6B17kRgVsf6FLkjgyvyDuMmf+9sfRNK+TW++GNng5zjB0s5p0B0OoNbA
            o2MwYTAdBgNVHQ4EFgQU++lqbuT1Q27LE2IAUtlwxxLt20AwHwYDVR0jBBgwFoAU
            ++lqbuT1Q27LE2IAUtlwxxLt20AwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8E
            BAMCAgQwCgYIKoZIzj0EAwIDSAAwRQIhAJv7PgbRF9uUugN5ISciZTb36lu8FUjr
            ivYl/44HlcMJAiAgrHPRp4hgK97DMfqIsyBJqHf0toJt0neGrd/jB/4uAg==
            -----END CERTIFICATE-----
            """.trimIndent()
        )
    )
}
