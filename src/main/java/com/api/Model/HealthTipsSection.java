/*
 * Plain holder pairing one HealthTipsModel with a section label and a hideline flag that is false
 * by default.
 */
package com.api.Model;

public class HealthTipsSection {

    public HealthTipsModel healthObj;

    public boolean hideline=false;

    public String Section;
}
