package com.ralmebex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceJSONParser {

    /** Receives a JSONObject and returns a list */
    public List<HashMap<String,String>> parse(JSONObject jObject){

        JSONArray jPlaces = null;
        try {
            /** Retrieves all the elements in the 'predictions' array */
            jPlaces = jObject.getJSONArray("predictions");
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<HashMap<String,String>>();
        }
        /** Invoking getPlaces with the array of json object
         * where each json object represent a place
         */
        return getPlaces(jPlaces);
    }

    private List<HashMap<String, String>> getPlaces(JSONArray jPlaces){
        // The result list keeps the order of the "predictions" array.
        int placesCount = jPlaces.length();
        List<HashMap<String, String>> placesList = new ArrayList<HashMap<String,String>>();
        HashMap<String, String> place = null;

        /** Taking each place, parses and adds to list object */
        for(int i=0; i<placesCount;i++){
            try {
                /** Call getPlace with place JSON object to parse the place */
                place = getPlace((JSONObject)jPlaces.get(i));
                placesList.add(place);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return placesList;
    }

    /** Parsing the Place JSON object */
    public HashMap<String, String> getPlace(JSONObject jPlace){

        // On a missing field the map comes back empty, because the puts run only after all three
        // reads succeed; getPlaces still adds that empty map to the list.
        HashMap<String, String> place = new HashMap<String, String>();
        String id="";
        String description="";

        String reference="";

        try {
            description = jPlace.getString("description");

            id = jPlace.getString("id");

            reference = jPlace.getString("reference");

            place.put("description", description);
            // Stored under the key "_id", not "id".
            place.put("_id",id);
            place.put("reference",reference);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return place;
    }
}
