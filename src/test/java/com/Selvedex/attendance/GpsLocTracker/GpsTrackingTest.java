/*
 * Drives GPS tracking against the local server that ServerTestBase starts. The tracker screen's
 * button toggles a status stored on the server together with a repeating alarm, and that alarm's
 * receiver starts the service that uploads the last known fix. Each action is followed by idle()
 * so that posted work and callbacks finish before the assertions run. The first test also stops
 * the server to check the failure toast.
 */
package com.Selvedex.attendance.GpsLocTracker;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.Selvedex.attendance.GpsLocTracker.GpsEmpStatusReciver.LiveTrackingService;
import com.Selvedex.attendance.GpsLocTracker.GpsUser.GpsTrackerActivity;
import com.Selvedex.attendance.GpsLocTracker.GpsUser.GpsTrackerAlarmReceiver;
import com.Selvedex.attendance.R;
import com.Selvedex.attendance.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import soap.AttendanceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GpsTrackingTest extends ServerTestBase {

    @Test
    public void theButtonTurnsTrackingOnAndOffOnTheServerAndTheAlarm() {
        GpsTrackerActivity activity = Robolectric.buildActivity(GpsTrackerActivity.class).setup().get();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // R.id.i60 is clicked before tracking is turned on, and the alarm checked below must then
        // repeat every 45 * 60000 = 2,700,000 ms.
        activity.findViewById(R.id.i60).performClick();

        activity.findViewById(R.id.trackingButton).performClick();
        idle();
        // The server keeps the status for each login and user: "1" after the first press and "0"
        // after the second.
        assertEquals("1", server.gpsStatus("demo", "admin"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(45 * 60000, alarm.getIntervalMs());
        // The alarm's PendingIntent must target GpsTrackerAlarmReceiver, which is checked through
        // the component of its saved intent.
        assertEquals(GpsTrackerAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        activity.findViewById(R.id.trackingButton).performClick();
        idle();
        assertEquals("0", server.gpsStatus("demo", "admin"));
        // Turning tracking off must cancel the alarm, so none is left scheduled.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // With the server stopped, a third press must report the failure in a toast.
        server.stop();
        activity.findViewById(R.id.trackingButton).performClick();
        idle();
        assertEquals("Gps Tracker unable to Update Status", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAlarmStartsTheServiceThatReportsTheFix() {
        // Only the network provider is given a fix, and it is not flagged as a mock, so the point
        // asserted below must come from that provider.
        giveFix(LocationManager.NETWORK_PROVIDER, 28.6139, 77.209, false);

        new GpsTrackerAlarmReceiver().onReceive(context, new Intent());
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(LiveTrackingService.class.getName(), started.getComponent().getClassName());
        // The started intent is passed to the service controller unchanged, and startCommand(0, 1)
        // runs onStartCommand with no flags and start id 1.
        Robolectric.buildService(LiveTrackingService.class, started).create().startCommand(0, 1);
        idle();

        // The first recorded point must carry the signed-in user and the coordinates of the fix,
        // both as text.
        AttendanceServer.GpsPoint point = server.gpsPoints().get(0);
        assertEquals("admin", point.empcode);
        assertEquals("28.6139", point.lat);
        assertEquals("77.209", point.lon);
    }
}
