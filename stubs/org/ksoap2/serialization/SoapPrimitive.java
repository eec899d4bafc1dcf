/*
 * Stand-in for org.ksoap2.serialization.SoapPrimitive of the ksoap2-android library: a text-only
 * element of an answer; toString() gives its text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

    final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
