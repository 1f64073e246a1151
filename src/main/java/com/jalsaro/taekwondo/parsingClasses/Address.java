/*
 * Holds one postal and contact address as six text fields, which can be filled directly, through
 * setters, or by reading same-named keys from a JSON object. Nothing is validated or parsed beyond
 * copying strings.
 */
package com.jalsaro.taekwondo.parsingClasses;

import org.json.JSONException;
import org.json.JSONObject;

public class Address {

    private String Description;
    private String Region;
    private String Location;
    private String Street;
    private String BeforeEmail;
    private String Email;

    /**
     * JSON key names looked up by the JSON constructor; lookup is case-sensitive, so each key must
     * match the incoming object exactly.
     */
    private static String TAG_DESCRIPTION = "Description";
    private static String TAG_REGION = "Region";
    private static String TAG_LOCATION = "Location";
    private static String TAG_STREET = "Street";
    private static String TAG_BEFOREEMAIL = "BeforeEmail";
    private static String TAG_EMAIL = "Email";

    public Address(String description, String region, String location,
                   String street, String beforeEmail, String email){
        Description = description;
        Region = region;
        Location = location;
        Street = street;
        BeforeEmail = beforeEmail;
        Email = email;
    }

    /**
     * Reads the keys in field order and stops at the first one that is missing, because getString
     * throws JSONException. Fields read before that point keep their values and the rest stay
     * null. The exception is caught and only printed, so the constructor never fails and callers
     * get a partly filled Address without any signal.
     */
    public Address(JSONObject address) {
        try {
            Description = address.getString(TAG_DESCRIPTION);
            Region = address.getString(TAG_REGION);
            Location =address.getString(TAG_LOCATION);
            Street = address.getString(TAG_STREET);
            BeforeEmail = address.getString(TAG_BEFOREEMAIL);
            Email = address.getString(TAG_EMAIL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Address() {
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getBeforeEmail() {
        return BeforeEmail;
    }

    public void setBeforeEmail(String beforeEmail) {
        BeforeEmail = beforeEmail;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
