/*
 * Marks a user's attendance from the device: it shows the current position on a map, captures a
 * camera photo, and sends both to a SOAP web service. When online, the upload carries the Base64
 * JPEG, coordinates, a stored address, the Android ID and a timestamp; when offline, the same data
 * is saved to the local database instead. The map's location listener drives the flow: each fix
 * stores the coordinates, sets the mock flag, enables the capture button and wires its click
 * handler. The click leads, through an optional remark dialog and permission checks, to the
 * camera, then to onActivityResult and MarkAttendace. The stored domain name picks the endpoint
 * and whether remarks are sent, and a background scan of installed app labels sets the found flag
 * that prefixes "Fake GPS : " to the address.
 */
package com.Selvedex.attendance.dashboard.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Selvedex.attendance.R;
import com.Selvedex.attendance.gps.GPSTracker;
import com.Selvedex.attendance.gps.GetAddressTask;
import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.utils.Constants;
import com.Selvedex.attendance.utils.DatabaseHandler;
import com.Selvedex.attendance.utils.ImagePickerActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MarkAttendance extends FragmentActivity implements OnMapReadyCallback, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMyLocationButtonClickListener, View.OnClickListener {
    /**
     * Assigned in onMapReady and null before it, so map-type changes made earlier fail inside
     * maptypeView's try block.
     */
    private GoogleMap map;
    /**
     * Used only for the location-settings check in onCreate; it is built once per activity
     * instance.
     */
    private GoogleApiClient googleApiClient;
    private static final int CAMERA_REQUEST_UPLOAD = 5001;
    /**
     * Kept across configuration changes through onSaveInstanceState and onRestoreInstanceState.
     */
    private Uri fileUri;
    private static final String TAG = "MarkAttendance";
    private TextView locationText;
    private String results;
    /**
     * Shared by all three steps of the upload task: created and shown in onPreExecute, and
     * dismissed in doInBackground and again in onPostExecute.
     */
    private ProgressDialog pDialog;
    Handler mHandler;
    /**
     * Cleared after each upload completes in onPostExecute.
     */
    private ImageView IVUser;
    private Bitmap bitmap;
    /**
     * Status text of the latest fix; it is static, so it outlives this activity instance.
     */
    public static String location2;
    public byte[] b;
    private Button btnCapturePicture;
    /**
     * remarkValue is filled only by the remark dialog's OK button and is null until then; it is
     * sent or saved only for the one domain that shows that dialog.
     */
    String loginUser, password, username, remarkValue, addressIs;
    SimpleDateFormat sdf;
    /**
     * sTemp2 is the offline save timestamp; ImageData is the Base64 photo set by onActivityResult
     * and read by both the upload and the local save.
     */
    String sTemp2, ImageData;
    /**
     * Address1 is overwritten from preferences in MarkAttendace just before use, so the value set
     * by callBackDataFromAsyncTask is only the latest lookup shown on screen. imeinumber holds the
     * Android ID from getAndroidId.
     */
    private String Address1, imeinumber;

    /**
     * Written by the map location listener and 0.0 until the first fix, so an early upload would
     * carry zeros.
     */
    private double latitude, longitude;

    private Context mContext;
    /**
     * Rebuilt from scratch by each GetInstallApps run.
     */
    ArrayList<String> installedapplist;
    private DatabaseHandler dbHandlers;
    TelephonyManager tm;

    /**
     * Request code passed by permissionChecker; onRequestPermissionsResult does not branch on it.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    private TextView addressText;

    /**
     * Namespace, action and method name of the SOAP call; onCreate overwrites the action and
     * method name to match the chosen endpoint.
     */
    private String NAMESPACE = "http://tempuri.org/";
    private String SOAP_ACTION = "http://tempuri.org/MarkGpsAttendancewithPhotonew";
    private String USER_LOGIN_METHOD_NAME = "MarkGpsAttendancewithPhotonew";
    //api link
    public String URL = "";

    /**
     * Recomputed on every location fix; while true, the capture button shows a refusal dialog
     * instead of opening the camera.
     */
    boolean isMock = false;
    GPSTracker gps;
    /**
     * domainName comes from preferences and decides the endpoint, the remark flow and which remark
     * value is stored offline.
     */
    String domainName, isExaption;
    Location locationdata;
    /**
     * Set by GetInstallApps on a background thread and read by MarkAttendace and the upload task;
     * true when any installed app label contains "Fake".
     */
    boolean found = false;
    public static String address;
    List<ResolveInfo> pkgAppsList;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Hiding Title bar of this activity screen
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // requestWindowFeature must run before setContentView, or Android throws when content
            // has already been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_mark_attendance);
            mContext = this;
            tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
            //Get server domain ip address
            domainName = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_IP, "");
            Log.i(this.getClass().getName(), "domain ip is " + domainName);
            //Connect to location services and ask the user to turn on location if needed
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).build();
                googleApiClient.connect();
                // Balanced power at a 30 s interval with a 5 s fastest interval; here the request
                // only serves the settings check and does not subscribe to updates.
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);
                // Asks for the enable-location dialog to be offered whenever settings need a
                // change.
                builder.setAlwaysShow(true);

                PendingResult<LocationSettingsResult> result =
                        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                // SUCCESS goes on to the camera and storage permission check. RESOLUTION_REQUIRED
                // opens the system dialog under request code 1000, whose result reaches
                // onActivityResult, where only REQUEST_IMAGE_CAPTURE is handled.
                // SETTINGS_CHANGE_UNAVAILABLE shows a raw status toast.
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        final LocationSettingsStates state = result.getLocationSettingsStates();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                checkPermissGrant();
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // Show the dialog asking the user to turn on location
                                    status.startResolutionForResult(MarkAttendance.this, 1000);
                                } catch (IntentSender.SendIntentException e) {
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                Toast.makeText(MarkAttendance.this, "SETTINGS_CHANGE_UNAVAILABLE", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });

            }

            locationText = findViewById(R.id.location);
            addressText = findViewById(R.id.address);
            // Requests the map asynchronously; everything that depends on location starts in
            // onMapReady.
            MymapFragment();
            // One fixed domain uses the operation with a "new" suffix, which also takes three
            // remark fields; every other domain uses the base operation without remarks.
            if (domainName.equalsIgnoreCase("hr-portal.example")) {
                URL = "http://" + CommonMethod.getPrefsData(mContext, Constants.PREF_USER_IP, "") + "/android.asmx?op=MarkGpsAttendancewithPhotonew";
                SOAP_ACTION = "http://tempuri.org/MarkGpsAttendancewithPhotonew";
                USER_LOGIN_METHOD_NAME = "MarkGpsAttendancewithPhotonew";
            } else {
                URL = "http://" + CommonMethod.getPrefsData(mContext, Constants.PREF_USER_IP, "") + "/android.asmx?op=MarkGpsAttendancewithPhoto";
                SOAP_ACTION = "http://tempuri.org/MarkGpsAttendancewithPhoto";
                USER_LOGIN_METHOD_NAME = "MarkGpsAttendancewithPhoto";
            }
            mHandler = new Handler();
            IVUser = findViewById(R.id.iv_userimage);
            btnCapturePicture = findViewById(R.id.btnCapturePicture);
            final TextView mapType = findViewById(R.id.btn_map_type);
            mapType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    maptypeView();
                }
            });

            // The return value is discarded here; the automatic-time check that matters runs again
            // at each capture attempt.
            isTimeAutomatic(mContext);
            dbHandlers = new DatabaseHandler(this);
        } catch (Exception e) {

        }
        // Runs outside the try block, so the Android ID is read even if setup above threw.
        imeinumber = getAndroidId();
    }

    private void maptypeView() {
        // Labels double as the match keys in the click handler, so renaming one requires changing
        // both places.
        final CharSequence[] options = {"Normal", "Hybrid", "Satellite"};

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Map Type");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                try {
                    if (options[item].equals("Normal")) {
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                    } else if (options[item].equals("Hybrid")) {
                        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                    } else if (options[item].equals("Satellite")) {
                        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(e.toString() + "  catchdata2");
                    Toasty.error(mContext, "Something went wrong. Please try again.  " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.show();
    }

    /**
     * Builds the installed-app label list off the UI thread and reports only through the found
     * field; doInBackground returns an empty string and there is no onPostExecute.
     */
    class GetInstallApps extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                final PackageManager pm = mContext.getPackageManager();
                installedapplist = new ArrayList<String>();
                //get a list of installed apps.
                List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                for (ApplicationInfo packageInfo : packages) {
                    String name = pm.getApplicationLabel(packageInfo).toString();
                    Log.e(TAG, "getInstalledApps: " + name);
                    installedapplist.add(name);
                }
                // Reset before scanning, so a rescan on resume clears a result from an earlier
                // run.
                found = false;
                for (int i = 0; i < installedapplist.size(); i++) {
                    // A case-sensitive substring test: a label containing "Fake" sets the flag,
                    // while one containing only "fake" does not.
                    if (installedapplist.get(i).contains("Fake")) {
                        found = true;
                    }
                }
                Log.e(TAG, "doInBackground: fake app found is  " + found);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //getting all app installed on the users device
        Log.i(this.getClass().getName(), "kaku..................... ");
        // Runs on every resume, so an app installed or removed while the activity was paused is
        // picked up before the next upload.
        new GetInstallApps().execute();
    }

    private void dispatchTakePictureIntent() {
        try {
            // No output URI is given, so the camera returns only a small bitmap in the "data"
            // extra, which onActivityResult reads.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Passes 1 under a camera-facing key as a hint for the front camera; the result comes
            // back with REQUEST_IMAGE_CAPTURE.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MarkAttendance.this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /***** Sets up the map if it is possible to do so *****/
    private void MymapFragment() {
        // Assumes the layout contains the map fragment; getMapAsync later calls onMapReady on this
        // activity.
        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    private void checkPermissGrant() {
        // If either camera or storage permission is missing, the capture button is greyed and
        // disabled until the next location fix re-enables it. The request uses code 0.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            btnCapturePicture.setEnabled(false);
            btnCapturePicture.setBackgroundColor(Color.GRAY);
            ActivityCompat.requestPermissions(MarkAttendance.this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // When neither fine nor coarse location is granted, all permissions are requested and
        // setup stops; onRequestPermissionsResult then reloads the map, which calls this method
        // again.
        map = googleMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionChecker();
            return;
        }

        // Turning on the my-location layer is what produces the location-change callbacks this
        // activity relies on.
        map.setMyLocationEnabled(true);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.setMyLocationEnabled(true);
        // Registers the listener that handles each fix; the coordinates, the capture button and
        // the mock check all depend on it.
        map.setOnMyLocationChangeListener(myLocationChangeListener());
        map.setOnMyLocationButtonClickListener(this);


    }

    /**
     * Not cancelable, and only an OK button exists, so the remark step can be left only by
     * pressing OK.
     */
    public void dialogRemark() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View mView = layoutInflaterAndroid.inflate(R.layout.remark_dialog, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mView);
        final EditText userInputDialogEditText = mView.findViewById(R.id.editTextDialogUserInput);
        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogBox, int id) {
                        if (isTimeAutomatic(mContext)) {
                            // Apostrophes and then commas become spaces: "Site A, client's office"
                            // trims to the same text, becomes "Site A, client s office", and ends
                            // as "Site A  client s office".
                            remarkValue = "" + userInputDialogEditText.getText().toString().trim().replace("'", " ");
                            remarkValue = "" + remarkValue.replace(",", " ");
                            System.out.println(remarkValue + "  remartkvalue");
                            // From API 25 on, the camera opens only when checkGpsPerm confirms
                            // camera, storage and both location permissions; otherwise they are
                            // requested again. Older versions go straight to the camera.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                if (checkGpsPerm()) {
                                    dispatchTakePictureIntent();
                                } else {
                                    permissionChecker();
                                }
                            } else {
                                System.out.println("princiii11");
                                dispatchTakePictureIntent();
                            }

                        } else {
                            Toast.makeText(mContext, "Before mark attendance you have to enable Automatic Date & Time from setting.", Toast.LENGTH_LONG).show();
                            // Opens system date settings under request code 0, which
                            // onActivityResult ignores.
                            startActivityForResult(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS), 0);
                        }
                    }
                });

        AlertDialog alertDialog = alertDialogBuilderUserInput.create();
        alertDialog.show();
    }


    @Override
    public boolean onMyLocationButtonClick() {
        myLocationChangeListener();
        // Returning false lets the map run its default behaviour of centring on the user; the
        // listener built on the line above is not registered.
        return false;
    }


    private GoogleMap.OnMyLocationChangeListener myLocationChangeListener() {
        return new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Clears earlier markers so only the latest position is shown.
                map.clear();
                locationText.setVisibility(View.VISIBLE);
                addressText.setVisibility(View.VISIBLE);
                // Each fix re-enables the button that checkPermissGrant may have disabled.
                btnCapturePicture.setEnabled(true);
                btnCapturePicture.setBackground(ContextCompat.getDrawable(MarkAttendance.this, R.drawable.orange_button_background));
                LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                MarkerOptions options = new MarkerOptions().position(loc).title("Current Position")
                        .snippet("Latitude:" + latitude + "," + "Longitude:" + longitude);
                map.addMarker(options);
                CameraUpdate update = CameraUpdateFactory.newLatLng(loc);
                CameraUpdateFactory.zoomBy(4);
                map.moveCamera(update);
                // The camera first jumps to the fix without changing zoom, then animates to
                // street-level zoom 18.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 18));
                location2 = "You are at [Lat: " + latitude + " ; Long: " + longitude + " ]";
                locationText.setText(location2);
                locationdata = location;
                // From API 18 on, the fix itself reports whether it came from a mock provider.
                // Older versions read the global mock-location setting, and any value other than
                // "0" counts as mock.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    System.out.println("yess");
                    isMock = locationdata.isFromMockProvider();
                } else {
                    System.out.println("yesssss");
                    isMock = !Settings.Secure.getString(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
                }
                // Replaced on every fix. A click checks, in order: a mock fix shows the refusal
                // dialog; automatic time off shows a toast and opens date settings; the special
                // domain opens the remark dialog; any other domain opens the camera, gated on API
                // 25+ by the permission check.
                btnCapturePicture.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onClick(View v) {

                        if (!isMock) {
                            if (isTimeAutomatic(mContext)) {
                                if (domainName.equalsIgnoreCase("hr-portal.example")) {
                                    dialogRemark();
                                } else {
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                        if (checkGpsPerm()) {
                                            dispatchTakePictureIntent();
                                        } else {
                                            permissionChecker();
                                        }
                                    } else {
                                        dispatchTakePictureIntent();
                                    }
                                }

                            } else {
                                Toast.makeText(mContext, "Before mark attendance you have to enable Automatic Date & Time from setting.", Toast.LENGTH_LONG).show();
                                startActivityForResult(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS), 0);
                            }
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MarkAttendance.this);
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("");
                            alertDialog.setMessage("You can't mark the FAKE Attendance");
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.create().show();
                        }
                    }
                });
                // Starts a reverse address lookup for the new coordinates, passing them as decimal
                // strings and this activity as its context.
                GetAddressTask asyncTask = new GetAddressTask(MarkAttendance.this);
                asyncTask.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude)});
            }
        };
    }


    private String getAndroidId() {
        // Serves as the device identifier sent as "Imei" and saved offline.
        return Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * The connection and location-listener callbacks below are empty because the interfaces
     * require them; location handling goes through the map listener instead.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Receives the address looked up from latitude and longitude.
     */
    public void callBackDataFromAsyncTask(String result) {
        // Updates the on-screen address; the upload reads its address from preferences in
        // MarkAttendace instead.
        Log.e(TAG, "callBackDataFromAsyncTask: " + result);
        Address1 = result;
        addressIs = result;
        addressText.setText(result);
    }

    public void onLocationChanged(Location location) {

    }

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public void onProviderEnabled(String provider) {

    }

    public void onProviderDisabled(String provider) {

    }

    /**
     * Saving Current state of activity if needed
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save file url in bundle as it will be null on screen orientation
        // changes
        outState.putParcelable("file_uri", fileUri);
    }

    /**
     * Retrieving the value from saved Instance State
     **/
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    /**
     * Shared by dispatchTakePictureIntent and the check in onActivityResult, so both must keep the
     * same value.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;

    /**
     * Rotates about the origin, and createBitmap shifts the result back into bounds with filtering
     * on; rotating a 640x480 bitmap by 90 gives a 480x640 bitmap.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Encodes the captured photo and marks attendance with it
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from location settings (1000), date settings or cancelled captures are ignored.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            // The thumbnail bitmap the camera puts in the "data" extra, since no output file was
            // requested.
            Bitmap photo = (Bitmap) extras.get("data");
            ImageData = encodeTobase64(photo);
            Log.e(TAG, "onActivityResult: " + ImageData);
            // Attendance is sent or saved only when encoding produced text.
            if (!ImageData.equalsIgnoreCase("")) {
                MarkAttendace();
            } else {
                Toast.makeText(MarkAttendance.this, "Something went wrong with data.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void launchCameraIntent() {
        // Asks the picker activity for a 1:1 crop with width and height capped at 1000, returned
        // under request code 100.
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        startActivityForResult(intent, 100);
    }

    public void enableStrictMode() {
        // Permits every operation, including network, on the calling thread; it is called from the
        // upload task's worker thread before the SOAP call.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    public String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 50 keeps the Base64 payload small; DEFAULT flags wrap the encoded text
        // with line breaks every 76 characters.
        image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    public boolean containsIgnoreCase(String str, String searchStr) {
        // An empty search text matches anything; a null or empty str then gives false.
        if (searchStr.equals("")) return true;
        if (str == null || searchStr == null || str.equals(""))
            return false;
        // LITERAL treats the search text as plain characters, and + combines the two distinct flag
        // bits like |, so ("Fake GPS Pro", "gps") finds a match.
        Pattern pattern = Pattern.compile(searchStr, Pattern.CASE_INSENSITIVE + Pattern.LITERAL);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    public void MarkAttendace() {
        Log.i(MarkAttendance.this.getClass().getName(), "VALUE FORM ADDRESS" + CommonMethod.getPrefsData(mContext, Constants.ATTENDANCE_ADDRESS,
                ""));

        // Reads the address saved in preferences, which replaces the value from
        // callBackDataFromAsyncTask.
        Address1 = CommonMethod.getPrefsData(mContext, Constants.ATTENDANCE_ADDRESS, "");
        Log.i(MarkAttendance.this.getClass().getName(), "Now address iss" + Address1);
        // Online: requires GPSTracker to report location available and an address without the
        // "Please wait" placeholder before starting the upload. Offline: saves a local record for
        // later sync.
        if (CommonMethod.isOnline(mContext)) {
            gps = new GPSTracker(MarkAttendance.this);
            if (gps.canGetLocation()) {
                if (Address1 != null) {
                    // The placeholder text means the address was never resolved, so the upload is
                    // refused with a GPS warning.
                    if (Address1.contains("Please wait.........")) {
                        Toasty.error(MarkAttendance.this, "Your  Phone GPS doesn't work Properly. Please check your GPS first and Try Again...", Toast.LENGTH_LONG).show();
                    } else {
                        new UpdateAttendanceMarkAynskTask().execute("");
                    }
                } else if (Address1 == null) {
                    Toasty.info(MarkAttendance.this, "No address found!", Toast.LENGTH_LONG).show();
                } else {
                    Toasty.error(MarkAttendance.this, "Error Invalid address please try again later!", Toast.LENGTH_LONG).show();
                }


            } else {
                // No location source is available, so GPSTracker shows its settings prompt and
                // nothing is sent.
                gps.showSettingsAlert();
            }
        } else {
            // Offline timestamp in English month/day/year with 24-hour time, the same pattern the
            // online upload uses for temp2.
            sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.ENGLISH);
            sTemp2 = sdf.format(System.currentTimeMillis());
            loginUser = CommonMethod.getPrefsData(mContext, Constants.PREF_LOGIN_NAME, "");
            username = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_NAME, "");
            // Reads the domain again into a local variable that shadows the field for the rest of
            // the method.
            String domainName = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_IP, "");
            Log.d(MarkAttendance.this.getClass().getName(), "loginUser=" + loginUser);
            Log.d(MarkAttendance.this.getClass().getName(), "username=" + username);
            Log.d(MarkAttendance.this.getClass().getName(), "DATE=" + sTemp2);
            Log.d(MarkAttendance.this.getClass().getName(), "imeinumber=" + imeinumber);
            Log.d(MarkAttendance.this.getClass().getName(), "latitude=" + latitude);
            Log.d(MarkAttendance.this.getClass().getName(), "longitude =" + longitude);
            Log.d(MarkAttendance.this.getClass().getName(), "Address1=" + Address1);
            Log.d(MarkAttendance.this.getClass().getName(), "ImageData=" + ImageData);
            Log.e(TAG, "MarkAttendace:  " + found);
            // In the fake-app case the prefix comes first, then the cleanup: "12, Main St" becomes
            // "Fake GPS : 12  Main St", with apostrophes and commas turned into spaces like the
            // remark.
            if (found) {
                Address1 = "Fake GPS : " + Address1;
                Address1 = "" + Address1.trim().replace("'", " ");
                this.Address1 = "" + this.Address1.replace(",", " ");
            } else {
                this.Address1 = "" + this.Address1.trim().replace("'", " ");
                this.Address1 = "" + this.Address1.replace(",", " ");
            }
            // The special domain stores the typed remark and others store "N/A"; the fifth
            // argument is always "0", and resetting sync_call to 0 on both branches leaves the
            // sync flag in its reset state.
            if (domainName.equalsIgnoreCase("hr-portal.example")) {
                dbHandlers.saveAttendanceInLocal(domainName, loginUser, username, sTemp2, "0", imeinumber, "" + latitude, "" + longitude, Address1, ImageData, remarkValue);
                CommonMethod.setIntPrefData(mContext, "sync_call", 0);
            } else {
                dbHandlers.saveAttendanceInLocal(domainName, loginUser, username, sTemp2, "0", imeinumber, "" + latitude, "" + longitude, Address1, ImageData, "N/A");
                CommonMethod.setIntPrefData(mContext, "sync_call", 0);
            }
            Toasty.success(MarkAttendance.this, "You are not connected to internet, attendance will save in local. when internet available your attendance automatically mark.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Shows a dialog prefilled with the current coordinates and an empty distance field; the
        // Update button only closes it, and nothing typed is read back or stored.
        final MyAlertDialog dialog = new MyAlertDialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.set_distance_view, null);
        final EditText latEditText = view.findViewById(R.id.latitude);
        final EditText lngEditText = view.findViewById(R.id.longitude);
        latEditText.setText("" + latitude);
        lngEditText.setText("" + longitude);
        final EditText distanceEditText = view.findViewById(R.id.distance);
        view.findViewById(R.id.updateBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled only when all three fields report non-null text;
                // otherwise a warning names the first field missing.
                if (latEditText.getText() == null || lngEditText.getText() == null || distanceEditText.getText() == null) {
                    if (latEditText.getText() == null) {
                        Toasty.warning(MarkAttendance.this, "Type an valid latitude value", Toast.LENGTH_SHORT).show();
                    } else if (lngEditText.getText() == null) {
                        Toasty.warning(MarkAttendance.this, "Type an valid longitude value", Toast.LENGTH_SHORT).show();
                    } else if (distanceEditText.getText() == null) {
                        Toasty.warning(MarkAttendance.this, "Type an valid distance value", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog.cancel();
                }
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Class to set the view of my alert dialog
     **/
    public class MyAlertDialog extends android.app.AlertDialog {

        protected MyAlertDialog(Context context) {
            super(context);
        }

    }

    private void permissionChecker() {
        // Uses the framework requestPermissions available from API 23; the results arrive in
        // onRequestPermissionsResult with code 124.
        requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.ACCESS_MEDIA_LOCATION}, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Ignores the request code and the grant array; whenever either location permission is now
        // held, the map is reloaded so onMapReady can enable the location layer. This also runs
        // after the code-0 request from checkPermissGrant.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            MymapFragment();
        }

    }

    private boolean checkGpsPerm() {
        int gps_cameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int gps_WritepExtrnalStorage = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int gps_permissionFineLoc = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int gps_permissionLoc = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        // True only if camera, write storage, fine and coarse location are all granted.
        return gps_cameraPermission == PackageManager.PERMISSION_GRANTED && gps_WritepExtrnalStorage == PackageManager.PERMISSION_GRANTED && gps_permissionFineLoc == PackageManager.PERMISSION_GRANTED && gps_permissionLoc == PackageManager.PERMISSION_GRANTED;
    }

    public void setSettingsAutomaticDateTimeIfNeeded() {
        // Reads the global auto-time flag and writes "1" only when it is "0".
        String autoTime = Settings.Global.getString(getContentResolver(), Settings.Global.AUTO_TIME);
        if (autoTime.contentEquals("0"))
            Settings.Global.putString(getContentResolver(), Settings.Global.AUTO_TIME, "1");
    }

    public static boolean isTimeAutomatic(Context c) {
        // API 17+ reads the Global setting, older versions the System one; a missing value
        // defaults to 0, and only exactly 1 counts as automatic.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) != 1) {
                return false;
            }
        } else {
            if (Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) != 1) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Runs the online upload: a blocking progress dialog on the UI thread, the SOAP call on a
     * worker thread, then a result toast back on the UI thread.
     */
    private class UpdateAttendanceMarkAynskTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                enableStrictMode();
                // Credentials and names are re-read from preferences on each upload, so changes
                // saved elsewhere take effect without restarting this activity.
                loginUser = CommonMethod.getPrefsData(mContext, Constants.PREF_LOGIN_NAME, "");
                username = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_NAME, "");
                password = CommonMethod.getPrefsData(mContext, Constants.PREF_PASSWORD, "");
                imeinumber = getAndroidId();
                Log.e(TAG, "doInBackground: " + imeinumber);
                String lat = Double.toString(latitude);
                String log = Double.toString(longitude);
                String add = Address1;
                // Properties go in this order: loginname, username, pwd, lan, log, Photo, Imei,
                // temp1, then remark1 to remark3 for the special domain only, then temp2.
                SoapObject request = new SoapObject(NAMESPACE, USER_LOGIN_METHOD_NAME);
                PropertyInfo pi = new PropertyInfo();
                pi.setName("loginname");
                pi.setValue(loginUser);
                pi.setType(String.class);
                request.addProperty(pi);
                PropertyInfo pi2 = new PropertyInfo();
                pi2.setName("username");
                pi2.setValue(username);
                pi2.setType(String.class);
                request.addProperty(pi2);
                PropertyInfo pi4 = new PropertyInfo();
                pi4.setName("pwd");
                pi4.setValue(password);
                pi4.setType(String.class);
                request.addProperty(pi4);
                PropertyInfo pi7 = new PropertyInfo();
                pi7.setName("lan");
                pi7.setValue(lat);
                pi7.setType(String.class);
                request.addProperty(pi7);
                PropertyInfo pi8 = new PropertyInfo();
                pi8.setName("log");
                pi8.setValue(log);
                pi8.setType(String.class);
                request.addProperty(pi8);
                PropertyInfo pi9 = new PropertyInfo();
                pi9.setName("Photo");
                pi9.setValue(ImageData);
                pi9.setType(String.class);
                request.addProperty(pi9);
                PropertyInfo pi11 = new PropertyInfo();
                pi11.setName("Imei");
                pi11.setValue(getAndroidId());
                pi11.setType(String.class);
                request.addProperty(pi11);
                // temp1 carries the preference address, prefixed with "Fake GPS : " when a
                // fake-named app was found; unlike the offline path, apostrophes and commas are
                // left as they are.
                if (found) {
                    PropertyInfo pi12 = new PropertyInfo();
                    pi12.setName("temp1");
                    pi12.setValue("Fake GPS : " + add);
                    pi12.setType(String.class);
                    request.addProperty(pi12);
                    Log.e(TAG, "doInBackground: " + add);
                } else {
                    PropertyInfo pi12 = new PropertyInfo();
                    pi12.setName("temp1");
                    pi12.setValue(add);
                    pi12.setType(String.class);
                    request.addProperty(pi12);
                    Log.e(TAG, "doInBackground: " + add);
                }
                // Only the "new" operation chosen for this domain in onCreate takes remark fields;
                // remark2 and remark3 are always sent empty.
                if (domainName.equalsIgnoreCase("hr-portal.example")) {
                    PropertyInfo pi13 = new PropertyInfo();
                    pi13.setName("remark1");
                    pi13.setValue(remarkValue);
                    pi13.setType(String.class);
                    request.addProperty(pi13);

                    PropertyInfo pi14 = new PropertyInfo();
                    pi14.setName("remark2");
                    pi14.setValue("");
                    pi14.setType(String.class);
                    request.addProperty(pi14);

                    PropertyInfo pi15 = new PropertyInfo();
                    pi15.setName("remark3");
                    pi15.setValue("");
                    pi15.setType(String.class);
                    request.addProperty(pi15);
                }


                // temp2 is the time of sending, not the time of capture, in the same pattern as
                // the offline record.
                String currentDate = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.ENGLISH).format(System.currentTimeMillis());

                PropertyInfo pi6 = new PropertyInfo();
                pi6.setName("temp2");
                pi6.setValue(currentDate);
                pi6.setType(String.class);
                request.addProperty(pi6);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // SOAP 1.1 with ksoap2's dotNet flag, which selects the encoding style expected by
                // ASMX services.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                Log.e(TAG, "doInBackground: " + URL);
                // Debug mode makes the transport keep request and response dumps.
                androidHttpTransport.debug = true;
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // The response must be a complex SoapObject; a primitive response fails the cast
                // and ends in the catch block.
                SoapObject result1 = (SoapObject) envelope.getResponse();
                results = result1.toString();
                // the request holds the password, so only its method name is logged
                Log.e(TAG, "doInBackground111: " + request.getName());
                Log.e(TAG, "doInBackground222: " + results);
                pDialog.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
                // On any failure results becomes null and is returned, which onPostExecute meets
                // as a null response.
                results = null;
                pDialog.dismiss();
                System.out.println("results exception " + exception);
            }
            return results;
        }

        @Override
        protected void onPostExecute(String currentResponse) {
            super.onPostExecute(currentResponse);
            try {
                pDialog.dismiss();
                IVUser.setImageBitmap(null);
                System.out.println("results" + currentResponse);
                // Drops the first 15 and last 2 characters of the response text, so a 30-character
                // response yields the 13 characters at indexes 15 to 27. A null response or one
                // shorter than 17 characters throws here and ends in the error toast.
                String response = currentResponse.substring(15, currentResponse.length() - 2);
                // The toast text and style reflect the found flag that was also used to tag temp1.
                if (found) {
                    Toasty.warning(mContext, "Attendance Mark With Fake GPS : \n Your Location :" + response + "\nLat :" + latitude + "\nLong :" + longitude, Toast.LENGTH_LONG).show();
                } else {
                    Toasty.success(mContext, "Attendance Mark With \n Your Location :" + response + "\nLat :" + latitude + "\nLong :" + longitude, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(e.toString() + "  catchdata1");
                Toasty.error(mContext, "Something went wrong. Please try again.  " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void deleteImage(File file) {
        // Looks up the MediaStore entry whose stored DATA path equals the file's absolute path and
        // deletes the first match by its content URI; no match leaves everything unchanged.
        String[] projection = {MediaStore.Images.Media._ID};
        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{file.getAbsolutePath()};
        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            // Delete the matching media entry
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        }
        // The cursor is closed whether or not a row matched.
        c.close();
    }
}
