package security.trust

import java.security.cert.X509Certificate

/**
 * Find issuers in a list of certificates
 */
interface IssuerResolver {
    /**
     * Find the issuer of [cert]. This requires a signature verification by the public key of the
     * issuer to check cryptographic connection between issuer and child.
     *
     * @param cert Certificate whose issuer you search
     * @return `cert`'s issuer, or `null` if none was found
     */
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
