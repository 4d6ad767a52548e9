/*
 * Calls HTTPHelper.doPostFile against StubServerRule and checks both sides of the call. The
 * returned JSON must be the answer file stored under the request path. The request log must show
 * the path, the JSON fields and the file part.
 */
package kr.co.telbera.openrider.common.http

import kr.co.telbera.openrider.StubServerRule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import java.io.File

class HTTPHelperTest {

    @get:Rule
    val folder = StubServerRule()

    @Test
    fun doPostFileSendsFieldsAndFileNameAndReturnsTheAnswer() {
        File(folder.root, "api/profile").mkdirs()
        // The answer file sits at the URL path under the rule's root folder.
        File(folder.root, "api/profile/photo").writeText("""{"result":true,"photo":"p.jpg"}""")
        val photo = folder.newFile("me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        val answer = HTTPHelper.doPostFile("http://127.0.0.1:${folder.port}/api/profile/photo",
            JSONObject().put("uuid", "u1"), mapOf("photo" to photo.path), "", "ko")

        assertEquals("p.jpg", answer.getString("photo"))
        // One request, so one log line: path, JSON fields, then the file parts as name=filename.
        val log = File(folder.root, StubServer.LOG_NAME).readLines().single().split("\t")
        assertEquals("/api/profile/photo", log[1])
        assertEquals("u1", JSONObject(log[2]).getString("uuid"))
        // Only the file's name is sent, not its full local path.
        assertEquals("photo=me.jpg", log[3])
    }
}
