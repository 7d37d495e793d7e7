/*
 * Indexes CA certificates by subject name for OkHttp's trust-root lookups. Construction groups
 * them once, and each lookup narrows to the CAs named as the certificate's issuer, then tests
 * their keys.
 */
package app.security

import java.security.cert.X509Certificate
import okhttp3.internal.tls.TrustRootIndex
import javax.security.auth.x500.X500Principal

class TrustedIssuers(
    vararg caCerts: X509Certificate
) : TrustRootIndex {

    private val issuersByName: Map<X500Principal, Set<X509Certificate>>

    init {
        val map = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
        for (cert in caCerts) {
            // A name may belong to several CAs, so each name maps to an ordered set; duplicate
            // certificates collapse, and constructor order sets which candidate is verified first.
            map.getOrPut(cert.subjectX500Principal) { LinkedHashSet() }.add(cert)
        }
        issuersByName = map
    }

    // Returns the first CA with the certificate's issuer name whose key verifies its signature.
    override fun findByIssuerAndSignature(certificate: X509Certificate): X509Certificate? {
        val candidates = issuersByName[certificate.issuerX500Principal]
            ?: return null
        return candidates.firstOrNull { ca ->
            try {
                certificate.verify(ca.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other === this ||
                other is TrustedIssuers &&
                issuersByName == other.issuersByName
    }

    override fun hashCode(): Int = issuersByName.hashCode()
}
