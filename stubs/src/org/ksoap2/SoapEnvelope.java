// Stand-in for ksoap2-android's SoapEnvelope: the SOAP version constant the app passes to its envelopes.
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1, the only version the envelopes write. */
    public static final int VER11 = 110;
}
