/*
 * Binds ReportPojo rows to views built from a layout id the caller chooses. Each ViewHolder looks
 * up its six text views once, and onBindViewHolder copies employee code, name, first in, first
 * out, status and hours into them.
 */
package com.Selvedex.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Selvedex.attendance.R;
import com.Selvedex.attendance.data.ReportPojo;

import java.util.ArrayList;

/**
 * Shows the six values of each ReportPojo in the given row layout.
 */
public class MonthlyRecycleAdapter extends RecyclerView.Adapter<MonthlyRecycleAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Any layout passed here must contain all six ids the ViewHolder looks up, or binding fails on
     * a null view.
     */
    private final int layoutResourceId;
    /**
     * Kept by reference, not copied.
     */
    private final ArrayList<ReportPojo> mReportPojo;

    public MonthlyRecycleAdapter(Context context, int layoutResourceId, ArrayList<ReportPojo> reportPojo) {
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        this.mReportPojo = reportPojo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount.
        ReportPojo row = mReportPojo.get(position);
        holder.tvEmpCode.setText(row.getEmpCode());
        holder.tvName.setText(row.getEmployeeName());
        holder.tvIn.setText(row.getIn1());
        holder.tvOut.setText(row.getOut1());
        holder.tvStatus.setText(row.getStatus());
        holder.tvHours.setText(row.getHoursWorks());
    }

    @Override
    public int getItemCount() {
        return mReportPojo.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvEmpCode, tvName, tvIn, tvOut, tvStatus, tvHours;

        /**
         * findViewById runs once per inflated row; recycled rows reuse these references.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvEmpCode = itemView.findViewById(R.id.tv_empcode);
            tvName = itemView.findViewById(R.id.tv_name);
            tvIn = itemView.findViewById(R.id.tv_in);
            tvOut = itemView.findViewById(R.id.tv_out);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvHours = itemView.findViewById(R.id.tv_hours);
        }
    }
}
