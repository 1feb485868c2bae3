/*
 * Defines a shift by its code, with start and end times kept as strings. No check ensures the end
 * comes after the start, so a shift that crosses midnight is stored exactly as given.
 */
package com.Selvedex.attendance.data;

public class ShiftPojo
{
    private String ShiftCode,StartTime,EndTime;

    public String getShiftCode() {
        return ShiftCode;
    }

    public void setShiftCode(String shiftCode) {
        this.ShiftCode = shiftCode;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        this.StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }
}
