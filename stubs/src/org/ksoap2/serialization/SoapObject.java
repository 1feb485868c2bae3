// Stand-in for ksoap2-android's SoapObject: a SOAP method call or a structured result, as named properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    final String namespace;
    private final String name;
    final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(PropertyInfo property) {
        properties.add(property);
    }

    /** The value of the property at index, or null past the last one. */
    public Object getProperty(int index) {
        return index < properties.size() ? properties.get(index).value : null;
    }

    public String getName() {
        return name;
    }

    /** name{a=1; b=2;}, so a single property p reads name{p=value;}. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (int i = 0; i < properties.size(); i++) {
            if (i > 0) {
                text.append(' ');
            }
            text.append(properties.get(i).name).append('=').append(properties.get(i).value).append(';');
        }
        return text.append('}').toString();
    }
}
