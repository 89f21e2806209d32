/*
 * A serializable font entry made of type, name and URL, whose identity rests on type alone.
 */
package com.zalratec.vmnovel.data.entity;

import java.io.Serializable;

public class FontData implements Serializable {
    public String type;
    public String name;
    public String url;

    public FontData(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        // Compares type only, so entries with the same type but different names or URLs are equal;
        // String.valueOf keeps a null type from throwing.
        return o instanceof FontData && String.valueOf(type).equals(((FontData) o).type);
    }

    @Override
    public int hashCode() {
        // Hashes the same String.valueOf(type) value that equals compares.
        return String.valueOf(type).hashCode();
    }
}
