/*
 * Thin layer over SpeedometerDAO for ride history and offline map records. Each method forwards
 * its arguments to the matching DAO method and returns that method's result unchanged. One DAO is
 * built per service from the given context, and every call on that service goes through it.
 */
package kr.co.telbera.openrider.service.speedometer.bean;

import android.content.Context;

import java.util.Map;

import kr.co.telbera.openrider.service.speedometer.dao.SpeedometerDAO;

import org.json.JSONObject;

public class SpeedometerService {
	Context context;
	SpeedometerDAO speedMeterDAO;

	public SpeedometerService(Context context) {
		this.context = context;
		speedMeterDAO = new SpeedometerDAO(context);
	}

	/**
	 * The raw Map passes through untyped, so its keys and value types are whatever insertHistory
	 * expects.
	 */
	public long createHistory(Map prop) {
		return speedMeterDAO.insertHistory(prop);
	}

	public void updateHistory(Map prop) {
		speedMeterDAO.updateHistory(prop);
	}

	public boolean deleteHistory(String historyID) {
		return speedMeterDAO.deleteHistory(historyID);
	}

	public JSONObject selectOfflineMapList() {
		return speedMeterDAO.selectOfflineMapList();
	}

	public long insertOfflineMap(JSONObject content) throws Exception{
		return speedMeterDAO.insertOfflineMap(content);
	}

	public void updateOfflineMapSize(String offlineMapID, String map_size) {
		speedMeterDAO.updateOfflineMapSize(offlineMapID, map_size);
	}

	public JSONObject deleteOfflineMap(String offlineMapID) {
		return speedMeterDAO.deleteOfflineMap(offlineMapID);
	}

}
