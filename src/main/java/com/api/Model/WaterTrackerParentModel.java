/*
 * Groups WaterTrackerChildModel entries under one date label and a group quantity.
 */
package com.api.Model;

import java.util.ArrayList;

public class WaterTrackerParentModel {
    public String dateGroup;
    public String groupQuantityML;
    public ArrayList<WaterTrackerChildModel>childItem;
}
