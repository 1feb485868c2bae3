/*
 * Static helpers over the app's default SharedPreferences, for storing and reading strings and
 * ints by key, plus a connectivity check and a reader for the first text child of a DOM element.
 * AddNewBranch reads its login name, user name and server host through getPrefsData and checks
 * isOnline before each request.
 */
package com.Selvedex.attendance.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CommonMethod {

    /**
     * One static editor is shared by both setters; each call replaces it with a fresh editor and
     * applies at once.
     */
    private static SharedPreferences.Editor editor;
    public static Vector vectSortedHashtable = new Vector();
    public static int icount = 0;

    public static void setPrefsData(Context context, String tagName, String tagValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putString(tagName, tagValue);
        // apply updates the in-memory preferences immediately and writes to disk in the
        // background, so a following getPrefsData already sees the new value.
        editor.apply();
    }
    public static void setIntPrefData(Context context, String tagName, int tagValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putInt(tagName, tagValue);
        editor.apply();
    }
    public static int getIntPrefData(Context context, String tagName, int defaultVal) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // SharedPreferences.getInt throws ClassCastException if the key holds a non-int value,
        // such as one stored through setPrefsData.
        return preferences.getInt(tagName, defaultVal);
    }

    public static String getPrefsData(Context context, String tagName, String defaultVal) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(tagName, defaultVal);
    }

    /**
     * Returns true when the active network is connected or still connecting, and false when there
     * is no active network or no connectivity service.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null)
                return ni.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Returns the value of the first TEXT_NODE child, skipping others; for example, with children
     * an element b and then text x it returns "x". A null element, no children, or no text child
     * gives "".
     */
    public static  String getCharacterDataFromElement(Element e) {
        if (e != null && e.hasChildNodes()) {
            for (Node child = e.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.TEXT_NODE) {
                    return child.getNodeValue();
                }
            }
        }
        return "";
    }

}
