/*
 * Wraps a PoiDAO built from the given Context at construction and passes accident-bound lookups
 * for a latitude and longitude straight through to it, returning its JSONObject unchanged.
 */
package kr.co.telbera.openrider.common.service;

import android.content.Context;

import kr.co.telbera.openrider.common.dao.PoiDAO;

import org.json.JSONObject;

public class PoiService {

	Context context;
	PoiDAO poiDAO;
	public PoiService(Context context) {
		this.context = context;
		poiDAO = new PoiDAO(this.context);
	}

	public JSONObject selectAccidentBoundList(double dbLatitude, double dbLongitude) {
		return poiDAO.selectAccidentBoundList(dbLatitude, dbLongitude);
	}
}
