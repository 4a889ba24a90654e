/*
 * Stand-in for com.hyphenate.EMError of the Easemob (Hyphenate) chat SDK: the error codes that the
 * in-memory stand-in reports (values as the SDK's).
 */
package com.hyphenate;

public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
}
