/*
 * Runs the administrator's home screen: it fills attendance counters, a chat badge and a
 * notification badge, and routes tile taps and a profile popup menu to other screens. onCreate
 * loads stored login data, wires the views, reads the stored push token and sends it to the SOAP
 * service, starts a Firebase listener that counts unseen chats, and schedules three daily reminder
 * alarms. Each onResume calls checkInternet, which sets the URL field before AttendanceCount reads
 * it and fills four counters. Both background tasks write the shared results field, and attendance
 * tile clicks rewrite day, month and year.
 */
package com.Selvedex.attendance.dashboard.admin;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.arch.persistence.room.Room;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.Selvedex.attendance.DeviceManagement.DataManagementOption;
import com.Selvedex.attendance.GpsLocTracker.GpsEmpStatusReciver.ActiveGpsEmpGrid;
import com.Selvedex.attendance.R;
import com.Selvedex.attendance.RegisterNewUI.RegistrationActivity;
import com.Selvedex.attendance.RoomDb.AppDB;
import com.Selvedex.attendance.dashboard.AddFingerprintPage;
import com.Selvedex.attendance.dashboard.admin.AddEmp.EmployeesListActivity;
import com.Selvedex.attendance.dashboard.user.Change_passwordActivity;
import com.Selvedex.attendance.dashboard_access_control.AdminAccessControl;
import com.Selvedex.attendance.local_notification_schedule.AlarmReceiver;
import com.Selvedex.attendance.local_notification_schedule.DeviceBootReceiver;
import com.Selvedex.attendance.masters.MasterActivity;
import com.Selvedex.attendance.realtimechat.Chat;
import com.Selvedex.attendance.realtimechat.ChatUsersListActivity;
import com.Selvedex.attendance.support.SupportActivity;
import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.utils.Constants;
import com.Selvedex.attendance.utils.ForceUpdateAsync;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements View.OnClickListener so one onClick switch serves every view registered with
 * setOnClickListener(this), and OnRefreshListener so onRefresh can reload the counters after a
 * delay.
 */
public class AdminBoardActivity extends Activity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

    private TextView todayDate;
    /**
     * Date values that onCreateDialog hands to the date picker; month is zero-based as Calendar
     * gives it. getViewID seeds them with today, and each attendance tile click overwrites them
     * with today again.
     */
    int month, year, day;
    private Calendar calendar;
    private DatePicker datePicker;

    /**
     * NAMESPACE is used by both SOAP requests in this class; SOAP_ACTION and the method name below
     * are used only by AttendanceCount.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/AttendanceCount";
    private final String USER_DAILY_ATENDENCE_METHOD_NAME = "AttendanceCount";

    /**
     * Endpoint for AttendanceCount, rebuilt from the stored server host on each checkInternet call
     * and empty until the first one. SendRegistrationToken builds its own local URL, so it never
     * changes this field.
     */
    public String URL = "";

    /**
     * Operation name and SOAPAction header used only by SendRegistrationToken.
     */
    private static final String METHOD_NAME_REGISTRATION = "RegisterAdminforNotification";
    String SOAP_ACTION_REGISTRATION = "http://tempuri.org/RegisterAdminforNotification";


    /**
     * Created in getViewID; shown at the start of checkInternet and dismissed on the offline
     * branch, in the AttendanceCount catch block, or in AttendanceCount.onPostExecute.
     */
    ProgressDialog progressdialog;
    /**
     * Short month labels indexed 0 to 11; showDate receives a 1-based month and reads MONTHS[month
     * - 1], so month 3 yields "Mar".
     */
    public static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Read from the "ah_firebase" preferences in onCreate and written back to that file during
     * logout, before the registration screen opens, so the stored value survives the logout.
     */
    private String logintype = "";
    TextView tvOrganization;
    LinearLayout llMaster, llData, llReport, llLeave, llAttendence, llLogout, llGpsTracker;
    /**
     * Written from the background threads: response only by AttendanceCount, set to null on any
     * failure so onPostExecute shows an error toast; results by both tasks, so a failed call
     * returns whatever string the last successful call left there.
     */
    private SoapObject response;
    private String results;
    ImageView pushNotificationButton;
    private TextView tvEmployee, tvPrasent, tvAbsent, tvLate, weekNameDay;
    private ImageView setting;
    /**
     * Set to this activity in onCreate before getViewID runs, because getViewID and both tasks
     * read preferences through it and the Room database is built with it.
     */
    private Context mContext;

    private FingerprintManager fingerprintManager;

    private static final String TAG = "AdminBoardActivity";
    SharedPreferences pref;

    /**
     * Push token loaded by displayFirebaseRegId; it is null when the preference was never stored,
     * and SendRegistrationToken sends it as DeviceToken.
     */
    private String regId = "";

    /**
     * Notification badge; getViewID sets it to the number of stored notifications and
     * mMessageReceiver replaces that with the count carried by an "update_count" broadcast.
     */
    public static TextView notiCount;

    /**
     * Chat badge, made visible only while the Firebase listener counts at least one unseen message
     * for this user.
     */
    TextView messageBadge;

    public static int k=10;
    Random random;

    AppDB appDB;
    /**
     * Kept as fields so onDestroy can detach the exact listener that onCreate attached to this
     * reference.
     */
    private DatabaseReference cRef;
    private ValueEventListener chatsListener;

