/*
 * Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope of the ksoap2-android library:
 * writes bodyOut as a SOAP 1.1 envelope and reads an answer back into SoapObjects (elements with
 * child elements) and SoapPrimitives (text-only elements), or a SoapFault.
 */
package org.ksoap2.serialization;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style: the request element carries its namespace as the default, children unprefixed. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The answer: the response element's only child, a Vector of several, or null for none. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
        SoapObject body = (SoapObject) bodyIn;
        if (body.getPropertyCount() == 0) return null;
        if (body.getPropertyCount() == 1) return body.getProperty(0);
        return new Vector<>(body.values);
    }

    public String write() {
        StringBuilder xml = new StringBuilder("<v:Envelope xmlns:i=\"" + XSI + "\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"" + ENV + "\"><v:Header /><v:Body>");
        write(xml, (SoapObject) bodyOut, true);
        return xml.append("</v:Body></v:Envelope>").toString();
    }

    private void write(StringBuilder xml, SoapObject object, boolean top) {
        String tag = dotNet ? object.getName() : "n0:" + object.getName();
        xml.append('<').append(tag);
        if (top || !dotNet) xml.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(object.namespace)).append('"');
        xml.append('>');
        for (int i = 0; i < object.getPropertyCount(); i++) {
            Object value = object.getProperty(i);
            if (value instanceof SoapObject) {
                write(xml, (SoapObject) value, false);
            } else {
                String name = object.names.get(i);
                xml.append('<').append(name).append('>').append(escape(String.valueOf(value))).append("</").append(name).append('>');
            }
        }
        xml.append("</").append(tag).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reads an answer: bodyIn becomes the Body's first child, or a SoapFault for a Fault. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        while (!(parser.next() == XmlPullParser.START_TAG && parser.getName().equals("Body") && ENV.equals(parser.getNamespace()))) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("no SOAP Body");
        }
        parser.nextTag();
        boolean fault = parser.getName().equals("Fault");
        Object body = read(parser);
        SoapObject object = body instanceof SoapObject ? (SoapObject) body : new SoapObject(parser.getNamespace(), parser.getName());
        bodyIn = fault ? new SoapFault(object.getPropertyAsString("faultcode"), object.getPropertyAsString("faultstring")) : object;
    }

    /** The element at the parser: a SoapObject named by its xsi:type (else its name), or its text. */
    private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace(), name = parser.getName();
        String type = parser.getAttributeValue(XSI, "type");
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("unexpected end of " + name);
            if (event == XmlPullParser.TEXT) text.append(parser.getText());
            if (event == XmlPullParser.START_TAG) {
                if (object == null) object = new SoapObject(namespace, type == null ? name : type.substring(type.indexOf(':') + 1));
                String child = parser.getName();
                object.addProperty(child, read(parser));
            }
        }
        return object != null ? object : new SoapPrimitive(text.toString());
    }
}
