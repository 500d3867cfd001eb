/*
 * Stand-in for the file-hosting server the storage helper downloads from (a DigitalOcean space): a
 * small HTTP server on this machine that serves the files of one folder, GET /<path> -> the file or 404.
 * Its url goes into the app's "storage_base_url" setting.
 */
package hosting

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class FileServer(private val root: File) {
    val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val file = File(root, exchange.requestURI.path)
            if (file.isFile) {
                exchange.sendResponseHeaders(200, file.length())
                file.inputStream().use { it.copyTo(exchange.responseBody) }
            } else {
                exchange.sendResponseHeaders(404, -1)
            }
            exchange.close()
        }
        server.start()
    }

    /** Makes a short tone with ffmpeg for each missing path (format from its extension). */
    fun makeSounds(paths: List<String>) = paths.forEachIndexed { i, path ->
        val file = File(root, path).apply { parentFile.mkdirs() }
        if (!file.exists()) ProcessBuilder("ffmpeg", "-nostdin", "-v", "quiet", "-f", "lavfi", "-i",
            "sine=frequency=${220 * (i + 1)}:duration=2", file.path).inheritIO().start().waitFor()
    }

    fun stop() = server.stop(0)
}
