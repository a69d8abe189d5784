package com.api.Model;

/**
 * One row of the phone directory list: type "Header" (name "x@Title") or "Child".
 */
public class PhoneModel {

    public String type;
    public String name;
    /**
     * "#RRGGBB".
     */
    public String namecolor;
    public String phone;
}
