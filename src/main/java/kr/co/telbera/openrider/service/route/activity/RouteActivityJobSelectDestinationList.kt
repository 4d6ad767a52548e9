/*
 * Loads the destination list from the local RouteDAO into resultJSON.element; on any exception it
 * prints the error and leaves element unchanged.
 */
package kr.co.telbera.openrider.service.route.activity

import kotlin.jvm.internal.Ref

import kr.co.telbera.openrider.service.route.dao.RouteDAO

import org.json.JSONObject

internal fun RouteActivity.jobSelectDestinationList(resultJSON: Ref.ObjectRef<JSONObject>
){
    try {
        val dao = RouteDAO(this)
        resultJSON.element = dao.selectDestinationList()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
