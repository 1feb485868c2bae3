/*
 * Represents one row of a leave listing: a row id, employee name and code, from and to dates,
 * application date, approval status, department and a value named Dur3, all stored as strings.
 * Each field has its own getter and setter with no check, so nothing ensures the from date comes
 * before the to date or that the status holds a known value.
 */
package com.Selvedex.attendance.data;

public class LeaveListPojo
{
   /**
    * These fields have package access, so code in the same package can bypass the setters.
    */
   String RwID,EmpName, FromDate,ToDate,ApplicationDate,ApprovealStatus,DeptName, Dur3,EmpCode;

    public String getRwID() {
        return RwID;
    }

    public void setRwID(String rwID) {
        RwID = rwID;
    }

    public String getEmpName() {
        return EmpName;
    }

    public void setEmpName(String empName) {
        EmpName = empName;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getApplicationDate() {
        return ApplicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        ApplicationDate = applicationDate;
    }

    public String getApprovealStatus() {
        return ApprovealStatus;
    }

    public void setApprovealStatus(String approvealStatus) {
        ApprovealStatus = approvealStatus;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getDur3() {
        return Dur3;
    }

    public void setDur3(String dur3) {
        Dur3 = dur3;
    }
    /**
     * The EmpCode setter stores the string as given, including null, just as the other setters do.
     */
    public void setEmpCode(String empCode){EmpCode=empCode;}
    public String getEmpCode(){return EmpCode;}
}
