/*
 * Holds one row of access-control user data as eleven strings, all set once through the
 * constructor and read back through getters. The class has no setters, so changing a value means
 * building a new instance. No value is checked or parsed, so dates, flags and zone values pass
 * through in whatever text form the caller supplies, and null is stored as given.
 */
package com.Selvedex.attendance.data;

public class AccessControlActiveUsers
{
    /**
     * These fields have package access, so other classes in this package can read or overwrite
     * them directly and bypass the constructor.
     */
    String EmpName,empid,CardNo,EmpCode,Validitystart,Validityend,WeekTimeZone,WeekTimeZone1,weektimeZone2,weektimeZone3,ActiveFlag;

    /**
     * Each argument maps to the field in the same position, and all of them are strings, so
     * swapping two at a call site compiles without error.
     */
    public AccessControlActiveUsers(String empName, String empid, String cardNo, String empCode, String validitystart, String validityend, String weekTimeZone, String weekTimeZone1, String weektimeZone2, String weektimeZone3, String activeFlag) {
        EmpName = empName;
        this.empid = empid;
        CardNo = cardNo;
        EmpCode = empCode;
        Validitystart = validitystart;
        Validityend = validityend;
        WeekTimeZone = weekTimeZone;
        WeekTimeZone1 = weekTimeZone1;
        this.weektimeZone2 = weektimeZone2;
        this.weektimeZone3 = weektimeZone3;
        ActiveFlag = activeFlag;
    }

    public String getEmpName() {
        return EmpName;
    }

    public String getEmpid() {
        return empid;
    }

    public String getCardNo() {
        return CardNo;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    public String getValiditystart() {
        return Validitystart;
    }

    public String getValidityend() {
        return Validityend;
    }

    public String getWeekTimeZone() {
        return WeekTimeZone;
    }

    public String getWeekTimeZone1() {
        return WeekTimeZone1;
    }

    public String getWeektimeZone2() {
        return weektimeZone2;
    }

    public String getWeektimeZone3() {
        return weektimeZone3;
    }

    public String getActiveFlag() {
        return ActiveFlag;
    }



}
