/*
 * Holds one point of an employee's route: code, name, latitude, longitude, date and time, all
 * strings with getters and setters. Coordinates are not parsed or range-checked, and the order of
 * points in a route depends on the date and time text the caller supplies. It has the same fields
 * as CurrentLocUserPojo except Location.
 */
package com.Selvedex.attendance.data;

public class RouteDirectionPojo {
    String EmpCode,Latitude,Longitude,Date,Time,EmpName;

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String empCode) {
        EmpCode = empCode;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }
}
