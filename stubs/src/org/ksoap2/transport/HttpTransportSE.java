// Stand-in for ksoap2-android's HttpTransportSE: posts a SOAP 1.1 envelope over HTTP and reads the reply into it.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

    /** Set by the callers; the raw exchange is not kept. */
    public boolean debug;
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /** Posts the envelope's request and reads the reply into it; an HTTP error or SOAP fault throws IOException. */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.requestXml().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                // A fault comes back with an error status; reading it throws with its message.
                try (InputStream error = connection.getErrorStream()) {
                    if (error != null) {
                        envelope.readResponse(error);
                    }
                } catch (XmlPullParserException notSoap) {
                    // not an envelope: the status is reported below
                }
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                if (!envelope.readResponse(in)) {
                    throw new IOException("The reply from " + url + " holds no SOAP body");
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
