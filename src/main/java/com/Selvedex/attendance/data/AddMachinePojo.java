/*
 * Mutable holder for a machine's number, type and serial, each stored as a string through a plain
 * setter and read through the matching getter; a field that was never set reads back as null.
 */
package com.Selvedex.attendance.data;

public class AddMachinePojo {
    String MachineNo;
    String MachineType;
    String SerialNo;

    public String getMachineNo() {
        return MachineNo;
    }

    public void setMachineNo(String machineNo) {
        MachineNo = machineNo;
    }

    public String getMachineType() {
        return MachineType;
    }

    public void setMachineType(String machineType) {
        MachineType = machineType;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }
}
