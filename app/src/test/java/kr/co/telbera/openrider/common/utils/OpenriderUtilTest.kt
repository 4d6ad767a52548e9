/*
 * Plain JVM tests of OpenriderUtil's distance, time-difference, unit-conversion and
 * date-comparison helpers.
 */
package kr.co.telbera.openrider.common.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class OpenriderUtilTest {

    @Test
    fun distanceIsKilometresByHaversineAndMetresByCosines() {
        // Seoul City Hall -> Busan City Hall, about 325 km
        val km = OpenriderUtil.calculationByDistance(37.5663, 126.9779, 35.1798, 129.0750)
        // calDistance returns metres and must agree with km × 1000 to within 1 km.
        val m = OpenriderUtil.calDistance(37.5663, 126.9779, 35.1798, 129.0750)
        assertEquals(325.0, km, 3.0)
        assertEquals(km * 1000, m, 1000.0)
        // Identical points must give exactly 0, since the tolerance is 0.
        assertEquals(0.0, OpenriderUtil.calDistance(37.5, 127.0, 37.5, 127.0), 0.0)
    }

    @Test
    fun dateTimeDiffIsInHundredthsOfASecond() {
        // 5 min 30 s is 330 s, or 33000 hundredths.
        assertEquals(33000L, OpenriderUtil.getDateTimeDiff("2024-01-01 10:00:00", "2024-01-01 10:05:30"))
    }

    @Test
    fun feetAndInchesRoundTripAndDatesCompareByYearFirst() {
        // 66 inches is 5 ft 6 in, written as "5.6.0".
        assertEquals("5.6.0", OpenriderUtil.inchToFeetInch("66"))
        assertEquals("66.0", OpenriderUtil.feetInchToInch("5.6.0"))
        val start = java.util.Calendar.getInstance().apply { set(2025, 0, 1) }
        val end = java.util.Calendar.getInstance().apply { set(2024, 11, 31) }
        // Calendar months count from 0. The start's year is one greater than the end's, so
        // compareDate gives false.
        assertEquals(false, OpenriderUtil.compareDate(start, end))
    }
}
