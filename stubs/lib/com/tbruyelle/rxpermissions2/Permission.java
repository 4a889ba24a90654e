/*
 * Stand-in for com.tbruyelle.rxpermissions2.Permission of the RxPermissions library
 * (com.github.tbruyelle:rxpermissions), which no registry here serves: the answer for one
 * permission, as RxPermissions.requestEach emits it.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    /**
     * Lacks the library's shouldShowRequestPermissionRationale field and its three-argument
     * constructor.
     */
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted + '}';
    }
}
