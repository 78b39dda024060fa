/*
 * Parses one weekly JSON object into a SickReport holding the year, week and GroupSick strings,
 * SickInfo rows grouped by the nested sickList arrays, and the PointSick strings. parseJson builds
 * its own report, whose constructor makes both lists empty, and fills them through the getters.
 */
package com.ixvomex.report.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SickReport {
    private String Year;
    private String Week;
    private ArrayList<ArrayList<SickInfo>> sickList;
    private ArrayList<String> PointSick;
    private String GroupSick;

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getWeek() {
        return Week;
    }

    public void setWeek(String week) {
        Week = week;
    }

    public ArrayList<ArrayList<SickInfo>> getSickList() {
        return sickList;
    }

    public void setSickList(ArrayList<ArrayList<SickInfo>> sickList) {
        this.sickList = sickList;
    }

    public String getGroupSick() {
        return GroupSick;
    }

    public void setGroupSick(String groupSick) {
        GroupSick = groupSick;
    }

    public ArrayList<String> getPointSick() {
        return PointSick;
    }

    public void setPointSick(ArrayList<String> pointSick) {
        PointSick = pointSick;
    }

    public SickReport() {
        this.sickList = new ArrayList<ArrayList<SickInfo>>();
        this.PointSick = new ArrayList<String>();
    }

    /**
     * Keys are read in order. A JSONException, such as a missing GroupSick, stops there and
     * returns the report with only the earlier fields set. A group whose inner array fails is
     * dropped, since it is added only after its loop finishes.
     */
    public static SickReport parseJson(String json){
        SickReport report = new SickReport();

        try {
            JSONObject jsonObject = new JSONObject(json);
            report.setYear(jsonObject.getString("year"));

            report.setWeek(jsonObject.getString("week"));

            report.setGroupSick(jsonObject.getString("GroupSick"));

            // This is the list object the report holds, so adding to it fills the report.
            ArrayList<ArrayList<SickInfo>> sickList = report.getSickList();

            JSONArray sickOutList = jsonObject.getJSONArray("sickList");

            // The index of the outer array is used as the level of each entry
            for(int i=0;i<sickOutList.length();i++){
                ArrayList<SickInfo> infoList = new ArrayList<SickInfo>();

                JSONArray sickInnerList = sickOutList.getJSONArray(i);
                for(int j=0;j<sickInnerList.length();j++){
                    JSONObject sickData = sickInnerList.getJSONObject(j);
                    SickInfo info = new SickInfo();
                    info.setName(sickData.getString("sickName"));
                    // For a sickList of [[a, b], [c]], a and b get level "0" in group 0 and c gets
                    // level "1" in group 1.
                    info.setLevel(String.valueOf(i));
                    info.setWTY(sickData.getString("WTY"));
                    info.setWLY(sickData.getString("WLY"));
                    info.setATY(sickData.getString("ATY"));
                    info.setALY(sickData.getString("ALY"));

                    infoList.add(info);
                }

                sickList.add(infoList);
            }

            ArrayList<String> pointList = report.getPointSick();

            JSONArray point = jsonObject.getJSONArray("PointSick");
            for (int i=0;i<point.length();i++){
                // getString converts non-string elements such as numbers to their text form.
                pointList.add(point.getString(i));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return report;
    }
}
