/*
 * One attendance report row: employee code and name, the first in and out values, a status and the
 * hours worked, each a string set and read through accessors. HoursWorks is stored, not computed,
 * so it is not recalculated when in1 or Out1 change, and callers must keep the three consistent.
 */
package com.Selvedex.attendance.data;

public class ReportPojo
{
    String EmpCode,EmployeeName,in1,Out1,Status,HoursWorks;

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

    public String getIn1() {
        return in1;
    }

    /**
     * The parameter has the same name as the field in1, so this. is needed for the assignment to
     * reach the field.
     */
    public void setIn1(String in1) {
        this.in1 = in1;
    }

    public String getOut1() {
        return Out1;
    }

    public void setOut1(String out1) {
        Out1 = out1;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getHoursWorks() {
        return HoursWorks;
    }

    public void setHoursWorks(String hoursWorks) {
        HoursWorks = hoursWorks;
    }
}
