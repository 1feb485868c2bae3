/*
 * Salary report row with the fields of ReportPojo plus a Leave string. Each field is stored and
 * returned unchanged. HoursWorks and Leave are not derived from the other fields, so changing in1
 * or Out1 leaves them as they were.
 */
package com.Selvedex.attendance.data;

public class SalaryReportPojo
{
    String EmpCode,EmployeeName,in1,Out1,Status,Leave,HoursWorks;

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
     * this. is needed because the parameter name is the same as the field name in1.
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

    public String getLeave() {
        return Leave;
    }

    public void setLeave(String leave) {
        Leave = leave;
    }

    public String getHoursWorks() {
        return HoursWorks;
    }

    public void setHoursWorks(String hoursWorks) {
        HoursWorks = hoursWorks;
    }
}
