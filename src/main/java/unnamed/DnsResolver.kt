package unnamed

import java.net.InetAddress
import java.net.UnknownHostException

interface DnsResolver {
    @Throws(UnknownHostException::class)
    fun lookup(hostname: String): List<InetAddress>

    companion object {
        // The shared default resolver, backed by InetAddress.getAllByName.
        @JvmField
        val DEFAULT: IntentHelper = IntentHelper()
    }
}
