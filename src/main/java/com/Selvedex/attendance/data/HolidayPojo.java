/*
 * Pairs a holiday name with its date, both as strings. The date is not parsed, so sorting or
 * comparing holidays needs parsing by the caller.
 */
package com.Selvedex.attendance.data;

public class HolidayPojo
{
    String HolidayName, HolidayDate;

    public String getHolidayName() {
        return HolidayName;
    }

    public void setHolidayName(String holidayName) {
        HolidayName = holidayName;
    }

    public String getHolidayDate() {
        return HolidayDate;
    }

    public void setHolidayDate(String holidayDate) {
        HolidayDate = holidayDate;
    }

}
