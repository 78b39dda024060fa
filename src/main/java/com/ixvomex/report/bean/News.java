/*
 * Parses a JSON array of alerts into News items, cleans up the headline and area text, and returns
 * the items sorted by sent date, newest first. The comparator compares the date strings lexically,
 * which orders zero-padded year-month-day text correctly.
 */
package com.ixvomex.report.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News {
    private static String TAG = News.class.getSimpleName();
    private String sent;// date part of the "sent" timestamp, before "T"
    private String headline;
    private String areaDesc;
    private String description;

    /**
     * On a JSONException the items read before the error are still sorted and returned.
     */
    public static ArrayList<News> parseJson(String json){
        ArrayList<News> list = new ArrayList<News>();

        try {
            JSONArray array = new JSONArray(json);
            for (int i=0;i<array.length();i++){
                JSONObject object = array.getJSONObject(i);
                News n = new News();
                n.setSent(object.getString("sent").split("T")[0]);

                String str =  object.getString("headline");

                // With no hyphen and no long dash the headline becomes a fixed default; otherwise
                // only the second segment is kept, so 'a-b-c' gives 'b'. When both separators
                // occur, the long-dash split runs last and wins.
                if(!str.contains("-") && !str.contains("─")){
                    n.setHeadline("禽類禽流感");
                }else{
                    if(str.contains("-")){
                        n.setHeadline(str.split("-")[1]);
                    }
                    if(str.contains("─")){
                        n.setHeadline(str.split("─")[1]);
                    }
                }
                n.setAreaDesc(object.getString("areaDesc"));
                // org.json turns a JSON null into the text "null" here, which is replaced by a
                // fixed area name.
                if(n.getAreaDesc().equals("null")){
                    n.setAreaDesc("臺灣");
                }

                n.setDescription(object.getString("description"));
                list.add(n);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Collections.sort(list, comparator);

        return list;
    }

    // Sorts newest first
    static Comparator<News> comparator = new Comparator<News>() {
        @Override
        public int compare(News n1, News n2) {
            String cs1 = n1.getSent();
            String cs2 = n2.getSent();

            // Equal dates return 0, and Collections.sort is stable, so items from the same day
            // keep their feed order.
            if (cs1.equals(cs2))
                return 0;
            else
                return cs2.compareTo(cs1);
        }
    };

    public News() {
    }

    public String getSent() {
        return sent;
    }

    public void setSent(String sent) {
        this.sent = sent;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getAreaDesc() {
        return areaDesc;
    }

    public void setAreaDesc(String areaDesc) {
        this.areaDesc = areaDesc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
