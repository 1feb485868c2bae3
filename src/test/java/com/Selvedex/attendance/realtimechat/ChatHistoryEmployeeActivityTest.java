/*
 * Robolectric tests of ChatHistoryEmployeeActivity against the Firebase Realtime Database. Before
 * each test, login "demo" and user "ravi" go into preferences and three users are written under
 * "demo_Users". Each test may write chat partners under "demo_Chatlist/ravi", then builds the
 * activity and drains the main looper before checking which names the two recycler views show and
 * which labels are visible.
 */
package com.Selvedex.attendance.realtimechat;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Selvedex.attendance.R;
import com.Selvedex.attendance.ServerTestBase;
import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.utils.Constants;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatHistoryEmployeeActivityTest {

    /**
     * Runs before every test, so each one starts with the same preferences and the same three
     * users; the "Demo Admin" name expected in the no-history test is the username of the "demo"
     * entry written here.
     */
    @Before
    public void usersOfTheLogin() {
        CommonMethod.setPrefsData(RuntimeEnvironment.getApplication(), Constants.PREF_LOGIN_NAME, "demo");
        CommonMethod.setPrefsData(RuntimeEnvironment.getApplication(), Constants.PREF_USER_NAME, "ravi");
        DatabaseReference users = FirebaseDatabase.getInstance().getReference("demo_Users");
        users.child("demo").setValue(entry("id", "demo", "username", "Demo Admin"));
        users.child("meena").setValue(entry("id", "meena", "username", "Meena"));
        users.child("ravi").setValue(entry("id", "ravi", "username", "Ravi"));
    }

    /**
     * Pairs alternating arguments into a map, so entry("id", "meena") gives {id=meena}; an odd
     * count throws ArrayIndexOutOfBoundsException when it reads keysAndValues[i + 1].
     */
    private static Map<String, Object> entry(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * setup() drives the activity through its start-up lifecycle; idling the main looper then runs
     * whatever was posted to it, so callers inspect the views only after that work has run.
     */
    private static ChatHistoryEmployeeActivity launch() {
        ChatHistoryEmployeeActivity activity = Robolectric.buildActivity(ChatHistoryEmployeeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Joins each row's username text with commas and no leading comma: two rows "Meena" and "Ravi"
     * give "Meena,Ravi", and an empty adapter gives "".
     */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(i == 0 ? "" : ",").append(ServerTestBase.rowText(list, i, R.id.username));
        }
        return names.toString();
    }

    @Test
    public void theHistoryShowsTheChatPartners() {
        // The partner entry holds only the id "meena", yet the row must read "Meena", the username
        // stored for that id under demo_Users.
        FirebaseDatabase.getInstance().getReference("demo_Chatlist").child("ravi").child("meena").setValue(entry("id", "meena"));

        ChatHistoryEmployeeActivity activity = launch();

        assertEquals("Meena", names(activity.findViewById(R.id.recycler_view_chathistory)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvChatHistoryLable).getVisibility());
    }

    @Test
    public void aClosedScreenNoLongerFollowsTheChatList() {
        DatabaseReference partner = FirebaseDatabase.getInstance().getReference("demo_Chatlist").child("ravi").child("meena");
        partner.setValue(entry("id", "meena"));
        ActivityController<ChatHistoryEmployeeActivity> controller = Robolectric.buildActivity(ChatHistoryEmployeeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The controller is driven through pause, stop and destroy before the partner is removed,
        // so any reaction to the removal would have to come from the destroyed screen.
        controller.pause().stop().destroy();
        partner.setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        // The label staying VISIBLE after the only partner is gone shows the destroyed activity
        // did not update its views on the change.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tvChatHistoryLable).getVisibility());
    }

    @Test
    public void withoutHistoryTheAdminShowsAndTheTokenIsStored() {
        // No chat-list entry is written here, so ravi has no history.
        ChatHistoryEmployeeActivity activity = launch();

        assertEquals("Demo Admin", names(activity.findViewById(R.id.recycler_view)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAdmin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvChatHistoryLable).getVisibility());

        // A one-element array lets the anonymous listener hand back the value, since it can only
        // capture effectively final locals.
        final String[] stored = new String[1];
        FirebaseDatabase.getInstance().getReference("demo_Tokens").child("ravi").child("token")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        stored[0] = snapshot.getValue(String.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // Checked first because assertEquals(null, null) would pass if no token were stored and
        // getToken also returned null.
        assertNotNull(stored[0]);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), stored[0]);
    }
}
