/*
 * Carries one access-control employee record as ten strings, fixed at construction and exposed
 * only through getters, with no check or conversion of any value.
 */
package com.Selvedex.attendance.data;

public class AccessControlEmployee
{
    /**
     * The week-time-zone fields are WeekTimeZone followed by 2 to 4, while
     * AccessControlActiveUsers uses 1 to 3.
     */
    String EmpName,Validitystart,Validityend,WeekTimeZone,weektimeZone2,weektimeZone3,weektimeZone4,Cardno,ActiveFlag,EmpId;

    /**
     * The parameter order differs from AccessControlActiveUsers: card number, active flag and
     * employee id come last here, so code that moves values between the two classes must map them
     * by name, not by position.
     */
    public AccessControlEmployee(String empName, String validitystart, String validityend, String weekTimeZone, String weektimeZone2, String weektimeZone3, String weektimeZone4, String cardno, String activeFlag, String empId) {
        EmpName = empName;
        Validitystart = validitystart;
        Validityend = validityend;
        WeekTimeZone = weekTimeZone;
        this.weektimeZone2 = weektimeZone2;
        this.weektimeZone3 = weektimeZone3;
        this.weektimeZone4 = weektimeZone4;
        Cardno = cardno;
        ActiveFlag = activeFlag;
        EmpId = empId;
    }

    public String getEmpName() {
        return EmpName;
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

    public String getWeektimeZone2() {
        return weektimeZone2;
    }

    public String getWeektimeZone3() {
        return weektimeZone3;
    }

    public String getWeektimeZone4() {
        return weektimeZone4;
    }

    public String getCardno() {
        return Cardno;
    }

    public String getActiveFlag() {
        return ActiveFlag;
    }

    public String getEmpId() {
        return EmpId;
    }
}
