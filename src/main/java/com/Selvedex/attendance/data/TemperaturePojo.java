/*
 * Holds one temperature reading tied to a punch: employee code, name and department, punch date
 * and time, temperature in Celsius and in Fahrenheit, a punch id value and image data, all as
 * strings. The two temperature fields are set on their own and never converted into each other. A
 * caller that updates one must therefore set the other too; for example, setting Celsius to 38
 * leaves an earlier Fahrenheit value of 98.6 in place.
 */
package com.Selvedex.attendance.data;

public class TemperaturePojo
{
    /**
     * imageData is a plain string, so any encoded image is held whole in memory alongside the rest
     * of the record.
     */
    String EmpCode,EmployeeName,department,punchDate,punchTime,
            temp_in_celsius,temp_in_fahrenheit,tran_machine_row_punch_id,
            imageData;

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
        this.EmployeeName = employeeName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(String punchDate) {
        this.punchDate = punchDate;
    }

    public String getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(String punchTime) {
        this.punchTime = punchTime;
    }

    public String getTemp_in_celsius() {
        return temp_in_celsius;
    }

    public void setTemp_in_celsius(String temp_in_celsius) {
        this.temp_in_celsius = temp_in_celsius;
    }

    public String getTemp_in_fahrenheit() {
        return temp_in_fahrenheit;
    }

    public void setTemp_in_fahrenheit(String temp_in_fahrenheit) {
        this.temp_in_fahrenheit = temp_in_fahrenheit;
    }

    /**
     * The accessor names keep the underscored field name, so the bean property is
     * tran_machine_row_punch_id.
     */
    public String getTran_machine_row_punch_id() {
        return tran_machine_row_punch_id;
    }

    public void setTran_machine_row_punch_id(String tran_machine_row_punch_id) {
        this.tran_machine_row_punch_id = tran_machine_row_punch_id;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }


}
