/*
 * Checks that the URL builders read the openrider.server system property on each call. With no
 * property set, the report and control-centre URLs use their own separate bases. With it set, all
 * three URLs share the given base.
 */
package kr.co.telbera.openrider.common.constants

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class AppUrlServerTest {

    /**
     * Clears the property so that later tests in the same JVM get the default bases.
     */
    @After
    fun clear() {
        System.clearProperty("openrider.server")
    }

    @Test
    fun serverPropertyMovesApiAndControlCentreBase() {
        // These defaults hold only if no earlier test left the property set.
        assertEquals("https://api.bike-app.example/api/report/select", OpenriderConstants.AppUrl.Report.list())
        assertEquals("https://cc.bike-app.example:11000/api/cc/location", OpenriderConstants.AppUrl.Race.location())

        System.setProperty("openrider.server", "http://127.0.0.1:8123")

        assertEquals("http://127.0.0.1:8123/api/report/select", OpenriderConstants.AppUrl.Report.list())
        assertEquals("http://127.0.0.1:8123/api/cc/location", OpenriderConstants.AppUrl.Race.location())
        assertEquals("http://127.0.0.1:8123/legal/terms", OpenriderConstants.AppUrl.Legal.terms())
    }
}
