/*
 * Checks for a newer store release in the background and prompts on the UI thread. doInBackground
 * downloads the store page and returns the first version-like string, or null on any error;
 * onPostExecute compares it with the running version.
 */
package com.Selvedex.attendance.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the version name published on this app's store page and, when it differs from the
 * running one, asks the user to update.
 */
public class ForceUpdateAsync extends AsyncTask<String, String, String> {
    private final String currentVersion;
    private final Activity activity;

    public ForceUpdateAsync(String currentVersion, Activity activity) {
        this.currentVersion = currentVersion;
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        try (InputStream in = new URL("https://play.google.com/store/apps/details?hl=en&id=" + activity.getPackageName()).openStream()) {
            // The \A delimiter makes the whole stream one token, so next() returns the entire
            // page.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Matches text like [[["2.4.1"]] and captures 2.4.1; at least one dot is required, so
            // a bare number never matches.
            Matcher matcher = Pattern.compile("\\[\\[\\[\"(\\d+(\\.\\d+)+)\"\\]\\]").matcher(page);
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String latestVersion) {
        // This is a plain string comparison, so any difference in version names shows the dialog;
        // isFinishing stops it from showing on an activity that is closing.
        if (latestVersion != null && !latestVersion.equals(currentVersion) && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle("Update available")
                    .setMessage("A new version " + latestVersion + " is available.")
                    .setPositiveButton("Update", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName()))))
                    .show();
        }
    }
}
