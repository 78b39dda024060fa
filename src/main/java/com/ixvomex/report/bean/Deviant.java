package com.ixvomex.report.bean;

/**
 * One abnormal check item of a return entry: the item's name and its measured value.
 */
public class Deviant {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
