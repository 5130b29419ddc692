// Stand-in for the Huawei AppGallery Connect config reader (part of a push service, not to be had here): reads values such as "client/app_id" from the app's assets/agconnect-services.json.
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AGConnectServicesConfig {
    private final JSONObject config;

    private AGConnectServicesConfig(JSONObject config) {
        this.config = config;
    }

    /** An app without the config file gets an empty config. */
    public static AGConnectServicesConfig fromContext(Context context) {
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new AGConnectServicesConfig(new JSONObject(out.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            return new AGConnectServicesConfig(new JSONObject());
        }
    }

    /** The value at a "/"-separated path, or null if there is none. */
    public String getString(String path) {
        JSONObject node = config;
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1 && node != null; i++) {
            node = node.optJSONObject(parts[i]);
        }
        return node == null ? null : node.optString(parts[parts.length - 1], null);
    }
}
