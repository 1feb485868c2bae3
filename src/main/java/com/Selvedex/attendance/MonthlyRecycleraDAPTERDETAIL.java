/*
 * Adds nothing to MonthlyRecycleAdapter; rows differ only through the layout id passed in.
 */
package com.Selvedex.attendance;

import android.content.Context;

import com.Selvedex.attendance.adapter.MonthlyRecycleAdapter;
import com.Selvedex.attendance.data.ReportPojo;

import java.util.ArrayList;

/**
 * The monthly adapter, for the one-row-a-day list.
 */
public class MonthlyRecycleraDAPTERDETAIL extends MonthlyRecycleAdapter {
    /**
     * Hands every argument to the parent unchanged.
     */
    public MonthlyRecycleraDAPTERDETAIL(Context context, int layoutResourceId, ArrayList<ReportPojo> reportPojo) {
        super(context, layoutResourceId, reportPojo);
    }
}
