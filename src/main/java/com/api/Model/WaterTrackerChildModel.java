/*
 * One water-tracker drink entry; every value, including quantities in ml and the day's totals, is
 * a string.
 */
package com.api.Model;

public class WaterTrackerChildModel {
    public String id;
    public String drink_list_time;
    public String drink_list_quantityml;
    public String drink_list_img;
    public String drink_list_total_ofday_quantityml;
    public String totalSameDateRow;
    public String drink_list_date;
}
