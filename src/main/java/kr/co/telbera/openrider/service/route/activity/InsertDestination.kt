/*
 * Inserts a destination through the DAO and returns its result, or prints the stack trace and
 * returns Unit when any exception is thrown.
 */
package kr.co.telbera.openrider.service.route.activity

import kr.co.telbera.openrider.service.route.dao.RouteDAO

suspend fun insertDestination(routeDao: RouteDAO, strName: String, strAddress: String, strLat: String, strLon: String, strPlaceId: String): Any? =
    try { routeDao.insertDestination(strName, strAddress, strLat, strLon, strPlaceId) }
    catch (e: Exception) { e.printStackTrace(); Unit }
