/*
 * Holds one disease row built by SickReport.parseJson: the name, a level string equal to the index
 * of the outer sickList array the row came from, and four value strings copied from the WTY, WLY,
 * ATY and ALY keys, with no checking.
 */
package com.ixvomex.report.bean;

public class SickInfo {

    private String Name;
    private String Level;
    private String WTY;
    private String WLY;
    private String ATY;
    private String ALY;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getWTY() {
        return WTY;
    }

    public void setWTY(String WTY) {
        this.WTY = WTY;
    }

    public String getWLY() {
        return WLY;
    }

    public void setWLY(String WLY) {
        this.WLY = WLY;
    }

    public String getATY() {
        return ATY;
    }

    public void setATY(String ATY) {
        this.ATY = ATY;
    }

    public String getALY() {
        return ALY;
    }

    public void setALY(String ALY) {
        this.ALY = ALY;
    }
}
