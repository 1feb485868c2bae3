/*
 * Holds a leave type's name and code as strings. Each setter parameter has the same name as its
 * field, so the this. prefix is what makes the assignment reach the field.
 */
package com.Selvedex.attendance.data;

public class LeavePojo
{
    String LTypeName, LTypeCode;

    public String getLTypeCode() {
        return LTypeCode;
    }

    public void setLTypeCode(String LTypeCode) {
        this.LTypeCode = LTypeCode;
    }

    public String getLTypeName() {
        return LTypeName;
    }

    public void setLTypeName(String LTypeName) {
        this.LTypeName = LTypeName;
    }
}
