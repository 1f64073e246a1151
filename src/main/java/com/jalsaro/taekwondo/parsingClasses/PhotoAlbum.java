package com.jalsaro.taekwondo.parsingClasses;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One photo album of the gallery list. Its keys are lowercase, as Photo's are.
 */
public class PhotoAlbum {

    private String Id;
    private String Description;
    private String Date;
    private String PreviewSrc;

    private static String TAG_ID = "id";
    private static String TAG_DESCRIPTION = "description";
    private static String TAG_DATE = "date";
    private static String TAG_PREVIEWSRC = "preview_src";

    /**
     * Unlike Photo, a missing key is thrown to the caller, which then leaves the album out.
     */
    public PhotoAlbum(JSONObject json) throws JSONException {
        Id = json.getString(TAG_ID);
        Description = json.getString(TAG_DESCRIPTION);
        Date = json.getString(TAG_DATE);
        PreviewSrc = json.getString(TAG_PREVIEWSRC);
    }

    public String getId() {
        return Id;
    }

    public String getDescription() {
        return Description;
    }

    public String getDate() {
        return Date;
    }

    public String getPreviewSrc() {
        return PreviewSrc;
    }
}
