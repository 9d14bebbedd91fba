/*
 * Holds the two taxi advertisements, parsed from JSON stored in a local file, along with the
 * version of that data. loadAdvisement reads the file and passes its text to parseAdvertisement,
 * which replaces taxiEmpty or taxiTake only for the entries present. version stays -1 until data
 * is parsed, and doExit sets it back to -1.
 */
package com.dalrolix.furong.commen.helper;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.model.Advertisement;
import com.dalrolix.furong.utils.FileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementHelper {

    public static Advertisement taxiTake = new Advertisement();

    public static Advertisement taxiEmpty = new Advertisement();

    public static int version = -1;

    /**
     * Resolved once, when the class loads, so every load reads the same file.
     */
    public static File advertisementFile = FileUtils.getAdvertisemtnFile();

    public static void doExit() {
        version = -1;
    }

    /**
     * The version is read first, and getInt throws if it is missing, so such a document leaves the
     * version and both ads untouched. Missing fields fall back to the org.json defaults: an empty
     * string or 0. Exceptions other than JSONException are not caught here and reach the caller.
     */
    public static void parseAdvertisement(String data) {
        try {
            JSONObject advertisement = new JSONObject(data);
            version = advertisement.getInt("version");
            if (advertisement.has("taxi_list")) {
                JSONObject taxi_list = advertisement.optJSONObject("taxi_list");
                if (taxi_list.has("taxi_empty")) {
                    JSONObject taxi_empty = taxi_list.optJSONObject("taxi_empty");

                    String light_md5 = taxi_empty.optString("light_md5");
                    String light_url = taxi_empty.optString("light_url");
                    String normal_md5 = taxi_empty.optString("normal_md5");
                    String normal_url = taxi_empty.optString("normal_url");
                    long start_time = taxi_empty.optLong("start_time");
                    long end_time = taxi_empty.optLong("end_time");

                    taxiEmpty = new Advertisement(start_time, end_time, light_url, light_md5, normal_url, normal_md5, R.drawable.ico_taxi_empty_normal, R.drawable.ico_taxi_empty_normal);
                }

                if (taxi_list.has("taxi_take")) {
                    JSONObject taxi_take = taxi_list.optJSONObject("taxi_take");

                    String light_take_md5 = taxi_take.optString("light_md5");
                    String light_take_url = taxi_take.optString("light_url");
                    String normal_take_md5 = taxi_take.optString("normal_md5");
                    String normal_take_url = taxi_take.optString("normal_url");
                    long start_take_time = taxi_take.optLong("start_time");
                    long end_take_time = taxi_take.optLong("end_time");

                    taxiTake = new Advertisement(start_take_time, end_take_time, light_take_url, light_take_md5, normal_take_url, normal_take_md5, R.drawable.ico_taxi_empty_normal, R.drawable.ico_taxi_empty_normal);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure, whether reading the file or escaping the parse, sets version to 0. That keeps a
     * failed load distinct from the -1 that means nothing has been loaded.
     */
    public static void loadAdvisement() {
        try {
            byte[] data = FileUtils.readFile(advertisementFile);
            parseAdvertisement(new String(data));
        } catch (Exception e) {
            e.printStackTrace();
            version = 0;
        }
    }
}
