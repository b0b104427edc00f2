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
            "{\"kty\":\"EC\",\"crv\":\"P-256\",\"x\":\"fkryvclr_X18bHLHUYexGd4xpp6NOm6_fA_SOxnOyYQ\",\"y\":\"7gsLxMvynNvDu59DwAxD57r1h7GW7wd0N28_YFjN5_c\"}",
            """
            -----BEGIN CERTIFICATE-----
            MIIBlzCCAT2gAwIBAgIULB9oluCcuTutCCu+yCG08cYzGykwCgYIKoZIzj0EAwIw
            IDEeMBwGA1UEAwwVQnV5ZXIgVmVyaWZpY2F0aW9uIERTMCAXDTI2MTIxNjA2MTk0
            N1oYDzIxMjYxMTIyMDYxOTQ3WjAgMR4wHAYDVQQDDBVCdXllciBWZXJpZmljYXRp
            b24gRFMwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAR+SvK9yWv9fXxscsdRh7EZ
            3jGmno06br98D9I7Gc7JhO4LC8TL8pzbw7ufQ8AMQ+e69Yexlu8HdDdvP2BYzef3
            o1MwUTAdBgNVHQ4EFgQUNihrXoSq4tCbcbZAfAhDZru/rHowHwYDVR0jBBgwFoAU
            NihrXoSq4tCbcbZAfAhDZru/rHowDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQD
            AgNIADBFAiAAhogbFCe0Q99t39qrn5O5/zlRs2Dka1TKPFCpJvxOVwIhAIkChVzC
            E2Qb7mzKl+EbxVrsKlZ/qhUtdvrbaKJoCUCu
            -----END CERTIFICATE-----
            """.trimIndent()
        )
    )
}
