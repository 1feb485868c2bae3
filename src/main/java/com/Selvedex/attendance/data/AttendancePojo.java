/*
 * Pairs a card number with a punch date-time, both kept as unparsed strings; the getters return
 * null until the setters have run.
 */
package com.Selvedex.attendance.data;

public class AttendancePojo
{
    String Cardno, PunchDateTime;

    public String getPunchDateTime() {
        return PunchDateTime;
    }

    public void setPunchDateTime(String punchDateTime) {
        PunchDateTime = punchDateTime;
    }

    public String getCardno() {
        return Cardno;
    }

    public void setCardno(String cardno) {
        Cardno = cardno;
    }
}
