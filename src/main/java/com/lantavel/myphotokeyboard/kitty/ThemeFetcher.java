/*
 * Downloads the JSON theme list for one package from the address in ThemeData.serverUrl, then
 * turns each array entry into a ThemeItem; readAll first drains the response body into a UTF-8
 * string.
 */
package com.lantavel.myphotokeyboard.kitty;

import com.lantavel.common.util.ThemeData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the theme server for a pack's theme list. Any failure throws.
 */
public class ThemeFetcher {

    public ThemeData.ThemeItem[] fetch(String packageName, String requestKey) throws Exception {
        // With serverUrl ending in a slash and package a.b, the path requested is a.b.json?key=
        // followed by the key exactly as given.
        URL url = new URL(ThemeData.serverUrl + packageName + ".json?key=" + requestKey);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // Any status other than 200, such as the 404 for a pack the server lacks, throws
            // before the body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            JSONArray array = new JSONArray(readAll(connection.getInputStream()));
            ThemeData.ThemeItem[] items = new ThemeData.ThemeItem[array.length()];
            for (int i = 0; i < items.length; i++) {
                JSONObject item = array.getJSONObject(i);
                // Each entry needs string fields name and preview, or getString throws
                // JSONException.
                items[i] = new ThemeData.ThemeItem(item.getString("name"), item.getString("preview"));
            }
            return items;
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
