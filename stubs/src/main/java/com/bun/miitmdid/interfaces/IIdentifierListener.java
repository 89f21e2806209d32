// Stand-in for the closed MSA device-id SDK (com.bun.miitmdid, not on Maven Central): told the
// ids once they are read.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
