/*
 * Describes one employee's position at a moment: code, name, latitude, longitude, date, time and a
 * location text, each a plain string with a getter and a setter. Nothing ties the location text to
 * the coordinates, so updating one does not change the other and callers must set both. Fields
 * that were never set read back as null.
 */
package com.Selvedex.attendance.data;

public class CurrentLocUserPojo {
    String EmpCode,Latitude,Longitude,Date,Time,EmpName,Location;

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

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }
}
