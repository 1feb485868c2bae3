/*
 * Lists a machine by number, IP address and branch, all strings with getters and setters. The IP
 * address is not parsed or checked, and the branch is plain text rather than a BranchPojo
 * reference.
 */
package com.Selvedex.attendance.data;

public class MachineListPojo {
    String machineNo,machineIp,branch;

    public String getMachineNo() {
        return machineNo;
    }

    public void setMachineNo(String machineNo) {
        this.machineNo = machineNo;
    }

    public String getMachineIp() {
        return machineIp;
    }

    public void setMachineIp(String machineIp) {
        this.machineIp = machineIp;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }
}
