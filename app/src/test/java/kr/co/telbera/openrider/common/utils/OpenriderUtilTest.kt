package kr.co.telbera.openrider.common.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class OpenriderUtilTest {

    @Test
    fun distanceIsKilometresByHaversineAndMetresByCosines() {
        // Seoul City Hall -> Busan City Hall, about 325 km
        val km = OpenriderUtil.calculationByDistance(37.5663, 126.9779, 35.1798, 129.0750)
        // calculationByDistance returns kilometres and calDistance returns metres; here they agree
        // within 1 km.
        val m = OpenriderUtil.calDistance(37.5663, 126.9779, 35.1798, 129.0750)
        assertEquals(325.0, km, 3.0)
        assertEquals(km * 1000, m, 1000.0)
        // The same point must give exactly 0.
        assertEquals(0.0, OpenriderUtil.calDistance(37.5, 127.0, 37.5, 127.0), 0.0)
    }

    @Test
    fun dateTimeDiffIsInHundredthsOfASecond() {
        // 5 min 30 s is 330 s, or 33000 hundredths.
        assertEquals(33000L, OpenriderUtil.getDateTimeDiff("2024-01-01 10:00:00", "2024-01-01 10:05:30"))
    }
}
