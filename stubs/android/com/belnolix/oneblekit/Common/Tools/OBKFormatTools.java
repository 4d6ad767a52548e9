// Stand-in for the OneBleKit SDK (com.belnolix.oneblekit), the cycling computer's BLE library: conversions of the settings file (JSON) to and from a map.
package com.belnolix.oneblekit.Common.Tools;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class OBKFormatTools {
    private OBKFormatTools() {
    }

    public static Map<String, Object> byteToMap(byte[] data) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static byte[] mapToByte(Map<String, Object> map) {
        return new JSONObject(map).toString().getBytes(StandardCharsets.UTF_8);
    }
}
