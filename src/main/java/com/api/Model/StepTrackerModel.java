package com.api.Model;

/**
 * Plain holder of one step-tracking record, with every value kept as a string.
 */
public class StepTrackerModel {
    public String time;
    public String Calories;
    public String Step_Count;

    public String total_distance;
    public String Average_Speed;
    public String step_time_record;


}
