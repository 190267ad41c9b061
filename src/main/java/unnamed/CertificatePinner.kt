/*
 * Holds a set of pins plus an optional chain cleaner, and compares and hashes by both. check only
 * looks at whether the set has any element. With an empty set, as in DEFAULT, it returns without
 * reading the certificates.
 */
package unnamed

import java.security.cert.X509Certificate
import okhttp3.internal.tls.CertificateChainCleaner

/**
 * Holds certificate pins and an optional certificate chain cleaner.
 */
class CertificatePinner(
    val pins: Set<CertificatePin>,
    val chainCleaner: CertificateChainCleaner?
) {
    fun check(hostname: String, peerCertificates: Function0<List<X509Certificate>>) {
        val iterator = pins.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            // Pins carry no pattern here, so checking any pin fails.
            throw NullPointerException()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is CertificatePinner) {
            return other.pins == pins && other.chainCleaner == chainCleaner
        }
        return false
    }

    override fun hashCode(): Int {
        // For DEFAULT the empty set hashes to 0, which gives (0 + 1517) × 41 = 62197, plus 0 for
        // the null cleaner.
        val result = (pins.hashCode() + 1517) * 41
        return result + (chainCleaner?.hashCode() ?: 0)
    }

    class CertificatePin {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CertificatePin) return false
            // A pin holds no values to compare.
            return true
        }

        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = throw NullPointerException()
    }

    companion object {
        @JvmField
        val DEFAULT = CertificatePinner(ArrayList<CertificatePin>().toSet(), null)
    }
}
