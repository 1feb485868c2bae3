/*
 * Describes an office-time policy by name, with late-hour, early-hour and present-duration values,
 * all kept as strings. Nothing here converts them to numbers or times, so any arithmetic on them
 * needs parsing by the caller. The fields are private and reachable only through accessors that
 * store and return values unchanged.
 */
package com.Selvedex.attendance.data;

public class OfficeTimePojo
{
    private String OfficeTimePolicyName,LateHour,EarlyHour,PresentDuration;

    public String getOfficeTimePolicyName() {
        return OfficeTimePolicyName;
    }

    public void setOfficeTimePolicyName(String officeTimePolicyName) {
        this.OfficeTimePolicyName = officeTimePolicyName;
    }

    public String getLateHour() {
        return  LateHour;
    }

    public void setLateHour(String lateHour) {
        this.LateHour = lateHour;
    }

    public String getEarlyHour() {
        return EarlyHour;
    }

    public void setEarlyHour(String earlyHour) {
        this.EarlyHour = earlyHour;
    }

    public String getPresentDuration() {
        return PresentDuration;
    }

    public void setPresentDuration(String presentDuration) {
        this.PresentDuration = presentDuration;
    }
}
