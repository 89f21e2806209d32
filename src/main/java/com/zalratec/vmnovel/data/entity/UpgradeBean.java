/*
 * Upgrade info inside the init payload, filled by Gson from same-named JSON keys.
 */
package com.zalratec.vmnovel.data.entity;

public class UpgradeBean {
    public int version_code;
    public int is_force;
    public String url;
    public String intro;
}
