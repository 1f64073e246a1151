package com.jalsaro.taekwondo;

import org.json.JSONObject;

/**
 * The contacts come as one JSON object. The GET is JSONParserGet's; null stands for a failed
 * request or a body that is not a JSON object.
 */
public class ContactsJSONParserGet {

    public JSONObject getJSONFromUrl(String url) {
        try {
            return new JSONObject(JSONParserGet.get(url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
