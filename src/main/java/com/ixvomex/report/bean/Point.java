package com.ixvomex.report.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One site shown on the sites map. Coordinates are kept as the strings the server sends.
 */
public class Point {
    private String name;
    private String address;
    private String lat;
    private String lng;

    /**
     * Expects a top-level JSON array whose entries have name, address, lat and lng. An entry that
     * fails stops parsing, but earlier entries are still returned.
     */
    public static ArrayList<Point> parseJson(String json) {
        ArrayList<Point> list = new ArrayList<Point>();

        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Point p = new Point();
                p.name = object.getString("name");
                p.address = object.getString("address");
                p.lat = object.getString("lat");
                p.lng = object.getString("lng");
                list.add(p);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
