// The network side of the stand-in backend (StubServer.kt), used by the tests and the start command:
// a loopback HTTP proxy that answers absolute-URI requests itself and terminates "CONNECT
// service.example:443" with a self-signed certificate made at run time with keytool.
package com.ixmelia.newmedia.stub

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.net.URLDecoder
import java.security.KeyStore
import java.security.Provider
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

internal class StubRequest(
    val scheme: String,
    val method: String,
    val host: String,
    /** Raw (still percent-encoded) path. */
    val path: String,
    /** Decoded (UTF-8) query parameters. */
    val query: Map<String, String>,
    /** Decoded (UTF-8) form fields of an application/x-www-form-urlencoded body. */
    val form: Map<String, String>
)

internal class StubResponse(val code: Int, val contentType: String, val body: ByteArray) {
    companion object {
        fun json(code: Int, text: String) = StubResponse(code, "application/json; charset=utf-8", text.toByteArray(Charsets.UTF_8))
        fun text(code: Int, text: String) = StubResponse(code, "text/plain; charset=utf-8", text.toByteArray(Charsets.UTF_8))
        fun notFound() = text(404, "not found")
    }
}

internal fun decode(s: String): String = URLDecoder.decode(s, "UTF-8")

internal fun parseParams(raw: String?): Map<String, String> {
    if (raw.isNullOrEmpty()) return emptyMap()
    val out = LinkedHashMap<String, String>()
    raw.split('&').filter { it.isNotEmpty() }.forEach { pair ->
        val k = pair.substringBefore('=')
        val v = if ('=' in pair) pair.substringAfter('=') else ""
        out.putIfAbsent(decode(k), decode(v))
    }
    return out
}

internal class StubProxy(private val handler: (StubRequest) -> StubResponse) {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val pool: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "stub-server-connection").apply { isDaemon = true }
    }
    val port: Int get() = server.localPort

    fun start() {
        Thread({
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                pool.execute { serve(socket) }
            }
        }, "stub-server-accept").apply { isDaemon = true }.start()
    }

    private fun serve(socket: Socket) {
        try {
            socket.use { s ->
                s.soTimeout = 30_000
                val input = s.getInputStream()
                val head = readHead(input) ?: return
                // Requests other than CONNECT are answered here by the handler and never forwarded
                // to the origin server, unlike an ordinary HTTP proxy, which relays them to the
                // host named in the absolute URI.
                if (head.method != "CONNECT") {
                    respond(s.getOutputStream(), handleHead(head, input, "http", null))
                    return
                }
                val host = head.target.substringBeforeLast(':').lowercase(Locale.ROOT)
                val port = head.target.substringAfterLast(':', "443").toIntOrNull() ?: 443
                // A CONNECT to any host but StubTls.HOST gets a 404 instead of a tunnel, whereas
                // an ordinary HTTP proxy opens a TCP tunnel to whatever host and port the CONNECT
                // names.
                if (host != StubTls.HOST) {
                    respond(s.getOutputStream(), StubResponse.notFound())
                    return
                }
                val out = s.getOutputStream()
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray(Charsets.ISO_8859_1))
                out.flush()
                // The tunnel is not relayed to the named host: this stub ends TLS itself with its
                // own certificate, so the client sees that certificate rather than the real
                // host's.
                val tls = StubTls.serverContext().socketFactory.createSocket(s, host, port, true) as SSLSocket
                tls.useClientMode = false
                tls.use { t ->
                    val tin = t.inputStream
                    // Only one request is read inside the tunnel; the TLS socket closes after its
                    // reply, so a second request on the same tunnel goes unanswered.
                    val inner = readHead(tin) ?: return
                    respond(t.outputStream, handleHead(inner, tin, "https", host))
                }
            }
        } catch (e: Exception) {
            if (System.getProperty("stub.log") == "true") System.err.println("stub: connection failed: $e")
        }
    }

    private class Head(val method: String, val target: String, val headers: Map<String, String>)

    private fun handleHead(head: Head, input: InputStream, scheme: String, tunnelHost: String?): StubResponse {
        val body = readBody(input, head.headers)
        val response = try {
            val uri = URI(head.target)
            val host = tunnelHost ?: uri.host ?: head.headers["host"].orEmpty().substringBefore(':')
            val contentType = head.headers["content-type"].orEmpty()
            val form = if (contentType.startsWith("application/x-www-form-urlencoded", ignoreCase = true))
                parseParams(String(body, Charsets.UTF_8)) else emptyMap()
            handler(StubRequest(scheme, head.method, host, uri.rawPath ?: "/", parseParams(uri.rawQuery), form))
        } catch (e: Exception) {
            StubResponse.text(500, "stub error: $e")
        }
        if (System.getProperty("stub.log") == "true") {
            System.err.println("stub: ${head.method} ${tunnelHost?.let { "https://$it" } ?: ""}${head.target} -> ${response.code}")
        }
        return response
    }

    private fun readHead(input: InputStream): Head? {
        val lines = mutableListOf<String>()
        while (true) {
            val line = readLine(input) ?: return null
            if (line.isEmpty()) {
                if (lines.isEmpty()) continue
                break
            }
            lines.add(line)
        }
        val parts = lines[0].split(' ')
        if (parts.size < 2) return null
        val headers = HashMap<String, String>()
        lines.drop(1).forEach { h ->
            val i = h.indexOf(':')
            if (i > 0) headers[h.substring(0, i).trim().lowercase(Locale.ROOT)] = h.substring(i + 1).trim()
        }
        return Head(parts[0].uppercase(Locale.ROOT), parts[1], headers)
    }

    /** One CRLF- (or LF-) terminated ISO-8859-1 line, or null at end of stream. */
    private fun readLine(input: InputStream): String? {
        val buf = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return if (buf.size() == 0) null else buf.toString("ISO-8859-1")
            if (b == '\n'.code) break
            buf.write(b)
        }
        return buf.toString("ISO-8859-1").removeSuffix("\r")
    }

    private fun readBody(input: InputStream, headers: Map<String, String>): ByteArray {
        if (headers["transfer-encoding"]?.contains("chunked", ignoreCase = true) == true) {
            val out = ByteArrayOutputStream()
            while (true) {
                val size = (readLine(input) ?: break).substringBefore(';').trim().toInt(16)
                if (size == 0) {
                    while (!readLine(input).isNullOrEmpty()) { /* trailers */ }
                    break
                }
                out.write(readExactly(input, size))
                readLine(input)
            }
            return out.toByteArray()
        }
        val length = headers["content-length"]?.toIntOrNull() ?: 0
        return readExactly(input, length)
    }

    private fun readExactly(input: InputStream, n: Int): ByteArray {
        val buf = ByteArray(n)
        var off = 0
        while (off < n) {
            val r = input.read(buf, off, n - off)
            if (r < 0) break
            off += r
        }
        return if (off == n) buf else buf.copyOf(off)
    }

    private fun respond(out: OutputStream, r: StubResponse) {
        // Every reply carries Connection: close and the socket closes right after it, so each
        // connection serves one request, whereas HTTP/1.1 keeps connections open by default.
        val head = "HTTP/1.1 ${r.code} ${reason(r.code)}\r\n" +
            "Content-Type: ${r.contentType}\r\n" +
            "Content-Length: ${r.body.size}\r\n" +
            "Connection: close\r\n\r\n"
        out.write(head.toByteArray(Charsets.ISO_8859_1))
        out.write(r.body)
        out.flush()
    }

    private fun reason(code: Int) = when (code) {
        200 -> "OK"; 400 -> "Bad Request"; 401 -> "Unauthorized"; 403 -> "Forbidden"; 404 -> "Not Found"
        405 -> "Method Not Allowed"; 426 -> "Upgrade Required"; 500 -> "Internal Server Error"
        502 -> "Bad Gateway"; 503 -> "Service Unavailable"; else -> "Status"
    }
}

