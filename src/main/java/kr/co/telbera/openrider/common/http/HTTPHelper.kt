package kr.co.telbera.openrider.common.http

import kr.co.telbera.openrider.common.constants.OpenriderConstants.AppUrl
import kr.co.telbera.openrider.common.constants.OpenriderConstants.HTTPHeader
import org.json.JSONObject
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * The app's one way to its backend: every call is a synchronous POST that returns the answer's
 * JSON. Failures (no connection, an answer that is not JSON) are thrown; the services catch them
 * and hand their callers an empty JSONObject.
 */
object HTTPHelper {

    private const val LINE_END = "\r\n"

    /** POSTs body as JSON; token and lang go in the token and accept-language headers. */
    @JvmStatic
    fun doPost(url: String, body: JSONObject?, token: String, lang: String): JSONObject {
        val conn = open(url, token, lang)
        conn.setRequestProperty(HTTPHeader.CONTENT_TYPE, "application/json; charset=utf-8")
        // The body is written before read() asks for the response code. A null body is sent as {},
        // and use closes the stream.
        conn.outputStream.use { it.write((body ?: JSONObject()).toString().toByteArray(Charsets.UTF_8)) }
        return read(conn)
    }

    /**
     * POSTs multipart/form-data: each field of json as a form field, and each entry of files
     * (form field name -> local file path) as a file part; files may be null.
     */
    @JvmStatic
    fun doPostFile(url: String, json: JSONObject?, files: Map<String, String>?, token: String, lang: String): JSONObject {
        // The boundary is based on the time and must not occur inside any part's content.
        val boundary = "----openrider" + System.currentTimeMillis()
        val conn = open(url, token, lang)
        conn.setRequestProperty(HTTPHeader.CONTENT_TYPE, "multipart/form-data; boundary=$boundary")
        DataOutputStream(conn.outputStream).use { out ->
            json?.keys()?.forEach { name ->
                out.write(("--$boundary$LINE_END" +
                        "Content-Disposition: form-data; name=\"$name\"$LINE_END$LINE_END" +
                        json.get(name).toString() + LINE_END).toByteArray(Charsets.UTF_8))
            }
            // Each file part is its headers, a blank line, the raw file bytes, and then CRLF
            // before the next boundary.
            files?.forEach { (name, path) ->
                val file = File(path)
                // The type is guessed from the file extension, with application/octet-stream when
                // nothing matches.
                val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
                out.write(("--$boundary$LINE_END" +
                        "Content-Disposition: form-data; name=\"$name\"; filename=\"${file.name}\"$LINE_END" +
                        "Content-Type: $type$LINE_END$LINE_END").toByteArray(Charsets.UTF_8))
                file.inputStream().use { it.copyTo(out) }
                out.write(LINE_END.toByteArray(Charsets.UTF_8))
            }
            // The closing boundary ends in "--", which marks the end of the form.
            out.write("--$boundary--$LINE_END".toByteArray(Charsets.UTF_8))
        }
        return read(conn)
    }

    /**
     * Several files of one kind: the callers name them key0..keyN in files themselves (numbering
     * may skip), so each goes under its own name, as in doPostFile.
     */
    @JvmStatic
    fun doPostFileMultiple(url: String, json: JSONObject?, key: String, files: Map<String, String>?, token: String, lang: String): JSONObject {
        return doPostFile(url, json, files, token, lang)
    }

    /** The older beans' form: path on the given host. */
    @JvmStatic
    fun doPost(host: String, path: String, body: JSONObject?, token: String, lang: String): JSONObject =
        doPost(host + path, body, token, lang)

    /** A relative "/api/..." path (the older beans) goes on the API host. */
    private fun open(url: String, token: String, lang: String): HttpURLConnection {
        // A path that starts with "/" goes on AppUrl.domain(). For example, "/api/x" becomes the
        // domain followed by "/api/x".
        val conn = URL(if (url.startsWith("/")) AppUrl.domain() + url else url).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        // doOutput must be set before outputStream can carry a body.
        conn.doOutput = true
        conn.doInput = true
        conn.useCaches = false
        conn.setRequestProperty(HTTPHeader.TOKEN, token)
        conn.setRequestProperty(HTTPHeader.ACCEPT_LANGUAGE, lang)
        return conn
    }

    private fun read(conn: HttpURLConnection): JSONObject {
        try {
            // For codes of 400 and up, inputStream throws, so their body is read from errorStream.
            val stream = (if (conn.responseCode < 400) conn.inputStream else conn.errorStream)
                ?: throw IOException("HTTP " + conn.responseCode + " without a body")
            return JSONObject(stream.bufferedReader(Charsets.UTF_8).use { it.readText() })
        } finally {
            // Runs on every call, even when the body is not JSON and the constructor throws.
            conn.disconnect()
        }
    }
}
