/*
 * Stand-in for org.ksoap2.serialization.SoapObject of the ksoap2-android library: an element with
 * named properties (text values or nested SoapObjects), in order. Only the members the app calls.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    final String namespace;
    final String name;
    final List<String> names = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public SoapObject addSoapObject(SoapObject soapObject) {
        return addProperty(soapObject.getName(), soapObject);
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    public boolean hasProperty(String name) {
        return names.contains(name);
    }

    public Object getProperty(String name) {
        int index = names.indexOf(name);
        if (index < 0) throw new RuntimeException("illegal property: " + name);
        return values.get(index);
    }

    /**
     * A property stored with a null value reads here as the text "null", whereas ksoap2-android
     * calls toString() on the value and so throws a NullPointerException.
     */
    public String getPropertyAsString(String name) {
        return String.valueOf(getProperty(name));
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (int i = 0; i < values.size(); i++) text.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        return text.append('}').toString();
    }
}