/**face detection*/
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    /**
     * Native library file names that checkSoFile looks for in the app's native library directory;
     * all of them must be present for libraryExists to be true.
     */
    private static final String[] LIBRARIES = new String[]{
            "libarcsoft_face_engine.so",
            "libarcsoft_face.so",
            "libarcsoft_image_util.so",
    };
    /**
     * 需要动态申请的权限
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Result of checkSoFile, set in onCreate; true only when every name in LIBRARIES was found.
     */
    boolean libraryExists = true;

    /**
     * Order matters here: the layout must be set before any findViewById, tvOrganization and
     * mContext must be assigned before getViewID uses them, and displayFirebaseRegId must fill
     * regId before SendRegistrationToken is started to send it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same preferences file that displayFirebaseRegId reads the push token from; an empty
        // string is returned when no login type was stored.
        pref = getApplicationContext()
                .getSharedPreferences("ah_firebase", MODE_PRIVATE);
        logintype = pref.getString("logintype", "");
        setContentView(R.layout.new_admin_board_screen);

        /**face detection*/

        libraryExists = checkSoFile(LIBRARIES);

        messageBadge = findViewById(R.id.messageBadge);
        tvOrganization = findViewById(R.id.tvOrganization);
        mContext = this;
        getViewID();

        displayFirebaseRegId();
        new SendRegistrationToken().execute();



        // Reacts only to intents whose action is "pushNotification" and shows their "message"
        // extra as a long toast.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };



        /*=============LOGIC TO DISPLAY MESSAGE COUNT ON IMAGE VIEW=============*/
        String USER_NAME = CommonMethod.getPrefsData(mContext, Constants.PREF_LOGIN_NAME, "");

        // Chats are read from a node named after the stored login name followed by "_Chats".
        cRef = FirebaseDatabase.getInstance().getReference(USER_NAME + "_Chats");

        //Calling chats of the user

        chatsListener = cRef.addValueEventListener(new ValueEventListener() {
            // The listener fires once with the current data and again on every change below the
            // node, so the unseen count is rebuilt from zero each time rather than incremented.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                int counter = 0;

                //GETTING ALL MESSAGES

                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // A message counts only when its receiver equals the stored user name and it
                    // is not marked seen; for example, three messages to this user with one
                    // already seen give a count of 2.
                    Chat chat = child.getValue(Chat.class);

                    //getting the messages for the logged user

                    String USER_NAME2 = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_NAME, "");

                    // Checking the messages for unseen
                    if (chat.getReceiver().equals(USER_NAME2) && !chat.isIsseen()) {
                        counter++;
                    }
                }

                Log.e(TAG, "onDataChange: " + counter);

                // Zero hides the badge entirely; any positive count only makes it visible, since
                // the number itself is never written to the view.
                if (counter == 0) {
                    messageBadge.setVisibility(View.GONE);

                } else {
                    messageBadge.setVisibility(View.VISIBLE);
                }
            }


            // A cancelled read, for example one refused by the database rules, is ignored and
            // leaves the badge as it was.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
