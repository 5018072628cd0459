// Stand-in for okhttp's internal per-call listener: passes every event of its call on to a shared listener.
package okhttp3.internal

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.*

class b(private val d: EventListener, call: Call) : EventListener() {
    override fun callStart(call: Call) = d.callStart(call)
    override fun proxySelectStart(call: Call, url: HttpUrl) = d.proxySelectStart(call, url)
    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) = d.proxySelectEnd(call, url, proxies)
    override fun dnsStart(call: Call, domainName: String) = d.dnsStart(call, domainName)
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) = d.dnsEnd(call, domainName, inetAddressList)
    override fun connectStart(call: Call, a: InetSocketAddress, p: Proxy) = d.connectStart(call, a, p)
    override fun secureConnectStart(call: Call) = d.secureConnectStart(call)
    override fun secureConnectEnd(call: Call, handshake: Handshake?) = d.secureConnectEnd(call, handshake)
    override fun connectEnd(call: Call, a: InetSocketAddress, p: Proxy, protocol: Protocol?) = d.connectEnd(call, a, p, protocol)
    override fun connectFailed(call: Call, a: InetSocketAddress, p: Proxy, protocol: Protocol?, ioe: IOException) =
        d.connectFailed(call, a, p, protocol, ioe)
    override fun connectionAcquired(call: Call, connection: Connection) = d.connectionAcquired(call, connection)
    override fun connectionReleased(call: Call, connection: Connection) = d.connectionReleased(call, connection)
    override fun requestHeadersStart(call: Call) = d.requestHeadersStart(call)
    override fun requestHeadersEnd(call: Call, request: Request) = d.requestHeadersEnd(call, request)
    override fun requestBodyStart(call: Call) = d.requestBodyStart(call)
    override fun requestBodyEnd(call: Call, byteCount: Long) = d.requestBodyEnd(call, byteCount)
    override fun requestFailed(call: Call, ioe: IOException) = d.requestFailed(call, ioe)
    override fun responseHeadersStart(call: Call) = d.responseHeadersStart(call)
    override fun responseHeadersEnd(call: Call, response: Response) = d.responseHeadersEnd(call, response)
    override fun responseBodyStart(call: Call) = d.responseBodyStart(call)
    override fun responseBodyEnd(call: Call, byteCount: Long) = d.responseBodyEnd(call, byteCount)
    override fun responseFailed(call: Call, ioe: IOException) = d.responseFailed(call, ioe)
    override fun callEnd(call: Call) = d.callEnd(call)
    override fun callFailed(call: Call, ioe: IOException) = d.callFailed(call, ioe)
    override fun canceled(call: Call) = d.canceled(call)
    override fun satisfactionFailure(call: Call, response: Response) = d.satisfactionFailure(call, response)
    override fun cacheHit(call: Call, cachedResponse: Response) = d.cacheHit(call, cachedResponse)
    override fun cacheMiss(call: Call) = d.cacheMiss(call)
    override fun cacheConditionalHit(call: Call, cachedResponse: Response) = d.cacheConditionalHit(call, cachedResponse)
}
