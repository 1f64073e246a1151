package com.jalsaro.taekwondo;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a JSON array with one HTTP GET. Every caller checks for null, which stands for a failed
 * request or a body that is not a JSON array.
 */
public class JSONParserGet {

    public JSONArray getJSONFromUrl(String url) {
        try {
            return new JSONArray(get(url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The body of one GET of url, read as UTF-8. An answer other than 2xx throws IOException.
     */
    static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
