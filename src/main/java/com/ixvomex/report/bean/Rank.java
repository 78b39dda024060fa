/*
 * Holds one ranked return entry of a Member: the return date text, its year, month and day parts,
 * the rank string and a list of Deviant readings. Member.parseJson sets the full date and the
 * three parts from the same string.
 */
package com.ixvomex.report.bean;

import java.util.ArrayList;

public class Rank {
    private String returnDate;
    private String returnDate_Y;
    private String returnDate_M;
    private String returnDate_D;

    private String returnRank;

    /**
     * Starts empty so Member.parseJson can append to the list returned by getDeviantList without
     * setting one; setDeviantList replaces it.
     */
    private ArrayList<Deviant> deviantList = new ArrayList<Deviant>();

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getReturnDate_Y() {
        return returnDate_Y;
    }

    public void setReturnDate_Y(String returnDate_Y) {
        this.returnDate_Y = returnDate_Y;
    }

    public String getReturnDate_M() {
        return returnDate_M;
    }

    public void setReturnDate_M(String returnDate_M) {
        this.returnDate_M = returnDate_M;
    }

    public String getReturnDate_D() {
        return returnDate_D;
    }

    public void setReturnDate_D(String returnDate_D) {
        this.returnDate_D = returnDate_D;
    }

    public String getReturnRank() {
        return returnRank;
    }

    public void setReturnRank(String returnRank) {
        this.returnRank = returnRank;
    }

    public ArrayList<Deviant> getDeviantList() {
        return deviantList;
    }

    public void setDeviantList(ArrayList<Deviant> deviantList) {
        this.deviantList = deviantList;
    }
}
