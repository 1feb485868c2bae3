/*
 * Mutable holder for an employee's name, card number and code, all strings with plain getters and
 * setters. No check links the card number to the code, and unset values return null.
 */
package com.Selvedex.attendance.data;

public class EmployeePojo
{
    private String EmpName,CardNo,EmpCode;

    public String getEmpName()
    {
        return EmpName;
    }

    public void setEmpName(String empName) {
        this.EmpName = empName;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        this.CardNo = cardNo;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String empCode) {
        this.EmpCode = empCode;
    }
}
