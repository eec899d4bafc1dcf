/*
 * Stand-in for org.ksoap2.transport.HttpTransportSE of the ksoap2-android library: posts a SOAP 1.1
 * envelope over HTTP with its SOAPAction and reads the answer (a 500 carrying a Fault included).
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

    /**
     * Never read in this stub, so nothing is recorded; in ksoap2-android, setting it keeps each
     * call's requestDump and responseDump.
     */
    public boolean debug;

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        // Any other SoapEnvelope fails this cast here; ksoap2-android sends any SoapEnvelope.
        SoapSerializationEnvelope soap = (SoapSerializationEnvelope) envelope;
        envelope.bodyIn = null;
        String request = soap.write();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != 200 && status != 500) throw new IOException("HTTP request failed, HTTP status: " + status);
            try (InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream()) {
                soap.parse(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
