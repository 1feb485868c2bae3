/*
 * Stores one designation name string, read and written as desName; it starts as null.
 */
package com.Selvedex.attendance.data;

public class DesignationPojo
{
    private String Desig_Name;

    public String getDesName()
    {
        return Desig_Name;
    }

    public void setDesName(String desName) {
        this.Desig_Name = desName;
    }
}