/*=============================LOGIC ENDS HERE=========================================*/
        startAlarmManager(this);
    }


    /**
     * Reads this package's versionName and starts a ForceUpdateAsync task with it and this
     * activity.
     */
    public void forceUpdate() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersion = packageInfo.versionName;
        new ForceUpdateAsync(currentVersion, AdminBoardActivity.this).execute();
    }


    /**
     * Looks up the views, loads the stored notification count, fills the user and organization
     * labels and today's date, and registers this activity as the click listener of each tile; it
     * must run after setContentView.
     */
    private void getViewID() {
        //---------initialize view---------
        progressdialog = new ProgressDialog(AdminBoardActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        llMaster = findViewById(R.id.fl_master);
        llData = findViewById(R.id.fl_data_mangmt);
        llReport = findViewById(R.id.fl_report);
        llLeave = findViewById(R.id.fl_leave);
        llAttendence = findViewById(R.id.fl_punch);
        llLogout = findViewById(R.id.fl_logout);
        llGpsTracker = findViewById(R.id.ll_gps_tracker);
        tvEmployee = findViewById(R.id.tv_employee_count);
        tvPrasent = findViewById(R.id.tv_prasent);
        tvAbsent = findViewById(R.id.tv_absent);
        tvLate = findViewById(R.id.tv_late);
        pushNotificationButton = findViewById(R.id.pushNotificationButton);

        notiCount = findViewById(R.id.notification_badge);
        todayDate = findViewById(R.id.todayDate);
        weekNameDay= findViewById(R.id.weekDay);

        Location locationA = new Location("locationA");
        locationA.setLatitude(30.3408);
        locationA.setLongitude(76.8292);
        Location locationB = new Location("locationA");
        locationB.setLatitude(28.6305);
        locationB.setLongitude(77.2773);
        float distance = locationA.distanceTo(locationB);
        float distanceInKilo = distance / 1000;

        System.out.println("distance "+String.format("%.2f", distanceInKilo));

        double d1 = 19;
        double d2 = 18.88;

        if (Double.compare(d1, d2) == 0) System.out.println("d1=d2");
        else if (Double.compare(d1, d2) < 0) System.out.println("d1<d2");
        else System.out.println("d1>d2");

        try {

            // allowMainThreadQueries lets the count query below run on the UI thread, and
            // fallbackToDestructiveMigration rebuilds the database, dropping stored rows, when its
            // schema version changes without a migration. The instance stays in appDB for the
            // logout path, which clears the same table.
            appDB = Room.databaseBuilder(mContext, AppDB.class, "push_notifications")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
            // Only the size of the list is used: four stored rows show "4" on the badge. Any
            // failure while building or querying is printed and leaves the badge at its layout
            // text.
            List<?> list = appDB.notificationDao().getNotifiations();
            Log.e(TAG, "getViewID: " + list.size());
            notiCount.setText("" + list.size());
        } catch (Exception e) {
            e.printStackTrace();
        }


        LinearLayout linearLayoutemployee = findViewById(R.id.ll_employee);
        LinearLayout linearLayoutPrasent = findViewById(R.id.ll_present);
        LinearLayout linearLayoutabsent = findViewById(R.id.ll_absent);
        LinearLayout linearLayoutlate = findViewById(R.id.ll_Late);


        LinearLayout linearLayoutaccessControl = findViewById(R.id.ll_access_control);
        linearLayoutaccessControl.setOnClickListener(this);


        setting = findViewById(R.id.iv_profile);
        TextView tvUsername = findViewById(R.id.tv_username);
        //--------set listener------------

        String admin = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_NAME, "");
        if (admin != null) {
            tvUsername.setText(admin);
        } else {
            tvUsername.setText("Admin");
        }
        String org = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_NAME, "");
        if (org != null) {
            tvOrganization.setText(org);
        } else {
            tvOrganization.setText("Realtime Biometrics");
        }

        // A stored "0" hides the manual punch tile; any other value, including the empty default,
        // shows it.
        String s_manual = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_MANUAL, "");
        if (s_manual.equalsIgnoreCase("0")) {
            llAttendence.setVisibility(View.GONE);
        } else {
            llAttendence.setVisibility(View.VISIBLE);
        }
        tvUsername.setAllCaps(true);
        llMaster.setOnClickListener(this);
        llData.setOnClickListener(this);
        llReport.setOnClickListener(this);
        llLeave.setOnClickListener(this);
        llAttendence.setOnClickListener(this);
        llLogout.setOnClickListener(this);


        linearLayoutemployee.setOnClickListener(this);
        linearLayoutPrasent.setOnClickListener(this);
        linearLayoutabsent.setOnClickListener(this);
        linearLayoutlate.setOnClickListener(this);


        setting.setOnClickListener(this);
        llGpsTracker.setOnClickListener(this);
        pushNotificationButton.setOnClickListener(this);

        // Seeds day, month and year with today; Calendar months are zero-based, hence the + 1
        // passed to showDate.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        showDate(year, month + 1, day);

        // The floating button opens the chat user list, the same screen onMessageIconClick opens.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //open another Activity
                Intent intent = new Intent(mContext, ChatUsersListActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Public with a View parameter so it can serve as an XML onClick handler; it shows the managed
     * dialog with id 999, which onCreateDialog turns into a date picker.
     */
    public void setDate(View view) {
        showDialog(999);
    }


    /**
     * The Activity calls this only the first time an id is shown and then reuses that dialog, so
     * the picker opens on year, month and day as they were at the first call. Any id other than
     * 999 yields null.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year, month, day);
        }
        return null;
    }

    /**
     * DatePickerDialog reports a zero-based month in arg2, so it is shifted to 1-based before
     * showDate; picking the third month passes 3 and shows "Mar". The picked date changes only the
     * labels, not the day, month and year fields.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        //define this method to get date from calender period
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int
                arg3) {

            showDate(arg1, arg2 + 1, arg3);
        }
    };


    /**
     * Expects a 1-based month. The numbers are joined without padding, so day 5 of month 3 gives
     * "5-3-" plus the year, which the "dd-MM-yyyy" pattern still parses because SimpleDateFormat
     * ignores field width when parsing dash-separated numbers. The parsed date becomes a full
     * weekday name in the default locale for weekNameDay.
     */
    private void showDate(int year, int month, int day) {

        SimpleDateFormat monthDate = new SimpleDateFormat("MMM");
        String monthName = monthDate.format(calendar.getTime());

        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE",
                Locale.US); // the day of the week spelled out completely
        Calendar cal = Calendar.getInstance();
        String dayOfTheWeek = simpleDateformat.format(cal.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date date1 = null;
        try {
            date1 = sdf.parse(day+"-"+month+"-" + year);

            SimpleDateFormat simpleDateformat1 = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
            String nameOfTheWeek = simpleDateformat1.format(date1);
            Log.e(TAG, "showDate: " + nameOfTheWeek);
            weekNameDay.setText(nameOfTheWeek);

        } catch (ParseException e) {
            // A parse failure is only printed; weekNameDay then keeps its previous text while the
            // day and month label below is still set.
            e.printStackTrace();
        }


        // Month 12 reads MONTHS[11], "Dec"; a month outside 1 to 12 throws
        // ArrayIndexOutOfBoundsException.
        todayDate.setText(day+" "+MONTHS[month - 1]);

    }


    /**
     * Every tile and the profile icon share this handler and are told apart by view id; an id with
     * no case reaches default and does nothing.
     */
    @Override
    public void onClick(View view) {


        switch (view.getId()) {

            case R.id.fl_master:
                startActivity(new Intent(this, MasterActivity.class));

                break;
            // Data management, manual punch and GPS tracker open only while CommonMethod.isOnline
            // reports a connection; otherwise a toast is shown and nothing starts.
            case R.id.fl_data_mangmt:
                if (CommonMethod.isOnline(mContext)) {
                    Intent intent2 = new Intent(AdminBoardActivity.this, DataManagementOption.class);
                    // FLAG_ACTIVITY_CLEAR_TOP: when the target activity already runs in this task,
                    // the activities above it are finished instead of another copy being stacked
                    // on top.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                } else {
                    Toasty.warning(mContext, "No network connection. Please connect with internet", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.fl_leave:
                Intent intent3 = new Intent(AdminBoardActivity.this, LeaveManagementActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                break;
            case R.id.fl_punch:
                if (CommonMethod.isOnline(mContext)) {
                    Intent intent4 = new Intent(AdminBoardActivity.this, AdminPunchAttendenceActivity.class);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent4);
                } else {
                    Toasty.warning(mContext, "No network connection. Please connect with internet", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fl_report:
                Intent intent5 = new Intent(AdminBoardActivity.this, AdminReportActivity.class);
                intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent5);
                break;

            case R.id.ll_gps_tracker:
                if (CommonMethod.isOnline(mContext)) {
                    Intent intent6 = new Intent(AdminBoardActivity.this, ActiveGpsEmpGrid.class);
                    intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent6);
                } else {
                    Toasty.info(mContext, "No network connection. Please connect with internet", Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.iv_profile:
                setting();
                break;
            // Rewrites day, month and year with today and builds an unpadded d/M/yyyy string, so
            // day 5 of the third month gives "5/3/" plus the year, stored under "date_Daily"
            // before the screen starts.
            case R.id.ll_employee:
                GregorianCalendar date9 = new GregorianCalendar();
                day = date9.get(Calendar.DAY_OF_MONTH);
                month = date9.get(Calendar.MONTH);
                year = date9.get(Calendar.YEAR);
                String data9 = day + "/" + (month + 1) + "/" + year;
                String url = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_IP, "");
                Log.e(TAG, "onClick: " + url);
                // The stored server host, compared case-insensitively with one fixed host value,
                // decides which employee screen opens; both branches store the same date.
                if (url.equalsIgnoreCase("pioneerattendance.com")) {
                    Intent intentEmp = new Intent(AdminBoardActivity.this, EmployeesListActivity.class);
                    CommonMethod.setPrefsData(getApplicationContext(), "date_Daily", data9);
                    startActivity(intentEmp);
                } else {
                    Intent intentEmp = new Intent(AdminBoardActivity.this, Employee_DetailsActivity.class);
                    CommonMethod.setPrefsData(getApplicationContext(), "date_Daily", data9);
                    startActivity(intentEmp);
                }
                break;
            // The date string goes both into the "date3" extra and the "date_Daily" preference,
            // and "value" is set to "3".
            case R.id.ll_Late:
                GregorianCalendar date4 = new GregorianCalendar();
                day = date4.get(Calendar.DAY_OF_MONTH);
                month = date4.get(Calendar.MONTH);
                year = date4.get(Calendar.YEAR);
                String data4 = day + "/" + (month + 1) + "/" + year;
                Intent intentLate = new Intent(AdminBoardActivity.this, LateArrivalDailyAttendenceActivity.class);
                intentLate.putExtra("date3", data4);
                CommonMethod.setPrefsData(getApplicationContext(), "date_Daily", data4);
                intentLate.putExtra("value", "3");
                startActivity(intentLate);
                break;


            // Absent and present open the same DailyAttendenceActivity and differ only in the
            // "value" extra: "1" here, "0" for present.
            case R.id.ll_absent:
                GregorianCalendar date2 = new GregorianCalendar();
                day = date2.get(Calendar.DAY_OF_MONTH);
                month = date2.get(Calendar.MONTH);
                year = date2.get(Calendar.YEAR);
                String data2 = day + "/" + (month + 1) + "/" + year;
                Intent intentAbsent = new Intent(this, DailyAttendenceActivity.class);
                CommonMethod.setPrefsData(getApplicationContext(), "date_Daily", data2);
                intentAbsent.putExtra("value", "1");
                startActivity(intentAbsent);
                break;

            // Marks the push screen as opened from the admin board through the "Pushtype"
            // preference, which logout resets to empty.
            case R.id.pushNotificationButton:
                CommonMethod.setPrefsData(mContext, "Pushtype", "admintype");
                Intent intentPush = new Intent(this, PushNotificationActivity.class);
                startActivity(intentPush);
                break;


            case R.id.ll_present:
                GregorianCalendar date = new GregorianCalendar();
                day = date.get(Calendar.DAY_OF_MONTH);
                month = date.get(Calendar.MONTH);
                year = date.get(Calendar.YEAR);
                String data = day + "/" + (month + 1) + "/" + year;
                Intent intentPresent = new Intent(this, DailyAttendenceActivity.class);
                CommonMethod.setPrefsData(getApplicationContext(), "date_Daily", data);
                intentPresent.putExtra("value", "0");
                startActivity(intentPresent);
                break;

            case R.id.ll_access_control:
                Intent intentAccessControl = new Intent(this, AdminAccessControl.class);
                startActivity(intentAccessControl);
                break;

            default:
                break;
        }
    }


    private void openNavigation() {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?saddr=20.344,34.34&daddr=20.5666,45.345"));
        startActivity(intent);
    }

    /**
     * Back asks for confirmation instead of closing this screen; yes calls finishAffinity,
     * finishing this activity and those below it in the task that share its affinity, while no
     * only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        finishAffinity();

                    }
                }).create().show();

    }


    /**
     * The progress dialog is shown before the connectivity check, so the offline branch must
     * dismiss it itself. URL is assigned before the task starts because AttendanceCount reads the
     * field, not its argument.
     */
    private void checkInternet() {
        progressdialog.show();
        URL = "http://"
                + CommonMethod.getPrefsData(mContext, Constants.PREF_USER_IP, "") + "/android.asmx?op=AttendanceCount";
        if (CommonMethod.isOnline(mContext)) {

            new AttendanceCount().execute("");
        } else {
            progressdialog.dismiss();
            Toasty.warning(mContext, "No network connection. Please connect with internet", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Builds the profile popup from R.menu.main each time the icon is tapped and routes each item
     * id to its screen or to logout.
     */
    private void setting() {
        PopupMenu popupMenu = new PopupMenu(this, setting);
        popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());
        // The item5 entry, which opens AddFingerprintPage, is hidden below API 23 or when no
        // fingerprint hardware is detected; an exception in this check is swallowed and leaves the
        // item visible.
        MenuItem logoutItem = popupMenu.getMenu().findItem(R.id.item5);
        setForceShowIcon(popupMenu);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fingerprintManager = (FingerprintManager)
                        this.getSystemService(Context.FINGERPRINT_SERVICE);
                if (!fingerprintManager.isHardwareDetected()) {
                    logoutItem.setVisible(false);
                }
            } else {
                logoutItem.setVisible(false);
            }
        }catch (Exception e){

        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.item2:
                        Intent intentNotification = new Intent(mContext, NotisficationActivity.class);
                        startActivity(intentNotification);
                        break;

                    case R.id.item1:
                        Intent intentSetting = new Intent(mContext, SettingActivity.class);
                        startActivity(intentSetting);
                        break;
                    case R.id.item5:
                        Intent intentAddFinger = new Intent(mContext, AddFingerprintPage.class);
                        startActivity(intentAddFinger);
                        break;
                    case R.id.facematching:
                        Intent facematching = new Intent(mContext, TeamServerFaceAttendanceActivity.class);
                        startActivity(facematching);
                        break;
                    // Logout blanks the stored login preferences, deletes stored push
                    // notifications through appDB, writes logintype back into the "ah_firebase"
                    // file, opens registration with value "1" and finishes this activity. An
                    // exception skips the remaining steps silently, so the user can stay on this
                    // screen.
                    case R.id.logout:
                        try {
                            CommonMethod.setPrefsData(mContext, Constants.PREF_ACCOUNT_STATUS, "");
                            CommonMethod.setPrefsData(mContext, Constants.PREF_USER_NAME, "");
                            CommonMethod.setPrefsData(mContext, Constants.PREF_PASSWORD, "");
                            CommonMethod.setPrefsData(mContext, Constants.PREF_USER_TYPE, "");
                            CommonMethod.setPrefsData(mContext, "Pushtype", "");
                            CommonMethod.setPrefsData(mContext, Constants.PREF_USER_MANUAL, "");
                            CommonMethod.setPrefsData(mContext, Constants.PREF_USER_Corporateid, "");
                            CommonMethod.setPrefsData(mContext, Constants.OTHER_OPTION, "");

                            appDB.notificationDao().clearPushNotificaiton();
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("logintype", logintype);
                            editor.apply();
                            Intent intentLogin = new Intent(mContext, RegistrationActivity.class);
                            intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intentLogin.putExtra("value", "1");
                            startActivity(intentLogin);
                            finish();
                        } catch (Exception ex) {
                        }
                        break;

                    case R.id.item3:
                        Intent intentChangePass = new Intent(mContext, Change_passwordActivity.class);
                        startActivity(intentChangePass);
                        break;
                    case R.id.item4:
                        Intent intentSupport = new Intent(mContext, SupportActivity.class);
                        startActivity(intentSupport);
                        break;
                    case R.id.item6:
                        Intent intentSmsCofig = new Intent(mContext, SmsConfigActivity.class);
                        startActivity(intentSmsCofig);
                        break;
                }

                // Returning true marks every click as handled, including ids with no case.
                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Finds PopupMenu's declared field named "mPopup" by reflection and calls
     * setForceShowIcon(true) on the helper object it holds, so item icons are drawn. Any
     * Throwable, such as a missing field or method, is printed and the menu then shows without
     * icons.
     */
    public static void setForceShowIcon(PopupMenu popupMenu) {
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the attendance counters when the activity returns from the stopped state.
     */
    protected void onRestart() {
        super.onRestart();
        Log.i(getClass().getName(), "ON RESTART METHOD");
        checkInternet();
    }

    /**
     * Counters are refetched on every resume. The "update_count" receiver is registered here and
     * unregistered in onPause, so it updates the badge only while the screen is in the foreground;
     * the two calls must stay paired because unregistering a receiver that is not registered
     * throws.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkInternet();
        registerReceiver(mMessageReceiver, new IntentFilter("update_count"));

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mMessageReceiver);
    }

    /**
     * Fetches today's counts over SOAP: doInBackground fills the response field, and
     * onPostExecute, on the UI thread, copies its first four properties into the counters.
     */
    private class AttendanceCount extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                String USER_NAME = CommonMethod.getPrefsData(mContext, Constants.PREF_LOGIN_NAME, "");
                String USER_COMPANY = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_NAME, "");
                String PASSWORD = CommonMethod.getPrefsData(mContext, Constants.PREF_PASSWORD, "");
                // When login name, company name and password are all empty, the user type is
                // cleared and the registration screen is started; the request below still runs
                // with the empty values.
                if ((USER_NAME.equals("")) && (USER_COMPANY.equals("")) && (PASSWORD.equals(""))) {
                    CommonMethod.setPrefsData(mContext, Constants.PREF_USER_TYPE, "");
                    Intent intent = new Intent(mContext, RegistrationActivity.class);
                    startActivity(intent);
                }
                // The request carries three string properties, loginname, username and pwd, in
                // that order, under NAMESPACE.
                final SoapObject Request = new SoapObject(NAMESPACE, USER_DAILY_ATENDENCE_METHOD_NAME);
                System.out.println("AttendanceCounturll");
                System.out.println(USER_NAME + "  " + USER_COMPANY + "    " + "urll6");
                PropertyInfo userId = new PropertyInfo();

                userId.setName("loginname");
                userId.setValue(USER_NAME);
                userId.setType(String.class);
                Request.addProperty(userId);


                PropertyInfo userId1 = new PropertyInfo();
                userId1.setName("username");
                userId1.setValue(USER_COMPANY);
                userId1.setType(String.class);
                Request.addProperty(userId1);


                PropertyInfo userPassword = new PropertyInfo();
                userPassword.setName("pwd");
                userPassword.setValue(PASSWORD);
                userPassword.setType(String.class);
                Request.addProperty(userPassword);

                final SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                System.out.println("110urll1");
                // dotNet = true makes ksoap2 write the parameters in the form .NET web services
                // expect, with the request namespace on each element.
                Envelope.dotNet = true;
                Envelope.setOutputSoapObject(Request);

                HttpTransportSE transport = new HttpTransportSE(URL);
                transport.debug = true;

                transport.call(SOAP_ACTION, Envelope);
                System.out.println(SOAP_ACTION + "  " + "urll2");
                System.out.println(URL + "  " + "urll3");

                // A response that is not a SoapObject makes this cast throw, which the catch below
                // turns into a null response and the error toast.
                response = (SoapObject) Envelope.getResponse();
                results = response.toString();
                System.out.println(results + "  " + "urll4");
            } catch (Exception ex) {
                // Any failure, network or parsing, nulls response and dismisses the progress
                // dialog; the method then returns the results field unchanged.
                response = null;
                progressdialog.dismiss();
            }
            return results;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.i("attendancecount", "    " + s);
            progressdialog.dismiss();
            // Property 0 is present, 1 absent, 2 total employees and 3 late, and a null property
            // shows "0". A response holding 12, 3, 15 and 2 shows present 12, absent 3, employees
            // 15 and late 2.
            if (response != null) {
                if (response.getProperty(0) != null) {
                    String entry = (response.getProperty(0).toString());
                    tvPrasent.setText(entry);
                } else tvPrasent.setText("0");

                if (response.getProperty(1) != null) {
                    String entry = (response.getProperty(1).toString());
                    tvAbsent.setText(entry);
                } else tvAbsent.setText("0");

                if (response.getProperty(2) != null) {
                    String entry = (response.getProperty(2).toString());
                    tvEmployee.setText(entry);
                } else tvEmployee.setText("0");

                if (response.getProperty(3) != null) {
                    String entry = (response.getProperty(3).toString());

                    tvLate.setText(entry);
                } else tvLate.setText("0");


            } else {
                Toasty.error(mContext, "No Data Available !!", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Waits 3000 ms on a Handler bound to the calling thread's looper, then reloads the counters
     * through checkInternet.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                checkInternet();
            }
        }, 3000);
    }

    private BroadcastReceiver mRegistrationBroadcastReceiver;


    /**
     * Writes the "count" extra straight into the notification badge; a missing extra gives null,
     * which the TextView shows as empty text. The "message" extra is only logged.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String counter = intent.getStringExtra("count");
            Log.e(TAG, "onReceive: " + counter);
            notiCount.setText(counter);
            intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            Log.e(TAG, "onReceive: " + message);
        }
    };

    /**
     * Detaches the Firebase chat listener so it stops firing and touching this activity's views
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cRef.removeEventListener(chatsListener);
    }

    public void onMessageIconClick(View view) {
        startActivity(new Intent(mContext, ChatUsersListActivity.class));
    }

    /**
     * Registers this device's push token for the admin with the SOAP service, sending loginname,
     * username, Mobileno, DeviceToken and type in that order.
     */
    class SendRegistrationToken extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                String loginName = CommonMethod.getPrefsData(mContext, Constants.PREF_LOGIN_NAME, "");

                String username = CommonMethod.getPrefsData(mContext, Constants.PREF_USER_NAME, "");

                String Mobileno = CommonMethod.getPrefsData(mContext, Constants.MobileNo, "");
                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_REGISTRATION);

                // This local URL shadows the field, so the task never alters the endpoint
                // AttendanceCount uses.
                String URL = "http://"
                        + CommonMethod.getPrefsData(mContext, Constants.PREF_USER_IP, "") + "/android.asmx?op=RegisterAdminforNotification";
                Log.e(TAG, "doInBackground: " + loginName);
                Log.e(TAG, "doInBackground: " + username);
                Log.e(TAG, "doInBackground: " + Mobileno);
                Log.e(TAG, "doInBackground: " + URL);
                Log.e(TAG, "doInBackground: " + regId);


                PropertyInfo userId = new PropertyInfo();
                userId.setName("loginname");
                userId.setValue(loginName);
                userId.setType(String.class);
                Request.addProperty(userId);


                PropertyInfo username1 = new PropertyInfo();
                username1.setName("username");
                username1.setValue(username);
                username1.setType(String.class);
                Request.addProperty(username1);


                PropertyInfo MobileNo = new PropertyInfo();
                MobileNo.setName("Mobileno");
                MobileNo.setValue(Mobileno);
                MobileNo.setType(String.class);
                Request.addProperty(MobileNo);


                PropertyInfo DeviceToken = new PropertyInfo();
                DeviceToken.setName("DeviceToken");
                DeviceToken.setValue(regId);
                DeviceToken.setType(String.class);
                Request.addProperty(DeviceToken);


                PropertyInfo type = new PropertyInfo();
                type.setName("type");
                type.setValue(1);
                type.setType(String.class);
                Request.addProperty(type);


                Log.e(TAG, "doInBackground: " + Request);


                final SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                Envelope.dotNet = true;
                Envelope.setOutputSoapObject(Request);

                HttpTransportSE transport = new HttpTransportSE(URL);

                // The inner try covers the call and the cast to SoapPrimitive, the outer one the
                // building of the request. Both only log, so a failed registration leaves results
                // as it was.
                try {
                    transport.call(SOAP_ACTION_REGISTRATION, Envelope);

                    final SoapPrimitive results1 = (SoapPrimitive) Envelope.getResponse();

                    results = results1.toString();

                    Log.e(TAG, "doInBackground: " + results);
                } catch (final Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "doInBackground:exception " + e.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "doInBackground:exception " + e.toString());
            }


            return results;
        }

        /**
         * If results is still null, calling a method on it throws and the catch logs it; otherwise
         * only the returned string is printed.
         */
        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);

            try {
                results.equalsIgnoreCase("Done");
                System.out.println("RESULTS..... " + file_url);
            } catch (Exception e) {
                Log.e(TAG, "onPostExecute: ", e);
            }
        }
    }


    /**
     * Copies the stored push token into regId; with no stored token regId becomes null rather than
     * empty.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref;
        try {
            pref = getApplicationContext()
                    .getSharedPreferences("ah_firebase", MODE_PRIVATE);
            regId = pref.getString("regId", null);

            Log.e(TAG, "Firebase reg id3: " + regId);
        } catch (Exception ex) {

            ex.printStackTrace();
        }


    }


    /**
     * Schedules three daily broadcasts to AlarmReceiver at times taken from the default shared
     * preferences and enables DeviceBootReceiver. onCreate calls it on every creation, and because
     * the request codes are fixed, rescheduling replaces the earlier alarms rather than adding
     * more.
     */
    public static void startAlarmManager(Context context) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean remindersOn = true;
        PackageManager pm = context.getPackageManager();
        ComponentName compName = new ComponentName(context, DeviceBootReceiver.class);
        // One intent used with request codes 0, 2 and 1 gives three distinct PendingIntents; with
        // one shared code they would be a single PendingIntent and each scheduling call would
        // replace the previous alarm.
        Intent _intent = new Intent(context, AlarmReceiver.class);
        final PendingIntent _pendingIntent = PendingIntent.getBroadcast(context, 0, _intent, 0);
        final PendingIntent _pendingIntent2 = PendingIntent.getBroadcast(context, 2, _intent, 0);
        final PendingIntent _pendingIntent3 = PendingIntent.getBroadcast(context, 1, _intent, 0);
        final AlarmManager alarmMgr = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        if (remindersOn == true) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Morning, afternoon and evening default to 9:00, 12:00 and 18:00 with the second set
            // to 1; each minute key defaults to 0.
            calendar.set(Calendar.HOUR_OF_DAY, sp.getInt("dailyNotificationHourMorning", 9));
            calendar.set(Calendar.MINUTE, sp.getInt("dailyNotificationMinMorning", 00));
            calendar.set(Calendar.SECOND,1);

            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(System.currentTimeMillis());
            calendar2.set(Calendar.HOUR_OF_DAY, sp.getInt("dailyNotificationHourafternoon", 12));
            calendar2.set(Calendar.MINUTE, sp.getInt("dailyNotificationMinafternoon", 00));
            calendar2.set(Calendar.SECOND,1);

            Calendar calendar3 = Calendar.getInstance();
            calendar3.setTimeInMillis(System.currentTimeMillis());
            calendar3.set(Calendar.HOUR_OF_DAY, sp.getInt("dailyNotificationHourEvng", 18));
            calendar3.set(Calendar.MINUTE, sp.getInt("dailyNotificationMinEvng", 00));
            calendar3.set(Calendar.SECOND,1);


            // A time already past today moves to tomorrow, so no first trigger lies in the past:
            // called at 10:30, morning becomes 9:00:01 tomorrow while afternoon stays at 12:00:01
            // today.
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.DATE, 1);
            }
            if (calendar2.before(Calendar.getInstance())) {
                calendar2.add(Calendar.DATE, 1);
            }
            if (calendar3.before(Calendar.getInstance())) {
                calendar3.add(Calendar.DATE, 1);
            }

            // RTC_WAKEUP counts in wall-clock time and wakes the device when the alarm fires; the
            // null check guards against a missing alarm service.
            if (alarmMgr != null) {
                //while set alarm alarm manager with interval day so repeat everyday on the given time
                alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, _pendingIntent);
                alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), AlarmManager.INTERVAL_DAY, _pendingIntent2);
                alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar3.getTimeInMillis(), AlarmManager.INTERVAL_DAY, _pendingIntent3);

                // On API 23 and later each PendingIntent is also passed to
                // setExactAndAllowWhileIdle, which requests a one-shot exact alarm allowed to fire
                // in idle mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),_pendingIntent);
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar2.getTimeInMillis(),_pendingIntent2);
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar3.getTimeInMillis(),_pendingIntent3);
                }
            }

            // Sets DeviceBootReceiver's component state to enabled; DONT_KILL_APP keeps the
            // running process alive while that state changes.
            pm.setComponentEnabledSetting(compName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        } else {

            System.out.println("princineww");
        }
    }



//==================================================

    /**
     * 检查能否找到动态链接库，如果找不到，请修改工程配置
     *
     * @param libraries 需要的动态链接库
     * @return 动态库是否存在
     */
    private boolean checkSoFile(String[] libraries) {
        // An unreadable or empty native library directory means none of the libraries can be
        // present, so the method returns false at once.
        File dir = new File(getApplicationInfo().nativeLibraryDir);
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return false;
        }
        List<String> libraryNameList = new ArrayList<>();
        for (File file : files) {
            libraryNameList.add(file.getName());
        }
        // &= keeps exists true only while every requested name is in the directory listing: with
        // two of three names present the result is false. An empty libraries array yields true
        // when the directory is not empty.
        boolean exists = true;
        for (String library : libraries) {
            exists &= libraryNameList.contains(library);
        }
        return exists;
    }



}
