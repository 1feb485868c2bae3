/*
 * Holds a branch name and an address as strings. Bean-style tools that go by accessor names see
 * the name property as branchName rather than the field name Branch_Name.
 */
package com.Selvedex.attendance.data;

public class BranchPojo
{
    private String Branch_Name,Address;

    public String getBranchName()
    {
        return Branch_Name;
    }

    public void setBranchName(String branchName) {
        this.Branch_Name = branchName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
