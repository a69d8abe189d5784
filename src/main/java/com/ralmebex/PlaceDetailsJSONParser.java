/*
 * Pulls the latitude and longitude of the first entry of a "results" array out of a JSON response,
 * and returns them as strings under "lat" and "lng" in a one-element list.
 */
package com.ralmebex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceDetailsJSONParser {

    public List<HashMap<String, String>> parse(JSONObject jsonObject){
        // Zero is the fallback: when a lookup or cast fails, the exception is printed and the list
        // still holds one map.
        Double lat = 0.0;
        Double lng = 0.0;
        HashMap<String, String> hm = new HashMap<String, String>();
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        try {
            // An empty results array or a value that is not a Double throws here; because lat is
            // read first, a failure at this point leaves both coordinates at "0.0".
            lat = (Double)((JSONArray)jsonObject.getJSONArray("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location")
                    .get("lat");

            lng = (Double)((JSONArray)jsonObject.getJSONArray("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location")
                    .get("lng");

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        hm.put("lat", Double.toString(lat));
        hm.put("lng", Double.toString(lng));

        list.add(hm);

        return list;
    }
}
