/*
 * Stores a searched keyword with its coordinates and place id locally.
 */
package kr.co.telbera.openrider.service.route.activity

import kr.co.telbera.openrider.service.route.dao.RouteDAO

suspend fun RouteSearchResultListActivity.insertSearchKeywordJob(routeDao: RouteDAO, strKeyword: String, strLat: String, strLon: String, strPlaceId: String): Any? {
    // Yields the DAO's result, or Unit if it throws; hence Any?.
    return try {
        routeDao.insertSearchKeyword(strKeyword, strLat, strLon, strPlaceId)

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
