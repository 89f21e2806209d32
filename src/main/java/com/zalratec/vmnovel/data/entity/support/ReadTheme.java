/*
 * Holds one int theme value, given to the constructor and kept in a public field.
 */
package com.zalratec.vmnovel.data.entity.support;

public class ReadTheme {
    public int theme;

    public ReadTheme(int theme) {
        this.theme = theme;
    }
}
