/*
 * Indexes CA certificates by subject name, then confirms an issuer candidate by verifying the
 * certificate's signature with its key. Equality compares the grouped sets, so argument order and
 * duplicates don't matter.
 */
package security.trust

import java.security.cert.X509Certificate

class CertificateIssuerIndex(
    vararg caCerts: X509Certificate
) : IssuerResolver {
    private val certsBySubject = caCerts.groupBy { it.subjectX500Principal }
        .mapValues { (_, certs) -> certs.toSet() }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuerName = cert.issuerX500Principal

        return certsBySubject[issuerName]?.firstOrNull { ca ->
            try {
                // A failed verification throws, which counts as no match and tries the next
                // candidate.
                cert.verify(ca.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?) = other === this ||
            other is CertificateIssuerIndex && other.certsBySubject == certsBySubject

    override fun hashCode() = certsBySubject.hashCode()
}
