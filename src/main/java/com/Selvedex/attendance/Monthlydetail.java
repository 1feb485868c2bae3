/*
 * Shows one user's attendance for a chosen month in two lists. A horizontal summary list is filled
 * from the MonthlyAttendance SOAP call, and a vertical day-by-day list is filled from
 * Employee_MonthlyAttendance. onCreate fixes a Calendar on the current month. On start and on each
 * arrow click, that calendar is formatted as dd/MM/yyyy and both AsyncTasks are started one after
 * the other. Each task sends the stored login name, user name and date to a host read from
 * preferences, then parses the XML string it gets back into ReportPojo rows for its own list and
 * adapter. The tasks share the fields calendardata, results and nodes, but each has its own
 * progress dialog and list.
 */
package com.Selvedex.attendance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Selvedex.attendance.adapter.MonthlyRecycleAdapter;
import com.Selvedex.attendance.data.ReportPojo;
import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.utils.Constants;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Monthlydetail extends Activity {

    /**
     * Set to this activity in onCreate before getId runs. The preference reads in getId and in
     * both background tasks go through it.
     */
    private Context mContext;
    TextView tvMonth;
    ImageView refresh;
    String formattedDate;
    LinearLayout nexticon;
    LinearLayout previouicon;
    String formattedDatee;
    /**
     * Holds the matching row elements from whichever task parsed last. Both onPostExecute methods
     * reassign it and read it only in the loop that follows.
     */
    NodeList nodes;
    TextView nodata;
    private RecyclerView lvReport;
    private monthlyttendenceAsync mmonthlyAttendenceAsync;
    /**
     * Rows for the horizontal summary list. It is cleared at the start of every summary
     * onPostExecute, so a month with no rows leaves it empty rather than keeping the previous
     * month's rows.
     */
    private ArrayList<ReportPojo> marraylistnew;
    private MonthlyRecycleAdapter mlAdapterr;

    /**
     * Rows for the vertical detail list. It is cleared in the detail onPostExecute before it is
     * refilled.
     */
    private ArrayList<ReportPojo> mArrayList;

    private TextView tvHeader;
    /**
     * pDialogg belongs to the summary task and pDialog to the detail task, so each task dismisses
     * only the dialog it created.
     */
    private ProgressDialog pDialog, pDialogg;
    private MonthlyRecycleraDAPTERDETAIL mlAdapter;


    /**
     * Operation name and SOAP action for the summary call. Its endpoint, URLL, is rebuilt from the
     * stored IP each time that task runs.
     */
    public String USER_LOGIN_METHOD_NAMEE = "MonthlyAttendance";
    private String USER_LOGIN_METHOD_NAME;
    private String NAMESPACE = "http://tempuri.org/";
    public String URLL;

    RecyclerView monthlyreport;




    /**
     * Date string shared by both tasks. Each constructor overwrites it, and each doInBackground
     * sends it as the Date1 parameter.
     */
    String calendardata;


    /**
     * Endpoint, action and operation for the detail call. They stay null until getId fills them
     * during onCreate.
     */
    private String SOAP_ACTION;

    public String URL;
    public String SOAP_ACTIONN ="http://tempuri.org/MonthlyAttendance";
    /**
     * Written by both doInBackground methods. Each task returns it, so onPostExecute works from
     * the returned reference rather than reading the field again.
     */
    private String results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags and requestWindowFeature are applied before setContentView, because a
        // window feature must be requested before content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.monthlydetail);
        mContext = this;
        monthlyreport = findViewById(R.id.monthly_report);
        monthlyreport.setHasFixedSize(true);
        // The summary list scrolls sideways, while the detail list set up in getId scrolls
        // vertically.
        monthlyreport.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        monthlyreport.setNestedScrollingEnabled(true);
        // Must follow the mContext assignment because getId reads preferences through it. Must
        // come before the first fetch because it sets URL, SOAP_ACTION and USER_LOGIN_METHOD_NAME
        // for the detail task.
        getId();

        marraylistnew = new ArrayList<>();


        previouicon=findViewById(R.id.previousicon);
        tvMonth=findViewById(R.id.monthdata);
        refresh=findViewById(R.id.refresh);
        nodata=findViewById(R.id.nodata);
        nexticon=findViewById(R.id.nexticon);

        // This single Calendar is captured by both arrow listeners, so every click moves the same
        // instance and the shown month builds up across clicks.
        Calendar c = Calendar.getInstance();
            // df gives the heading text (full month name and four-digit year). dff gives the
            // day/month/year string sent to the server. yyyy gives only the year, used by the
            // next-arrow check.
            SimpleDateFormat df = new SimpleDateFormat("MMMM yyyy");
        formattedDate = df.format(c.getTime());
            SimpleDateFormat dff = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat yyyy = new SimpleDateFormat("yyyy");

        // Adding zero months leaves the calendar on today. The heading therefore shows the current
        // month without the View Detail suffix that arrow clicks add.
        c.add(Calendar.MONTH,0);
        formattedDate = df.format(c.getTime());
        Log.v("PREVIOUS DATE : ",formattedDate);
        tvMonth.setText(formattedDate);

            // Today's year, captured once. The next-arrow listener compares every later calendar
            // year against it.
            String getCurrentDateTimeyear = yyyy.format(c.getTime());
            String getCurrentDateTime = df.format(c.getTime());

            // The screen starts on the current month, so only stepping back is offered.
            nexticon.setVisibility(View.GONE);
            previouicon.setVisibility(View.VISIBLE);
            // With no connection at start, nothing is fetched and no message is shown, unlike the
            // arrow clicks, which show a toast.
            if (CommonMethod.isOnline(mContext)) {
                String s = dff.format(c.getTime());
                // Both tasks get the same date string. Under the default serial AsyncTask
                // executor, the summary task's background work runs before the detail task's.
                monthlyttendenceAsyncsingle mmonthlyAttendenceAsync=new monthlyttendenceAsyncsingle(s);
                mmonthlyAttendenceAsync.execute();
                monthlyttendenceAsync  monthlyAttendenceAsync=new monthlyttendenceAsync(s);
                monthlyAttendenceAsync.execute();

            }






            refresh.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Starts this same activity with FLAG_ACTIVITY_CLEAR_TOP instead of re-running
                    // the fetch. The month reached with the arrows is not put in the Intent.
                    Intent mMain = new Intent(Monthlydetail.this, Monthlydetail.class);
                    mMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mMain);
                }
            });
            previouicon.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Moves back one month with no lower bound. Calendar rolls the year, so
                    // stepping back from January gives December of the year before.
                    c.add(Calendar.MONTH, -1);
                    formattedDate =  df.format(c.getTime());
                    tvMonth.setText(formattedDate+" (View Detail)");
                    // After any step back there is a later month to return to, so both arrows are
                    // shown.
                    nexticon.setVisibility(View.VISIBLE);
                    previouicon.setVisibility(View.VISIBLE);
                    if (CommonMethod.isOnline(mContext)) {
                        String s = dff.format(c.getTime());
                        monthlyttendenceAsyncsingle mmonthlyAttendenceAsync=new monthlyttendenceAsyncsingle(s);
                        mmonthlyAttendenceAsync.execute();
                        monthlyttendenceAsync  monthlyAttendenceAsync=new monthlyttendenceAsync(s);
                        monthlyAttendenceAsync.execute();

                    } else {
                        Toasty.info(mContext, "No network connection. Please connect with internet", Toast.LENGTH_LONG).show();
                    }

                }
            });

            nexticon.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forward step. The year and month checks below decide whether a further
                    // forward step is offered.
                    c.add(Calendar.MONTH, +1);
                    formattedDate =  df.format(c.getTime());
                    tvMonth.setText(formattedDate+" (View Detail)");
                    String s = yyyy.format(c.getTime());
                    System.out.println(getCurrentDateTimeyear + "  " + s + "  formatdataa");

                    // In the current year the "next" arrow shows before the current month; in any other year it stays shown
                    if (Integer.parseInt(getCurrentDateTimeyear) <= Integer.parseInt(s)) {

                        // Together the two comparisons hold only when the calendar year equals
                        // today's year. Example with zero-based months: today at index 4 and
                        // calendar at 3 gives 3 < 4, so next stays visible. One more click reaches
                        // 4, which is not below 4, so next is hidden.
                        if (Integer.parseInt(getCurrentDateTimeyear) >= Integer.parseInt(s)) {

                            if (c.get(Calendar.MONTH) < Calendar.getInstance().get(Calendar.MONTH)) {
                                nexticon.setVisibility(View.VISIBLE);
                                previouicon.setVisibility(View.VISIBLE);
                            } else {
                                nexticon.setVisibility(View.GONE);
                                previouicon.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Reached when the calendar year is later than today's year.
                            nexticon.setVisibility(View.VISIBLE);
                            previouicon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Reached when the calendar year is earlier than today's year, for example
                        // after stepping back past January.
                        nexticon.setVisibility(View.VISIBLE);
                        previouicon.setVisibility(View.VISIBLE);
                    }
                    // s already holds the year string in this scope, so the request date goes into
                    // s2.
                    if (CommonMethod.isOnline(mContext)) {
                        String s2 = dff.format(c.getTime());
                        monthlyttendenceAsyncsingle mmonthlyAttendenceAsync=new monthlyttendenceAsyncsingle(s2);
                        mmonthlyAttendenceAsync.execute();
                        monthlyttendenceAsync  monthlyAttendenceAsync=new monthlyttendenceAsync(s2);
                        monthlyAttendenceAsync.execute();

                    } else {
                        Toasty.info(mContext, "No network connection. Please connect with internet", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }

    /**
     * Its single View parameter matches the signature Android requires for a layout onClick
     * handler. finish closes this screen and returns to the one below it.
     */
    public void toBackDashboard(View view) {
        finish();
    }

    /**
     * Creates the detail list and its vertical layout, sets the header, and builds the detail
     * endpoint. The endpoint is fixed here, so an IP saved later only reaches the detail call when
     * onCreate runs again.
     */
    private void getId() {

        mArrayList = new ArrayList<>();


        lvReport = findViewById(R.id.lv_report);
        lvReport.setLayoutManager(new LinearLayoutManager(this));

        tvHeader = findViewById(R.id.tv_nav);
        tvHeader.setText("Detailed Attendance");

        // The host part comes from PREF_USER_IP, followed by the android.asmx service path and
        // operation.
        URL = "http://"+CommonMethod.getPrefsData(mContext, Constants.PREF_USER_IP, "") + "/android.asmx?op=Employee_MonthlyAttendance";
        SOAP_ACTION = "http://tempuri.org/Employee_MonthlyAttendance";
        USER_LOGIN_METHOD_NAME = "Employee_MonthlyAttendance";
    }

    /**
     * Offers to open this app's system settings page. The negative button only closes the dialog.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        builder.setPositiveButton(getString(R.string.go_to_settings), (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();

    }
    private void openSettings() {
        // ACTION_APPLICATION_DETAILS_SETTINGS needs a package URI naming the app, which
        // Uri.fromParts builds from getPackageName.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }
    /**
     * Fetches the month summary from MonthlyAttendance into the horizontal list. It also switches
     * between that list and the no-data text.
     */
    class monthlyttendenceAsyncsingle extends AsyncTask<String, String, String> {

        public monthlyttendenceAsyncsingle(String s) {
            // Stores the date in the shared calendardata field, which doInBackground reads when
            // adding the Date1 parameter.
            calendardata=s;
            System.out.println(calendardata+"  calendardara");


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new non-cancelable dialog is created on each run and replaces the field, so later
            // dismiss calls reach the dialog of the most recent run.
            pDialogg = new ProgressDialog(Monthlydetail.this, ProgressDialog.THEME_HOLO_LIGHT);
            pDialogg.setMessage("Please wait...");
            pDialogg.setIndeterminate(false);
            pDialogg.setCancelable(false);
            pDialogg.show();
            // Resets to the list view before the request. onPostExecute switches back to the
            // no-data text when the reply is null or has no rows.
            nodata.setVisibility(View.GONE);
            monthlyreport.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            {
                // Cleared first so that a failed call returns null, which onPostExecute treats as
                // no data.
                results = null;
                try {
                    String LoginName = CommonMethod.getPrefsData(mContext, Constants.PREF_LOGIN_NAME, "");
                    String UserName = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_NAME, "");
                    SoapObject request = new SoapObject(NAMESPACE, USER_LOGIN_METHOD_NAMEE);

                    PropertyInfo unPI = new PropertyInfo();
                    unPI.setName("loginname");
                    unPI.setValue(LoginName);
                    // Each PropertyInfo is typed as String, so all three values, including the
                    // date, are sent as strings.
                    unPI.setType(String.class);
                    request.addProperty(unPI);

                    PropertyInfo unPIPI = new PropertyInfo();
                    unPIPI.setName("username");
                    unPIPI.setValue(UserName);
                    unPIPI.setType(String.class);
                    request.addProperty(unPIPI);



                    PropertyInfo unPIPI2 = new PropertyInfo();
                    unPIPI2.setName("Date1");
                    unPIPI2.setValue(calendardata);
                    unPIPI2.setType(String.class);
                    request.addProperty(unPIPI2);

                    System.out.println(LoginName+"  "+UserName+"  "+calendardata+"  dataa");


                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    // dotNet makes ksoap2 encode the request the way ASP.NET web services expect,
                    // and VER11 selects SOAP 1.1.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);

                    System.out.println("My TAG" + request);
                    // Rebuilt from the stored IP on every run, unlike the detail endpoint, which
                    // is fixed in getId.
                    URLL = "http://"+CommonMethod.getPrefsData(mContext, Constants.PREF_USER_IP, "") + "/android.asmx?op=MonthlyAttendance";
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URLL);

                    System.out.println("My TAG  " + URLL);

                    try {
                        androidHttpTransport.call(SOAP_ACTIONN, envelope);
                        // The reply is expected to be a single primitive string holding an XML
                        // document. Any other response type fails this cast, is caught below, and
                        // leaves results null.
                        SoapPrimitive resultString = (SoapPrimitive)
                                envelope.getResponse();
                        results = resultString.toString();

                        System.out.println("My TAGc " + results);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(getClass().getName(), "EXCEPTION IS FIRST  "
                                + e.toString());
                    }
                } catch (Exception e) {
                    pDialogg.dismiss();
                    e.printStackTrace();
                    Log.i(getClass().getName(), "EXCEPTION IS secound "
                            + e.toString());
                }
            }
            return results;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);pDialogg.dismiss();
            marraylistnew.clear();
            System.out.println("RESULTSs..... "+s);

            if (s != null) {
                try {
                    DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    InputSource source = new InputSource();
                    source.setCharacterStream(new StringReader(s));

                    Document document = documentBuilder.parse(source);
                    // Each element with this tag name is one row. A reply without any of them
                    // switches to the no-data text.
                    nodes = document.getElementsByTagName("alex");
                    if (nodes.getLength() == 0) {

                        String nodeCount = Integer.toString(nodes.getLength());

                        nodata.setVisibility(View.VISIBLE);
                        monthlyreport.setVisibility(View.GONE);

                    }else {
                        nodata.setVisibility(View.GONE);
                        monthlyreport.setVisibility(View.VISIBLE);

                        for (int i = 0; i < nodes.getLength(); i++) {

                            Element element = (Element) nodes.item(i);

                            ReportPojo obj = new ReportPojo();
                            // Only the first matching child of each row is read. Tag lookup
                            // matches names exactly, including case.
                            Element lvEmpCode = (Element) element.getElementsByTagName("EmpCode").item(0);
                            System.out.println("Name: " + CommonMethod.getCharacterDataFromElement(lvEmpCode));
                            obj.setEmpCode(CommonMethod.getCharacterDataFromElement(lvEmpCode) + "");

                            Element lvName = (Element) element.getElementsByTagName("EmployeeName").item(0);
                            System.out.println("Employee Code: " + CommonMethod.getCharacterDataFromElement(lvName));
                            obj.setEmployeeName(CommonMethod.getCharacterDataFromElement(lvName) + "");

                            Element lvIn = (Element) element.getElementsByTagName("In1").item(0);
                            System.out.println("Total Present: " + CommonMethod.getCharacterDataFromElement(lvIn));
                            obj.setIn1(CommonMethod.getCharacterDataFromElement(lvIn) + "");


                            Element lvOut = (Element) element.getElementsByTagName("Out1").item(0);
                            System.out.println("Total Absent : " + CommonMethod.getCharacterDataFromElement(lvOut));
                            obj.setOut1(CommonMethod.getCharacterDataFromElement(lvOut) + "");

                            Element lvStatus = (Element) element.getElementsByTagName("Status").item(0);
                            System.out.println("Total WO: " + CommonMethod.getCharacterDataFromElement(lvStatus));
                            obj.setStatus(CommonMethod.getCharacterDataFromElement(lvStatus) + "");

                            Element lvHoursWorks = (Element) element.getElementsByTagName("HoursWorks").item(0);
                            System.out.println("Total Leave: " + CommonMethod.getCharacterDataFromElement(lvHoursWorks));
                            obj.setHoursWorks(CommonMethod.getCharacterDataFromElement(lvHoursWorks) + "");



                            marraylistnew.add(obj);

                        }
                    }

                    // A new adapter is set even when the list is empty, so the previous month's
                    // rows no longer show.
                    mlAdapterr=new MonthlyRecycleAdapter(mContext,R.layout.newmonthlygrid,marraylistnew);
                    monthlyreport.setAdapter(mlAdapterr);

                } catch (ParserConfigurationException e) {
                    // On a parse failure the dialog is dismissed, but the visibility stays as
                    // onPreExecute left it and the list field is already cleared.
                    pDialogg.dismiss();
                    e.printStackTrace();

                } catch (SAXException e) {
                    pDialogg.dismiss();
                    e.printStackTrace();
                } catch (IOException e) {
                    pDialogg.dismiss();
                    e.printStackTrace();
                }
            }else {
                // A null reply means the call or the cast failed, so the no-data text replaces the
                // summary list.
                nodata.setVisibility(View.VISIBLE);
                monthlyreport.setVisibility(View.GONE);
                pDialogg.dismiss();
            }


        }

    }
    /**
     * Fetches the day-by-day rows from Employee_MonthlyAttendance into the vertical list. It never
     * touches the no-data text.
     */
    class monthlyttendenceAsync extends AsyncTask<String, String, String> {


        public monthlyttendenceAsync(String s) {

            // Overwrites the shared calendardata. Every call site passes the same string it just
            // gave the summary task.
            calendardata=s;

            System.out.println(calendardata+"  calendardara");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Monthlydetail.this, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            results = null;

            try {
                String LoginName = CommonMethod.getPrefsData(mContext, Constants.PREF_LOGIN_NAME, "");
                String UserName = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_NAME, "");
                // Uses the operation name set in getId, which onCreate runs before creating any
                // detail task.
                SoapObject request = new SoapObject(NAMESPACE, USER_LOGIN_METHOD_NAME);

                PropertyInfo unPI = new PropertyInfo();
                unPI.setName("loginname");
                unPI.setValue(LoginName);
                unPI.setType(String.class);
                request.addProperty(unPI);

                PropertyInfo unPIPI = new PropertyInfo();
                unPIPI.setName("username");
                unPIPI.setValue(UserName);
                unPIPI.setType(String.class);
                request.addProperty(unPIPI);



                PropertyInfo unPIPI2 = new PropertyInfo();
                unPIPI2.setName("Date1");
                System.out.println(calendardata+"  dateee");
                unPIPI2.setValue(calendardata);
                unPIPI2.setType(String.class);
                request.addProperty(unPIPI2);

                System.out.println(LoginName+"  "+UserName+"  dataas");


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                System.out.println("My TAG" + request);

                // URL and SOAP_ACTION come from getId rather than being rebuilt for each run.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    // As in the summary task, a non-string response or a transport error is caught
                    // here and leaves results null.
                    SoapPrimitive resultString = (SoapPrimitive)
                            envelope.getResponse();
                    results = resultString.toString();



                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(getClass().getName(), "EXCEPTION IS FIRST  "
                            + e.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(getClass().getName(), "EXCEPTION IS secound "
                        + e.toString());
            }

            return results;
        }

        @Override
        protected void onPostExecute(String result) {




            super.onPostExecute(result);
            pDialog.dismiss();
            System.out.println("RESULTS..... "+result);
            // Cleared before parsing, so every path below starts from an empty detail list.
            mArrayList.clear();

            if (result != null) {

                try {
                    DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    InputSource source = new InputSource();
                    source.setCharacterStream(new StringReader(result));

                    Document document = documentBuilder.parse(source);
                    nodes = document.getElementsByTagName("alex");
                    // An empty reply still reaches the adapter step below with an empty list, and
                    // no no-data text is shown for this list.
                    if (nodes.getLength() == 0) {

                        String nodeCount = Integer.toString(nodes.getLength());



                    }else {

                        for (int i = 0; i < nodes.getLength(); i++) {

                            Element element = (Element) nodes.item(i);

                            ReportPojo obj = new ReportPojo();
                            // The detail fields go into the same ReportPojo setters as the summary
                            // fields: the date is stored under EmpCode, and the lowercase status
                            // under EmployeeName.
                            Element lvEmpCode = (Element) element.getElementsByTagName("DateOFFICE").item(0);
                            System.out.println("Name: " + CommonMethod.getCharacterDataFromElement(lvEmpCode));
                            obj.setEmpCode(CommonMethod.getCharacterDataFromElement(lvEmpCode) + "");

                            Element lvName = (Element) element.getElementsByTagName("status").item(0);
                            System.out.println("Employee Code: " + CommonMethod.getCharacterDataFromElement(lvName));
                            obj.setEmployeeName(CommonMethod.getCharacterDataFromElement(lvName) + "");

                            Element lvIn = (Element) element.getElementsByTagName("intime").item(0);
                            System.out.println("Total Present: " + CommonMethod.getCharacterDataFromElement(lvIn));
                            obj.setIn1(CommonMethod.getCharacterDataFromElement(lvIn) + "");


                            Element lvOut = (Element) element.getElementsByTagName("Outtime").item(0);
                            System.out.println("Total Absent : " + CommonMethod.getCharacterDataFromElement(lvOut));
                            obj.setOut1(CommonMethod.getCharacterDataFromElement(lvOut) + "");

                            // Tag lookup is case-sensitive, so this Status is a different element
                            // from the lowercase status read above.
                            Element lvStatus = (Element) element.getElementsByTagName("Status").item(0);
                            System.out.println("Total WO: " + CommonMethod.getCharacterDataFromElement(lvStatus));
                            obj.setStatus(CommonMethod.getCharacterDataFromElement(lvStatus) + "");

                            Element lvHoursWorks = (Element) element.getElementsByTagName("HoursWorked").item(0);
                            System.out.println("Total Leave: " + CommonMethod.getCharacterDataFromElement(lvHoursWorks));
                            obj.setHoursWorks(CommonMethod.getCharacterDataFromElement(lvHoursWorks) + "");



                            mArrayList.add(obj);

                        }
                    }
                    // A fresh adapter is set on every successful parse, including an empty one, so
                    // rows from the previous month do not remain.
                    mlAdapter=new MonthlyRecycleraDAPTERDETAIL(mContext,R.layout.detailedlistviewdata,mArrayList);
                    lvReport.setAdapter(mlAdapter);

                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Null reply: the list was already cleared above, and the existing adapter, if
                // there is one, is told to refresh before the error toast.
                if (mlAdapter != null) mlAdapter.notifyDataSetChanged();
                Toasty.error(mContext, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
