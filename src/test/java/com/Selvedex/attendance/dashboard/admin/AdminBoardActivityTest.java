/*
 * Tests the admin dashboard against the local server, the Firebase database, a Room notification
 * store and the alarm and notification services. Each test builds the activity through launch(),
 * which idles the main looper so that server replies reach the tiles before any assertion. The
 * tests cover the count tiles and the device token upload, the chat and notification badges,
 * releasing the receiver and the chat listener on destroy, the offline toast, logout, and the
 * daily reminder alarms with their boot receiver.
 */
package com.Selvedex.attendance.dashboard.admin;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.arch.persistence.room.Room;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.Selvedex.attendance.R;
import com.Selvedex.attendance.RegisterNewUI.RegistrationActivity;
import com.Selvedex.attendance.RoomDb.AppDB;
import com.Selvedex.attendance.ServerTestBase;
import com.Selvedex.attendance.local_notification_schedule.AlarmReceiver;
import com.Selvedex.attendance.local_notification_schedule.DeviceBootReceiver;
import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.utils.Constants;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdminBoardActivityTest extends ServerTestBase {

    private AdminBoardActivity launch() {
        AdminBoardActivity activity = Robolectric.buildActivity(AdminBoardActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Chat m1, to admin and not yet seen. */
    private static void sendUnseenChat() {
        Map<String, Object> chat = new HashMap<>();
        chat.put("receiver", "admin");
        chat.put("isseen", false);
        // The chat is written under demo_Chats, which begins with the login name demo stored by
        // ServerTestBase, with admin as the receiver.
        FirebaseDatabase.getInstance().getReference("demo_Chats").child("m1").setValue(chat);
    }

    private static String text(AdminBoardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tilesShowTodaysCountsFromTheServerAndTheTokenIsSent() {
        LocalDate today = LocalDate.now();
        // Three punches are seeded: one employee comes in at 09:10, and another comes in at 10:45
        // and goes out at 18:00.
        server.punch("demo", "ravi", today.atTime(9, 10), "30.1", "76.2", "Gate 1");
        server.punch("demo", "meena", today.atTime(10, 45), "30.1", "76.2", "Gate 1");
        server.punch("demo", "meena", today.atTime(18, 0), "30.1", "76.2", "Gate 1");
        // Before launch the token is put in the ah_firebase preferences under regId, and the
        // dashboard must send it to the server for this login and user.
        context.getSharedPreferences("ah_firebase", 0).edit().putString("regId", "device-token-1").apply();

        AdminBoardActivity activity = launch();

        // Two employees punched today, so present is 2; a total of 3 leaves one employee with no
        // punch, which gives absent 1, and one of the two arrivals counts as late.
        assertEquals("2", text(activity, R.id.tv_prasent));
        assertEquals("1", text(activity, R.id.tv_absent));
        assertEquals("3", text(activity, R.id.tv_employee_count));
        assertEquals("1", text(activity, R.id.tv_late));
        assertEquals("device-token-1", server.deviceToken("demo", "admin"));
    }

    @Test
    public void badgesFollowUnseenChatsAndStoredNotifications() {
        // This opens the push_notifications database, the file the dashboard reads, so the badge
        // must count the two rows inserted here; main-thread queries are allowed because the test
        // runs on one thread.
        AppDB db = Room.databaseBuilder(context, AppDB.class, "push_notifications").allowMainThreadQueries().build();
        // Rows are inserted with raw SQL through the open helper, filling only title and message.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO push_notification (title, message) VALUES (?, ?)", new Object[]{"Meeting", "At 5"});
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO push_notification (title, message) VALUES (?, ?)", new Object[]{"Holiday", "Monday"});
        db.close();
        sendUnseenChat();

        AdminBoardActivity activity = launch();
        assertEquals("2", text(activity, R.id.notification_badge));
        assertTrue(shown(activity.findViewById(R.id.messageBadge)));

        // Marking m1 as seen in the database must hide the message badge once the listeners run on
        // idle().
        FirebaseDatabase.getInstance().getReference("demo_Chats").child("m1").child("isseen").setValue(true);
        idle();
        assertFalse(shown(activity.findViewById(R.id.messageBadge)));

        // An update_count broadcast carries the new count as a string extra, and the badge must
        // show that value.
        activity.sendBroadcast(new Intent("update_count").putExtra("count", "3"));
        idle();
        assertEquals("3", text(activity, R.id.notification_badge));
    }

    @Test
    public void aDashboardLeftBehindReleasesItsReceiverAndChatListener() {
        ActivityController<AdminBoardActivity> controller = Robolectric.buildActivity(AdminBoardActivity.class).setup();
        idle();
        controller.pause().resume();
        // After a pause and a resume exactly one update_count receiver is registered, so resuming
        // does not add a second.
        assertEquals(1, shadowOf(context).getReceiversForIntent(new Intent("update_count")).size());

        controller.pause().stop().destroy();
        // The unseen chat arrives only after destroy, so a badge that stays hidden shows the chat
        // listener is gone.
        sendUnseenChat();
        idle();
        assertFalse(shown(controller.get().findViewById(R.id.messageBadge)));
    }

    @Test
    public void offlineTheDashboardSaysSoWithoutBlockingTheScreen() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();

        assertEquals("No network connection. Please connect with internet", ShadowToast.getTextOfLatestToast());
        // A dialog was created, but it must not be left showing over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutClearsTheLoginAndNotificationsAndOpensTheStart() {
        AppDB db = Room.databaseBuilder(context, AppDB.class, "push_notifications").allowMainThreadQueries().build();
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO push_notification (title, message) VALUES (?, ?)", new Object[]{"Meeting", "At 5"});
        AdminBoardActivity activity = launch();

        activity.findViewById(R.id.iv_profile).performClick();
        // The profile image opens a PopupMenu, and the logout item is clicked by calling the
        // listener held by the shadow.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.logout));

        // The default "x" is passed so that a result of "" proves the value was cleared to an
        // empty string, not just missing.
        assertEquals("", CommonMethod.getPrefsData(context, Constants.PREF_USER_NAME, "x"));
        assertEquals("", CommonMethod.getPrefsData(context, Constants.PREF_PASSWORD, "x"));
        // The db handle opened before launch must see the stored notifications deleted.
        assertEquals(0, db.notificationDao().getNotifiations().size());
        assertEquals(RegistrationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void remindersAreScheduledPostedAndSetAgainAfterBoot() {
        ComponentName bootReceiver = new ComponentName(context, DeviceBootReceiver.class);
        // The boot receiver starts in its default state, and launching the dashboard must enable
        // it.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, context.getPackageManager().getComponentEnabledSetting(bootReceiver));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        launch();
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(bootReceiver));

        // All alarms are cancelled first, so the count of 3 afterwards shows that the receiver
        // scheduled them again.
        shadowOf(alarms).getScheduledAlarms().forEach(alarm -> alarms.cancel(alarm.operation));
        new AlarmReceiver().onReceive(context, new Intent());
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        // The posted reminder must open the start screen through its content intent.
        assertEquals(RegistrationActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        shadowOf(alarms).getScheduledAlarms().forEach(alarm -> alarms.cancel(alarm.operation));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        // The boot receiver is given ACTION_BOOT_COMPLETED and must restore all three alarms.
        new DeviceBootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
    }
}
