/*
 * Holds one GPS report row: an employee code, a name, a time and a location, all as strings.
 */
package com.Selvedex.attendance.data;

public class GPSReportPojo {
    String EmpCode,EmployeeName,location,time;

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String empCode) {
        EmpCode = empCode;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String gettime() {
        return time;
    }

    /**
     * setIn1 writes the time field, so gettime returns whatever was passed here.
     */
    public void setIn1(String in1) {
        this.time = in1;
    }

    public String getlocation() {
        return location;
    }

    /**
     * setOut1 writes the location field, which getlocation returns.
     */
    public void setOut1(String out1) {
        this.location = out1;
    }
}
