/*
 * Stores an image source and its orientation as strings, filled directly or from the lowercase
 * JSON keys src and orientation.
 */
package com.jalsaro.taekwondo.parsingClasses;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo {

    private String Src;
    private String Orientation;

    /**
     * Unlike the capitalised keys in Address and Contact, these keys are lowercase.
     */
    private static String TAG_SRC = "src";
    private static String TAG_ORIENTATION = "orientation";

    public Photo(){}

    public Photo(String src, String orientation) {
        Src = src;
        Orientation = orientation;
    }

    /**
     * If src is missing, neither field is set. If only orientation is missing, Src is kept. The
     * exception is printed, never rethrown.
     */
    public Photo(JSONObject json) {
        try {
            Src = json.getString(TAG_SRC);
            Orientation = json.getString(TAG_ORIENTATION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getSrc() {
        return Src;
    }

    public void setSrc(String src) {
        Src = src;
    }

    public String getOrientation() {
        return Orientation;
    }

    public void setOrientation(String orientation) {
        Orientation = orientation;
    }
}
