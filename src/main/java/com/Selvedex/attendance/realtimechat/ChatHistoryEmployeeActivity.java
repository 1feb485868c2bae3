/*
 * Shows an employee's chat screen with two lists, both filled from Firebase Realtime Database
 * nodes whose names start with the stored login name. init listens to the employee's chat list
 * node, and on each change chatList rebuilds the history list by matching Chatlist ids against the
 * users node. When the chat list is empty, readUsers also lists the users whose id equals the
 * login name. The device's instance token is stored under the tokens node. The three value
 * listeners are kept in fields so that each re-registration and onDestroy can detach them.
 */
package com.Selvedex.attendance.realtimechat;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Selvedex.attendance.utils.CommonMethod;
import com.Selvedex.attendance.R;
import com.Selvedex.attendance.utils.Constants;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryEmployeeActivity extends Activity {

    private static final String TAG = "ChatHistoryEmployee";
    TextView tvChatHistoryLable, tvAdminLable;
    RecyclerView rvUsersList;
    private UserAdapter userAdapter, userAdapterChatHistory;
    private List<User> mUsers, mUsersChatHistory;
    EditText search_users;
    String userName, loginNameAdmin;
    private RecyclerView recyclerViewChatHistory;
    private List<Chatlist> usersList;
    DatabaseReference reference;
    /**
     * These hold the handles returned by addValueEventListener, so the same callbacks can be
     * removed later and repeated chat list updates do not stack duplicate listeners.
     */
    private ValueEventListener chatListListener, usersListener, chatHistoryListener;
    static OnItemClick onItemClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_history_empoyee);
        //hooks
        init();
    }

    /**
     * This must run after setContentView, because the findViewById lookups below need the inflated
     * layout.
     */
    private void init() {
        search_users = findViewById(R.id.search_users);
        tvChatHistoryLable = findViewById(R.id.tvChatHistoryLable);
        tvAdminLable = findViewById(R.id.tvAdmin);
        recyclerViewChatHistory = findViewById(R.id.recycler_view_chathistory);
        rvUsersList = findViewById(R.id.recycler_view);
        recyclerViewChatHistory.setHasFixedSize(true);
        recyclerViewChatHistory.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The same divider decoration instance is added to both RecyclerViews to draw separators
        // between rows of a vertical list.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(recyclerViewChatHistory.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerViewChatHistory.addItemDecoration(mDividerItemDecoration);
        rvUsersList.setHasFixedSize(true);
        rvUsersList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvUsersList.addItemDecoration(mDividerItemDecoration);

        loginNameAdmin = CommonMethod.getPrefsData(ChatHistoryEmployeeActivity.this, Constants.PREF_LOGIN_NAME, "");
        userName = CommonMethod.getPrefsData(ChatHistoryEmployeeActivity.this, Constants.PREF_USER_NAME, "");
        mUsers = new ArrayList<>();
        usersList = new ArrayList<>();

        // With login name "a1" and user name "u7", this points at "a1_Chatlist/u7", whose children
        // are read as Chatlist entries.
        reference = FirebaseDatabase.getInstance().getReference(loginNameAdmin + "_Chatlist").child(userName);
        Log.e(TAG, "init: " + userName);
        // The callback fires once with the current data and again on every change; each call
        // refills usersList from scratch and then re-runs chatList so the history matches the new
        // ids.
        chatListListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                usersList.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    Chatlist chatlist = dataSnapshot.getValue(Chatlist.class);
                    usersList.add(chatlist);
                }

                // readUsers runs only when the chat list is empty; otherwise the admin section
                // keeps whatever state it already had.
                if (usersList.size() == 0)
                {
                    readUsers();
                    tvChatHistoryLable.setVisibility(View.GONE);
                }
                else
                {
                    tvChatHistoryLable.setVisibility(View.VISIBLE);
                }
                // This runs on every change, including the empty case, where it ends with an empty
                // history adapter.
                chatList();
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        Log.e(TAG, "init: " +usersList.size());
        updateToken(FirebaseInstanceId.getInstance().getToken());
    }

    /**
     * Writes a Token object under "<login>_Tokens/<userName>" and replaces any value already
     * stored there.
     */
    private void updateToken(String token) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(loginNameAdmin + "_Tokens");
        Token token1 = new Token(token);
        reference.child(userName).setValue(token1);
    }

    /**
     * Lists the users whose id equals the stored login name, read from the users node in username
     * order.
     */
    private void readUsers() {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(loginNameAdmin + "_Users");
        Query query = databaseReference.orderByChild("username");

        // Detaches the earlier listener from the equivalent query before attaching a new one, so
        // repeated calls leave only one active.
        if (usersListener != null) query.removeEventListener(usersListener);
        usersListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Snapshots that arrive while the search box holds text are ignored, and the
                // current list stays as it is.
                if (search_users.getText().toString().equals(""))
                {
                    mUsers.clear();
                    for (DataSnapshot dataSnapshot : snapshot.getChildren())
                    {
                        User user = dataSnapshot.getValue(User.class);

                        if (user != null && user.getId() != null && user.getId().equals(CommonMethod.getPrefsData(ChatHistoryEmployeeActivity.this, Constants.PREF_LOGIN_NAME, "")))
                        {
                            mUsers.add(user);
                        }
                    }

                    if (mUsers.size() == 0) {
                        tvAdminLable.setVisibility(View.GONE);
                    } else {
                        tvAdminLable.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built for each snapshot instead of updating the old one;
                    // the last flag is false here and true in chatList.
                    userAdapter = new UserAdapter(getApplicationContext(), onItemClick, mUsers,false);
                    rvUsersList.setAdapter(userAdapter);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

    }

    private void chatList() {
        // A new list is created on each call, while the previous history adapter keeps its
        // reference to the old list.
        mUsersChatHistory = new ArrayList<>();

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(loginNameAdmin + "_Users");
        Query query = databaseReference.orderByChild("username");

        if (chatHistoryListener != null) query.removeEventListener(chatHistoryListener);
        chatHistoryListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                mUsersChatHistory.clear();
                // Each user is compared with every chat list entry, so a user is added once per
                // matching id, and duplicate ids in usersList produce duplicate rows. For example,
                // 3 users and 2 entries give 6 comparisons.
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    User user = dataSnapshot.getValue(User.class);

                    for (Chatlist chatlist : usersList) {
                        if (user != null && user.getId() != null && chatlist != null && chatlist.getId() != null)
                        {
                            if (user.getId().equals(chatlist.getId()))
                            {
                                mUsersChatHistory.add(user);
                            }
                        }
                    }

                    Log.e(TAG, "onDataChange: " + mUsersChatHistory.size());
                    // This check runs inside the outer loop, so the label's final state reflects
                    // the total number of matches after the last child. If the node has no
                    // children, the label is left unchanged.
                    if (mUsersChatHistory.size() == 0) {
                        tvChatHistoryLable.setVisibility(View.GONE);
                    } else {
                        tvChatHistoryLable.setVisibility(View.VISIBLE);
                    }
                }

                // The adapter is attached once per snapshot, after every match has been collected.
                userAdapterChatHistory = new UserAdapter(ChatHistoryEmployeeActivity.this, onItemClick,
                        mUsersChatHistory, true);
                recyclerViewChatHistory.setAdapter(userAdapterChatHistory);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

    }

    public void goToHomePage(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reference still points at the chat list node from init, so this call detaches
        // chatListListener.
        reference.removeEventListener(chatListListener);
        // Rebuilds the same path and ordering that both user listeners were attached with, so
        // either one can be detached through it.
        Query users = FirebaseDatabase.getInstance().getReference(loginNameAdmin + "_Users").orderByChild("username");
        if (usersListener != null) users.removeEventListener(usersListener);
        if (chatHistoryListener != null) users.removeEventListener(chatHistoryListener);
    }
}
