/*
 * Holds a single department name string, exposed as the departmentName property even though the
 * field is Dept_Name.
 */
package com.Selvedex.attendance.data;

public class DepartmentPojo
{
    private String Dept_Name;

    public String getDepartmentName()
    {
        return Dept_Name;
    }

    public void setDepartmentName(String departmentName) {
        this.Dept_Name = departmentName;
    }
}
