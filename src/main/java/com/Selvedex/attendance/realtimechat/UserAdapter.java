/*
 * Binds a list of chat users to rows inflated from user_item, setting each row's username text
 * from User.getUsername.
 */
package com.Selvedex.attendance.realtimechat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Selvedex.attendance.R;

import java.util.List;

/**
 * Shows one row a user, with the user's name.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * This is the caller's list itself, not a copy; changes made to it show once the adapter is
     * notified.
     */
    private final List<User> mUsers;

    public UserAdapter(Context mContext, OnItemClick onItemClick, List<User> mUsers, boolean isChat) {
        this.mContext = mContext;
        this.mUsers = mUsers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed for its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.username.setText(mUsers.get(position).getUsername());
    }

    @Override
    public int getItemCount() {
        // RecyclerView only binds positions below this count, so get(position) stays in range.
        return mUsers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView username;

        public ViewHolder(View itemView) {
            super(itemView);
            username = itemView.findViewById(R.id.username);
        }
    }
}