/**
 * The self-signed certificate for service.example (made once per JVM with keytool, files under
 * target/stub-tls/) and the server-side SSLContext, built lazily on the first CONNECT and rebuilt
 * when the preferred TLS provider changes (Robolectric installs Conscrypt before each test).
 */
internal object StubTls {
    const val HOST = "service.example"
    private const val PASSWORD = "stubpass"
    private const val ALIAS = "stub"
    private val dir = File("target/stub-tls").absoluteFile
    private val keyStore = File(dir, "stub-server.p12")
    private val trustStore = File(dir, "stub-trust.p12")
    private var context: SSLContext? = null
    private var contextProvider: Provider? = null

    @Synchronized
    fun ensureCertificate() {
        val current = System.getProperty("javax.net.ssl.trustStore")
        val reuse = current != null && File(current).absoluteFile == trustStore && trustStore.isFile && keyStore.isFile
        if (!reuse) {
            dir.mkdirs()
            val cert = File(dir, "stub-server.cer")
            listOf(keyStore, trustStore, cert).forEach { it.delete() }
            keytool("-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=$HOST", "-ext", "SAN=dns:$HOST",
                "-keystore", keyStore.path, "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD)
            keytool("-exportcert", "-alias", ALIAS, "-keystore", keyStore.path, "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-file", cert.path)
            keytool("-importcert", "-noprompt", "-alias", ALIAS, "-file", cert.path,
                "-keystore", trustStore.path, "-storetype", "PKCS12", "-storepass", PASSWORD)
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
    }

    @Synchronized
    fun serverContext(): SSLContext {
        val provider = SSLContext.getInstance("TLS").provider
        context?.let { if (contextProvider === provider) return it }
        val ks = KeyStore.getInstance("PKCS12")
        keyStore.inputStream().use { ks.load(it, PASSWORD.toCharArray()) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(ks, PASSWORD.toCharArray())
        val ctx = SSLContext.getInstance("TLS")
        ctx.init(kmf.keyManagers, null, null)
        context = ctx
        contextProvider = provider
        return ctx
    }

    private fun keytool(vararg args: String) {
        val exe = File(System.getProperty("java.home"), "bin/keytool").takeIf { it.isFile }?.path ?: "keytool"
        val process = ProcessBuilder(listOf(exe) + args).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "keytool ${args.first()} failed: $output" }
    }
}
