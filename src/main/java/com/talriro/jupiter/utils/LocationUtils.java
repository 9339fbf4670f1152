/*
 * Reads the cached network-provider location and formats it as JSON. It never asks for a fresh
 * fix, so the result can be old or null.
 */
package com.talriro.jupiter.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last known network location, for the native monitor.
 */
public class LocationUtils {

    private LocationManager locationManager;

    public LocationUtils(Context context) {
        // Looked up once; the manager is reused by every later call.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * null when there is no network fix or the location permission is missing.
     */
    public Location getCurrentNetLocation() {
        try {
            // SecurityException means the location permission is missing; IllegalArgumentException
            // means the device has no network provider. Both give null.
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * {"latitude":..,"longitude":..}, or "" for a null location.
     */
    public String getLocationStr(Location location) {
        if (location == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", location.getLatitude());
            json.put("longitude", location.getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // org.json rejects NaN and infinite doubles, so a failed put is only printed and the JSON
        // built so far is returned, for example {}.
        return json.toString();
    }
}
