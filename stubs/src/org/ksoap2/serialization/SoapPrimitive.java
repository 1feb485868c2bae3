// Stand-in for ksoap2-android's SoapPrimitive: a text result read from a SOAP reply.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String text;

    SoapPrimitive(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
