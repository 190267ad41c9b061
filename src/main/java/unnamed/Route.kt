/*
 * Value object for a connection route made of an Address, a Proxy and a resolved socket address,
 * equal only when all three match.
 */
package unnamed

import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Address

class Route(
    val address: Address,
    val proxy: Proxy,
    val socketAddress: InetSocketAddress
) {
    override fun equals(other: Any?) = other is Route &&
            other.address == address &&
            other.proxy == proxy &&
            other.socketAddress == socketAddress

    /**
     * Combines the same three fields that equals compares, so equal routes hash alike.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + address.hashCode()
        result = 31 * result + proxy.hashCode()
        result = 31 * result + socketAddress.hashCode()
        return result
    }

    override fun toString() = "Route{$socketAddress}"
}
