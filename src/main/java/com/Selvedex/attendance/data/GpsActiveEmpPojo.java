/*
 * Records an employee code and name with a GPS-active value kept as a free-form string, so callers
 * decide which text means active. Each field has a getter and a setter and starts as null.
 */
package com.Selvedex.attendance.data;

public class GpsActiveEmpPojo {
    String Empcode,GpsActive,EmpName;

    public String getEmpcode() {
        return Empcode;
    }

    public void setEmpcode(String empcode) {
        Empcode = empcode;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getGpsActive() {
        return GpsActive;
    }

    public void setGpsActive(String gpsActive) {
        GpsActive = gpsActive;
    }
}
