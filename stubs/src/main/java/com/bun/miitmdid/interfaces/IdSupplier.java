// Stand-in for the closed MSA device-id SDK (com.bun.miitmdid, not on Maven Central): the ids it
// found.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
