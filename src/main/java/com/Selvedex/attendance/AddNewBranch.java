/*
 * Screen for adding or editing a branch: company names come from a Select_All_Company SOAP call
 * into the spinner, the user types branch name, address and area, and latitude and longitude are
 * filled from GPS readings. Save runs an Insert_Branch request and update runs update_Branch; each
 * is an AsyncTask that reads the form, posts it to the host stored under PREF_USER_IP and toasts
 * the first property of the reply. BranchListAdapter rows switch the form into update mode by
 * copying a row's name and address into it. All three tasks share the pDialog field, and the two
 * write tasks also share results. getViewID must run after setContentView so the views exist
 * before listeners and tasks touch them.
 */
package com.Selvedex.attendance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Selvedex.attendance.data.CompanyPojo;
import com.Selvedex.attendance.gps.GPSTracker;
import com.Selvedex.attendance.masters.BranchMasterActivity;
import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.utils.Constants;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class AddNewBranch extends Activity {
    /**
     * latitude and longitude are disabled in getViewID, so their text only ever comes from GPS
     * readings; area is typed by the user except when a list row's edit area sets it to "50".
     */
    EditText etbadd, etbname, latitude,longitude, area;
    private Context mContext;
    Button btnSave ;
    LocationManager locationManager;
    ImageView latefresh, lngfresh;
    Geocoder geocoder;
    /**
     * One dialog field serves all three tasks: each onPreExecute replaces it with a new dialog and
     * each onPostExecute dismisses whatever the field refers to at that moment.
     */
    private ProgressDialog pDialog;
    private ListView lvCompany;
    private Spinner spcname;
    Button update;
    private String results;
    NodeList nodes;
    GPSTracker gps;

    /**
     * These three strings are used only by SelectAllBranch; the insert and update tasks build
     * their method names and SOAP actions inline.
     */
    private final String NAMESPACE1 = "http://tempuri.org/";
    private final String SOAP_ACTION1 = "http://tempuri.org/Select_All_Company";
    private final String USER_LOGIN_METHOD_NAME1 = "Select_All_Company";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addbranchmaster);
        try {
            mContext = this;
            getViewID();
        } catch (Exception e) {
        }
    }

    /**
     * The View parameter matches the signature a layout onClick attribute needs; it opens
     * BranchMasterActivity and finishes this screen, so back does not return to the form.
     */
    public void toBackDashboard(View v) {
        Intent i = new Intent(this, BranchMasterActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Binds views, wires the save, update and refresh listeners, takes a first GPS reading and
     * starts loading the company spinner, in that order.
     */
    private void getViewID() {
        try {
            update = findViewById(R.id.update);
            etbname = findViewById(R.id.et_bname);
            latitude = findViewById(R.id.latitude);
            longitude = findViewById(R.id.longitude);
            area = findViewById(R.id.areadata);
            etbadd = findViewById(R.id.et_badd);
            latefresh = findViewById(R.id.latrefresh);
            lngfresh = findViewById(R.id.lngrefresh);
            spcname = findViewById(R.id.spinnercname);
            btnSave = findViewById(R.id.btn_save_company_master);
            lvCompany = findViewById(R.id.company_list);
            gps = new GPSTracker(AddNewBranch.this);
            geocoder = new Geocoder(this);
            // Coordinates cannot be typed; the startup reading below and the two refresh icons are
            // the code here that writes them.
            latitude.setEnabled(false);
            longitude.setEnabled(false);
            // Update path: validate the form, then require a connection before starting the
            // update_Branch task; failing validation shows its own toast and sends nothing.
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isValidate()) {
                        if (CommonMethod.isOnline(mContext)) {
                            new UpdateAttendenceAsync().execute("");
                        } else {
                            Toasty.info(mContext, "No network connection. Please connect with internet", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            // Save path uses the same checks but starts the Insert_Branch task.
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isValidate()) {
                        if (CommonMethod.isOnline(mContext)) {
                            new DailyAttendenceAsync().execute("");
                        } else {
                            Toasty.info(mContext, "No network connection. Please connect with internet", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            latefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Availability is checked on the existing tracker, then a fresh GPSTracker is
                    // created and its coordinates are written as decimal strings, for example
                    // 12.9716 becomes "12.9716".
                    if (gps.canGetLocation()) {
                        gps = new GPSTracker(AddNewBranch.this);
                        double latitude1 = gps.getLatitude();
                        double longitude1 = gps.getLongitude();
                        latitude.setText(String.valueOf(latitude1));
                        longitude.setText(String.valueOf(longitude1));
                    } else {
                        // Without a location the tracker shows its settings prompt and both fields
                        // keep their previous text.
                        gps.showSettingsAlert();
                    }
                }
            });
            // Same steps as the latitude icon; either icon refreshes both fields together.
            lngfresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (gps.canGetLocation()) {
                        gps = new GPSTracker(AddNewBranch.this);
                        double latitude1 = gps.getLatitude();
                        double longitude1 = gps.getLongitude();
                        latitude.setText(String.valueOf(latitude1));
                        longitude.setText(String.valueOf(longitude1));
                    } else {
                        gps.showSettingsAlert();
                    }
                }
            });

            // Startup reading, so the coordinate fields normally hold values before the user first
            // presses save.
            if (gps.canGetLocation()) {
                gps = new GPSTracker(this);
                double latitude1 = gps.getLatitude();
                double longitude1 = gps.getLongitude();
                latitude.setText(String.valueOf(latitude1));
                longitude.setText(String.valueOf(longitude1));
            } else {
                gps.showSettingsAlert();
            }
            // The company list is requested once, at startup; without a connection the spinner
            // stays empty and isValidate then blocks both save and update because its count is 0.
            if (CommonMethod.isOnline(mContext)) {
                new SelectAllBranch().execute();
            } else {
                Toasty.info(mContext, "No network connection. Please connect with internet", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Installs a permit-all thread policy on the calling thread; it is called from
     * SelectAllBranch.doInBackground, so it applies to that worker thread.
     */
    private void enableStrictMode() {
        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Checks fields in a fixed order and stops at the first failure with a toast for that field;
     * for example an empty branch name with a filled address shows only the branch name message.
     */
    private boolean isValidate() {
        try {
            // The spinner check is on item count, not on a chosen item: once the company list has
            // loaded, its first entry is selected, so this passes.
            if (spcname.getCount() == 0) {
                Toasty.info(getApplicationContext(), "Please Select Company Name !", Toast.LENGTH_LONG).show();
                return false;
            } else if (etbname.getText().toString().trim().length() == 0) {
                Toasty.info(getApplicationContext(), "Please Enter Branch Name!", Toast.LENGTH_LONG).show();
                return false;
            } else if (etbadd.getText().toString().trim().length() == 0) {
                Toasty.info(getApplicationContext(), "Please Enter Branch Address !", Toast.LENGTH_LONG).show();
                return false;
            } else if (latitude.getText().toString().trim().length() == 0) {
                Toasty.info(getApplicationContext(), "Please Check your GPS for Latitude !", Toast.LENGTH_LONG).show();
                return false;
            } else if (longitude.getText().toString().trim().length() == 0) {
                Toasty.info(getApplicationContext(), "Please Check your GPS for Longitude !", Toast.LENGTH_LONG).show();
                return false;
            } else if (area.getText().toString().trim().length() == 0) {
                Toasty.info(getApplicationContext(), "Please Enter Area !", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Sends update_Branch with seven properties: login name, user name, branch name, branch
     * address, lat, log and Arera, all as strings.
     */
    class UpdateAttendenceAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // The dialog is not cancelable, so it stays up until onPostExecute dismisses it.
                pDialog = new ProgressDialog(AddNewBranch.this, ProgressDialog.THEME_HOLO_LIGHT);
                pDialog.setMessage("Please Wait...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Login and user names come from default shared preferences, written elsewhere
                // through CommonMethod.setPrefsData; a missing key yields the "" default.
                String loginName = CommonMethod.getPrefsData(getBaseContext(), Constants.PREF_LOGIN_NAME, "");
                String strUserName = CommonMethod.getPrefsData(getBaseContext(), Constants.PREF_USER_NAME, "");
                final String METHOD_NAME1 = "update_Branch";
                String companyName = spcname.getSelectedItem().toString().trim();
                String branchName = etbname.getText().toString().trim();
                String branchAddress = etbadd.getText().toString().trim();
                // Form values are read here on the worker thread, after validation has already
                // passed on the UI thread.
                String latitudes = latitude.getText().toString().trim();
                String longitudes = longitude.getText().toString().trim();
                String areas = area.getText().toString().trim();
                SoapObject request =
                        new SoapObject("http://tempuri.org/", METHOD_NAME1
                        );
                PropertyInfo sourceProp1 = new PropertyInfo();
                sourceProp1.setName("loginname");
                sourceProp1.setValue(loginName);
                sourceProp1.setType(String.class);
                request.addProperty(sourceProp1);

                PropertyInfo sourceProp2 = new PropertyInfo();
                sourceProp2.setName("username");
                sourceProp2.setValue(strUserName);
                sourceProp2.setType(String.class);
                request.addProperty(sourceProp2);


                PropertyInfo sourceProp3 = new PropertyInfo();
                sourceProp3.setName("BranchName");
                sourceProp3.setValue(branchName);
                sourceProp3.setType(String.class);
                request.addProperty(sourceProp3);

                PropertyInfo sourceProp4 = new PropertyInfo();
                sourceProp4.setName("BranchAddress");
                sourceProp4.setValue(branchAddress);
                sourceProp4.setType(String.class);
                request.addProperty(sourceProp4);

                PropertyInfo sourceProp5 = new PropertyInfo();
                sourceProp5.setName("lat");
                sourceProp5.setValue(latitudes);
                sourceProp5.setType(String.class);
                request.addProperty(sourceProp5);

                PropertyInfo sourceProp6 = new PropertyInfo();
                sourceProp6.setName("log");
                sourceProp6.setValue(longitudes);
                sourceProp6.setType(String.class);
                request.addProperty(sourceProp6);

                PropertyInfo sourceProp7 = new PropertyInfo();
                sourceProp7.setName("Arera");
                sourceProp7.setValue(areas);
                sourceProp7.setType(String.class);
                request.addProperty(sourceProp7);


                // SOAP 1.1 envelope; dotNet=true switches ksoap2 to the serialization an ASP.NET
                // .asmx service expects, and the request goes out as its body.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // The host, and port if stored, is read from PREF_USER_IP on every call, so a
                // changed setting takes effect on the next request.
                HttpTransportSE androidHttpTransport = new HttpTransportSE("http://"
                        + CommonMethod.getPrefsData(mContext, Constants.PREF_USER_IP, "") + "/android.asmx?op=update_Branch");
                androidHttpTransport.debug = true;

                // The SOAPAction header carries the method name; the call blocks this worker
                // thread until a reply arrives or an exception ends in the catch below.
                androidHttpTransport.call("http://tempuri.org/update_Branch", envelope);

                // If the reply body is not a SoapObject the cast throws and the catch turns it
                // into a null result.
                SoapObject response = (SoapObject) envelope.getResponse();
                // results is a field shared with DailyAttendenceAsync. On any exception it is
                // set to null, and that is what gets returned.
                results = response.getProperty(0).toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                results = null;
            }
            return results;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                pDialog.dismiss();
                // Any failure in doInBackground arrives here as null; the dialog is dismissed
                // before this check, so it never stays up.
                if (result == null) {
                    Toasty.error(getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                // The server's first reply property is shown verbatim as the success message; the
                // form is left filled, unlike the insert task, which clears name and address.
                Toasty.success(getApplicationContext(), result, Toast.LENGTH_LONG).show();
                Log.i(getClass().getName(), "Response from server ... " + result);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Row adapter over CompanyPojo items; each row's edit area copies that item into the form and
     * switches the screen to update mode.
     */
    public class BranchListAdapter extends BaseAdapter {
        private Context context;
        private int layoutResourceId;
        private ArrayList<CompanyPojo> mCompanyPojo;

        public BranchListAdapter(Context context, int layoutResourceId, ArrayList<CompanyPojo> mCompanyPojo) {
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.mCompanyPojo = mCompanyPojo;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;
            // View holder reuse: a row is inflated and its children looked up once, then kept in
            // the row's tag so recycled rows skip findViewById.
            if (row == null) {

                // The context is cast to Activity to get its inflater, so this adapter must be
                // built with an Activity context or this line throws ClassCastException.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.tvCompany = row.findViewById(R.id.tv_company_name);
                holder.tvaddress = row.findViewById(R.id.tv_company_address);
                holder.editdata = row.findViewById(R.id.editimage);
                holder.editimagelinear = row.findViewById(R.id.editimagelinear);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            // The listener is attached on every bind so it captures the current position; a
            // recycled row is reused for a different position.
            holder.editimagelinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Update mode: the update button replaces save, and name and address are
                    // locked so the update sends exactly the values copied from this row.
                    update.setVisibility(View.VISIBLE);
                    btnSave.setVisibility(View.GONE);
                    etbadd.setEnabled(false);
                    etbname.setEnabled(false);
                    area.setText("50");
                    etbname.setText(mCompanyPojo.get(position).getCompanyName());
                    etbadd.setText(mCompanyPojo.get(position).getAddress());
                }
            });

            if (mCompanyPojo.get(position).getCompanyName() != null && mCompanyPojo.get(position).getCompanyName().length() > 0) {
                holder.tvCompany.setText("" + mCompanyPojo.get(position).getCompanyName());
            }

            if (mCompanyPojo.get(position).getAddress() != null && mCompanyPojo.get(position).getAddress().length() > 0) {
                holder.tvaddress.setText("" + mCompanyPojo.get(position).getAddress());
            }

            return row;
        }

        @Override
        public int getCount() {
            return mCompanyPojo.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position as an Integer, not the CompanyPojo; callers that need the data
            // must index mCompanyPojo themselves.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        class ViewHolder {

            TextView tvCompany;
            TextView tvaddress;
            LinearLayout editimagelinear;
            ImageView editdata;
        }

    }

    /**
     * Loads company names from Select_All_Company into the spinner; only login and user name are
     * sent.
     */
    private class SelectAllBranch extends AsyncTask<String, String, SoapObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AddNewBranch.this, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected SoapObject doInBackground(String... strings) {
            String loginName = CommonMethod.getPrefsData(getBaseContext(), Constants.PREF_LOGIN_NAME, "");
            String strUserName = CommonMethod.getPrefsData(getBaseContext(), Constants.PREF_USER_NAME, "");
            SoapObject soap = new SoapObject(NAMESPACE1
                    , USER_LOGIN_METHOD_NAME1);
            PropertyInfo sourceProp1 = new PropertyInfo();
            sourceProp1.setName("loginname");
            sourceProp1.setValue(loginName);
            sourceProp1.setType(String.class);
            soap.addProperty(sourceProp1);

            PropertyInfo sourceProp2 = new PropertyInfo();
            sourceProp2.setName("username");
            sourceProp2.setValue(strUserName);
            sourceProp2.setType(String.class);
            soap.addProperty(sourceProp2);


            // Runs on the worker thread, so the relaxed policy covers the network call below.
            enableStrictMode();
            SoapSerializationEnvelope envelope =
                    new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soap);
            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://"
                    + CommonMethod.getPrefsData(AddNewBranch.this, Constants.PREF_USER_IP, "")
                    + "/android.asmx?op=Select_All_Company");
            androidHttpTransport.debug = true;
            SoapObject response = null;
            // Only IOException and XmlPullParserException are caught here; both produce a null
            // result.
            try {
                androidHttpTransport.call(SOAP_ACTION1, envelope);
                response = (SoapObject) envelope.getResponse();

            } catch (IOException | XmlPullParserException e) {
                return null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(SoapObject s) {
            super.onPostExecute(s);
            // The dialog is dismissed before parsing, so it closes even when the reply is null.
            pDialog.dismiss();
            Log.i("ALLRESPONSE", String.valueOf(s));
            // property 0 holds the count, the company names follow it
            if (s != null && s.getProperty(0) != null) {
                // Worked example: properties "2", "A", "B" give responseLength 2; the loop reads
                // properties 1 and 2, and the spinner shows A then B.
                int responseLength = Integer.parseInt(s.getProperty(0).toString());
                List<String> categories = new ArrayList<String>();
                for (int i = 0; i < responseLength; i++) {
                    categories.add(s.getProperty(i + 1).toString());
                }
                // Once this adapter is set the spinner selects its first entry, which the insert
                // task later sends as CompanyNAme.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(AddNewBranch.this, android.R.layout.simple_spinner_item, categories);

                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                spcname.setAdapter(dataAdapter);
            }


        }
    }

    /**
     * Sends Insert_Branch with eight properties: the seven the update task sends plus the selected
     * company name.
     */
    class DailyAttendenceAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                pDialog = new ProgressDialog(AddNewBranch.this, ProgressDialog.THEME_HOLO_LIGHT);
                pDialog.setMessage("Please Wait...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String loginName = CommonMethod.getPrefsData(getBaseContext(), Constants.PREF_LOGIN_NAME, "");
                String strUserName = CommonMethod.getPrefsData(getBaseContext(), Constants.PREF_USER_NAME, "");
                final String METHOD_NAME1 = "Insert_Branch";
                // The spinner's selected text is read on the worker thread; validation has already
                // ensured the spinner is not empty.
                String companyName = spcname.getSelectedItem().toString().trim();
                String branchName = etbname.getText().toString().trim();
                String branchAddress = etbadd.getText().toString().trim();
                String latitudes = latitude.getText().toString().trim();
                String longitudes = longitude.getText().toString().trim();
                String areas = area.getText().toString().trim();
                SoapObject request =
                        new SoapObject("http://tempuri.org/", METHOD_NAME1
                        );
                PropertyInfo sourceProp1 = new PropertyInfo();
                sourceProp1.setName("loginname");
                sourceProp1.setValue(loginName);
                sourceProp1.setType(String.class);
                request.addProperty(sourceProp1);

                PropertyInfo sourceProp2 = new PropertyInfo();
                sourceProp2.setName("username");
                sourceProp2.setValue(strUserName);
                sourceProp2.setType(String.class);
                request.addProperty(sourceProp2);

                PropertyInfo sourceProp3 = new PropertyInfo();
                // Property names are matched by the server as written, so the casing of
                // CompanyNAme and the spelling Arera must stay as they are.
                sourceProp3.setName("CompanyNAme");
                sourceProp3.setValue(companyName);
                sourceProp3.setType(String.class);
                request.addProperty(sourceProp3);

                PropertyInfo sourceProp4 = new PropertyInfo();
                sourceProp4.setName("BranchName");
                sourceProp4.setValue(branchName);
                sourceProp4.setType(String.class);
                request.addProperty(sourceProp4);

                PropertyInfo sourceProp5 = new PropertyInfo();
                sourceProp5.setName("BranchAddress");
                sourceProp5.setValue(branchAddress);
                sourceProp5.setType(String.class);
                request.addProperty(sourceProp5);

                PropertyInfo sourceProp6 = new PropertyInfo();
                sourceProp6.setName("lat");
                sourceProp6.setValue(latitudes);
                sourceProp6.setType(String.class);
                request.addProperty(sourceProp6);

                PropertyInfo sourceProp7 = new PropertyInfo();
                sourceProp7.setName("log");
                sourceProp7.setValue(longitudes);
                sourceProp7.setType(String.class);
                request.addProperty(sourceProp7);

                PropertyInfo sourceProp8 = new PropertyInfo();
                sourceProp8.setName("Arera");
                sourceProp8.setValue(areas);
                sourceProp8.setType(String.class);
                request.addProperty(sourceProp8);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                // Same host lookup as the update task, with the operation name Insert_Branch in
                // the query string.
                HttpTransportSE androidHttpTransport = new HttpTransportSE("http://"
                        + CommonMethod.getPrefsData(mContext, Constants.PREF_USER_IP, "") + "/android.asmx?op=Insert_Branch");
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://tempuri.org/Insert_Branch", envelope);
                SoapObject response = (SoapObject) envelope.getResponse();
                // The trimmed first property of the reply becomes the message onPostExecute shows,
                // or null after any exception.
                results = response.getProperty(0).toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                results = null;
            }
            return results;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                pDialog.dismiss();
                if (result == null) {
                    Toasty.error(getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                Toasty.success(getApplicationContext(), result, Toast.LENGTH_LONG).show();
                Log.i(getClass().getName(), "Response from server ... " + result);
                // After a successful insert only name and address are cleared; company,
                // coordinates and area stay for the next entry.
                etbname.setText("");
                etbadd.setText("");
            } catch (Exception e) {
            }
        }
    }

}
