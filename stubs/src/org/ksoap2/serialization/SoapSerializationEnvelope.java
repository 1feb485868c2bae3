// Stand-in for ksoap2-android's SoapSerializationEnvelope: writes a SOAP 1.1 request and reads its reply.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * requestXml builds the envelope from the SoapObject given to setOutputSoapObject, so that call
 * must come first; readResponse clears the last result, skips to the Body element, and stores the
 * first child of the method's response element for getResponse.
 */
public class SoapSerializationEnvelope {

    /** Writes the parameters in the method's namespace, the form ASP.NET services read. */
    public boolean dotNet;
    private SoapObject request;
    private Object response;

    /** Only SOAP 1.1 (SoapEnvelope.VER11) is written, whatever the version given. */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        this.request = request;
    }

    /**
     * The first element inside the method's response element: a SoapPrimitive when it holds
     * text, else a SoapObject named anyType with one property per child element.
     */
    public Object getResponse() {
        return response;
    }

    /** The request envelope as an XML document. */
    public String requestXml() {
        String method = (dotNet ? "" : "n0:") + request.getName();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>")
                .append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(request.namespace)).append("\">");
        for (PropertyInfo property : request.properties) {
            // The PropertyInfo type is ignored here: no xsi:type attribute is written, whereas
            // ksoap2 writes one for each value unless implicitTypes is set.
            xml.append('<').append(property.name).append('>');
            if (property.value != null) {
                xml.append(escape(property.value.toString()));
            }
            xml.append("</").append(property.name).append('>');
        }
        return xml.append("</").append(method).append("></soap:Body></soap:Envelope>").toString();
    }

    /** Reads a reply envelope, false when it holds no SOAP body; a SOAP fault throws IOException. */
    public boolean readResponse(InputStream in) throws IOException, XmlPullParserException {
        response = null;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT
                && !(event == XmlPullParser.START_TAG && "Body".equals(parser.getName()))) {
            event = parser.next();
        }
        if (event == XmlPullParser.END_DOCUMENT) {
            return false;
        }
        if (parser.nextTag() == XmlPullParser.END_TAG) {
            return true;
        }
        if ("Fault".equals(parser.getName())) {
            throw new IOException("SOAP fault: " + faultString(parser));
        }
        if (parser.nextTag() == XmlPullParser.START_TAG) {
            response = readResult(parser);
        }
        return true;
    }

    private static Object readResult(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        int depth = parser.getDepth();
        StringBuilder text = new StringBuilder();
        SoapObject object = null;
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, "anyType");
                }
                PropertyInfo property = new PropertyInfo();
                property.setName(parser.getName());
                property.setValue(text(parser));
                object.addProperty(property);
            }
        }
        return object != null ? object : new SoapPrimitive(text.toString());
    }

    private static String faultString(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        String message = "";
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "faultstring".equals(parser.getName())) {
                message = text(parser);
            }
        }
        return message;
    }

    /** All text inside the current element, its children's included. */
    private static String text(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        StringBuilder text = new StringBuilder();
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return text.toString();
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
