/*
 * Serves the route screens from two sources. Search keywords and bookmarks are passed through to a
 * RouteDAO created with this service. Place, route, reroute and the dw category, POI and POI
 * content lookups post the caller's JSON to fixed server paths through HTTPHelper, with the saved
 * language. The network methods declare throws Exception but catch everything raised inside their
 * try themselves, so a failed post reaches callers as an empty JSONObject rather than as an
 * exception.
 */
package kr.co.telbera.openrider.service.route.bean;

import android.content.Context;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;
import kr.co.telbera.openrider.service.route.dao.RouteDAO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Route API Service
 */
public class RouteService {
    Context context;
    /**
     * Its return values are handed back unchanged by the keyword and bookmark methods, with no
     * empty-object fallback.
     */
    RouteDAO routeDAO;

    public RouteService(Context context) {
        this.context = context;
        // Each RouteService builds its own DAO from the context it was given.
        this.routeDAO = new RouteDAO(context);
    }

    /**
     * The keyword and bookmark methods only read or write the local store through RouteDAO;
     * nothing in them goes over the network.
     */
    public JSONObject selectSearchKeywordList() {
        return routeDAO.selectSearchKeywordList();
    }

    public JSONObject selectBookmarkList() {
        return routeDAO.selectBookmarkList();
    }

    public JSONObject insertSearchKeyword(String name, String lat, String lng, String placeId) {
        return routeDAO.insertSearchKeyword(name, lat, lng, placeId);
    }

    public JSONObject insertBookmark(String name, String lat, String lng, String placeId, String type) {
        return routeDAO.insertBookmark(name, lat, lng, placeId, type);
    }

    public JSONObject deleteSearchKeyword(JSONArray list) {
        // Forwards the whole array to the DAO's list-delete method, unlike deleteBookmark, which
        // passes a single name and type.
        return routeDAO.deleteSearchKeywordList(list);
    }

    public JSONObject deleteBookmark(String name, String type) {
        return routeDAO.deleteBookmark(name, type);
    }

    public JSONObject selectPlace(JSONObject paramObj) throws Exception {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj = HTTPHelper.doPost("/api/place", paramObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return dataObj;
    }

    public JSONObject selectRoute(JSONObject paramObj) throws Exception {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj = HTTPHelper.doPost("/api/route", paramObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return dataObj;
    }

    public JSONObject selectReroute(JSONObject paramObj) throws Exception {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj = HTTPHelper.doPost("/api/reroute", paramObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return dataObj;
    }

    public JSONObject selectDwPoiCategoryList(JSONObject paramObj) throws Exception {
        JSONObject dataObj = new JSONObject();
        try {
            // Unlike the place and route calls, the three dw lookups drop the exception without
            // printing it, so their failures leave no stack trace in the log.
            dataObj = HTTPHelper.doPost("/api/dw/category", paramObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception exception) {
        }

        return dataObj;
    }

    public JSONObject selectDwPoiList(JSONObject paramObj) throws Exception {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj = HTTPHelper.doPost("/api/dw/poi", paramObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception exception) {
        }

        return dataObj;
    }

    public JSONObject selectDwPoiContent(JSONObject paramObj) throws Exception {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj = HTTPHelper.doPost("/api/dw/poi/content", paramObj, "", PreferenceUtil.getLanguage(context));
        } catch (Exception exception) {
        }

        return dataObj;
    }

}
