/*
 * Stand-in for org.ksoap2.SoapEnvelope of the ksoap2-android library, which no registry here
 * serves: only the members the app calls (VER11, bodyIn, bodyOut).
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The answer's first Body child: a SoapObject, or a SoapFault when the service failed. */
    public Object bodyIn;
    /** The request, written as the Body's child. */
    public Object bodyOut;

    public SoapEnvelope(int version) {
    }
}
