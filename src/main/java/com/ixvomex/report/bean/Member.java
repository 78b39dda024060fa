/*
 * Turns a JSON report into Member objects, each holding Rank entries that in turn hold Deviant
 * name/value pairs. parseJson walks three nested arrays, returnList, rankList and deviantList, and
 * appends each child to the list its parent already owns. This works because the no-argument
 * Member constructor and Rank both start with empty lists. convertDate rewrites the member's check
 * date from a seven-digit ROC form into a Gregorian string.
 */
package com.ixvomex.report.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Member {
    private static String TAG = Member.class.getSimpleName();

    private String name;
    private String company_no;
    private String reYY;
    private String reMM;
    private String CheckDate;
    private String ReturnDate;
    private String Rank;
    private ArrayList<Deviant> deviants;

    /**
     * Created empty by the no-argument constructor so parseJson can append to it; that constructor
     * leaves deviants null.
     */
    private ArrayList<Rank> rankList;



    public Member(String name, String company_no, String reYY, String reMM, String checkDate, String returnDate, String rank, ArrayList<Deviant> deviants, ArrayList<Rank> rankList) {
        this.name = name;
        this.company_no = company_no;
        this.reYY = reYY;
        this.reMM = reMM;
        CheckDate = checkDate;
        ReturnDate = returnDate;
        Rank = rank;
        this.deviants = deviants;
        this.rankList = rankList;
    }

    @Override
    public String toString() {
        // rankList is left out of the text.
        return "Member{" +
                "name='" + name + '\'' +
                ", company_no='" + company_no + '\'' +
                ", reYY='" + reYY + '\'' +
                ", reMM='" + reMM + '\'' +
                ", CheckDate='" + CheckDate + '\'' +
                ", ReturnDate='" + ReturnDate + '\'' +
                ", Rank='" + Rank + '\'' +
                ", deviants=" + deviants +
                '}';
    }

    public Member() {
        rankList = new ArrayList<Rank>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany_no() {
        return company_no;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public String getReYY() {
        return reYY;
    }

    public void setReYY(String reYY) {
        this.reYY = reYY;
    }

    public String getReMM() {
        return reMM;
    }

    public void setReMM(String reMM) {
        this.reMM = reMM;
    }

    public String getCheckDate() {
        return CheckDate;
    }

    public void setCheckDate(String checkDate) {
        CheckDate = checkDate;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }

    public String getRank() {
        return Rank;
    }

    public void setRank(String rank) {
        Rank = rank;
    }

    public ArrayList<Deviant> getDeviants() {
        return deviants;
    }

    public void setDeviants(ArrayList<Deviant> deviants) {
        this.deviants = deviants;
    }

    public ArrayList<Rank> getRankList() {
        return rankList;
    }

    public void setRankList(ArrayList<Rank> rankList) {
        this.rankList = rankList;
    }

    /**
     * Expects an object whose returnList array holds the members. A JSONException, for a missing
     * key or a wrong type, stops parsing and returns the members finished so far; the member being
     * built is dropped because it is only added after all its ranks are read. Only name,
     * company_no, CheckDate and rankList are filled; reYY, reMM, ReturnDate, Rank and deviants
     * stay unset.
     */
    public static ArrayList<Member> parseJson(String json) {
        ArrayList<Member> returnList = new ArrayList<Member>();

        try {
            JSONObject jsonObject = new JSONObject(json);

            JSONArray memberList = jsonObject.getJSONArray("returnList");

            for (int i = 0; i < memberList.length(); i++) {
                JSONObject MemberData = memberList.getJSONObject(i);
                Member member = new Member();
                member.setName(MemberData.getString("name"));
                member.setCompany_no(MemberData.getString("company_no"));

                // med_date is stored as CheckDate after conversion, so a value that is not seven
                // characters long becomes an empty string.
                member.setCheckDate(convertDate(MemberData.getString("med_date")));


                JSONArray rankList = MemberData.getJSONArray("rankList");
                for (int j = 0; j < rankList.length(); j++) {
                    ArrayList<Rank> rList = member.getRankList();

                    JSONObject rankData = rankList.getJSONObject(j);
                    Rank rank = new Rank();

                    // Keeps only the part before the first space, so a value like 'y/m/d time' is
                    // stored as 'y/m/d' and then split on slashes into its three parts.
                    String date = rankData.getString("returnDate").split(" ")[0];

                    rank.setReturnDate(date);

                    String[] d = date.split("/");

                    rank.setReturnDate_Y(d[0]);
                    rank.setReturnDate_M(d[1]);
                    rank.setReturnDate_D(d[2]);

                    rank.setReturnRank(rankData.getString("returnRank"));


                    JSONArray deviantList = rankData.getJSONArray("deviantList");

                    for (int k = 0; k < deviantList.length(); k++) {
                        ArrayList<Deviant> dList = rank.getDeviantList();
                        JSONObject deviantData = deviantList.getJSONObject(k);
                        Deviant deviant = new Deviant();

                        deviant.setName(deviantData.getString("name"));
                        deviant.setValue(deviantData.getString("value"));

                        // dList is the Rank's own list, so adding here fills the rank without a
                        // setter call.
                        dList.add(deviant);
                    }

                    rList.add(rank);
                }

                returnList.add(member);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return returnList;
    }

    // Converts a ROC calendar date (yyyMMdd) to a Gregorian "yyyy/MM/dd" string
    public static String convertDate(String twDate){
        // Any other length, and a non-numeric year below, give an empty string rather than an
        // error.
        if(twDate.length() !=7 )
            return "";

        String addate = "";
        try {
            // The first three digits plus 1911 give the year, so 100 becomes 2011; month and day
            // are copied as text.
            int yy = Integer.valueOf(twDate.substring(0,3))+1911;
            String year = String.valueOf(yy);
            String month = twDate.substring(3,5);
            String day = twDate.substring(5,7);
            addate = year+"/"+month+"/"+day;
        } catch (Exception ex){}
        return addate;
    }

}
