/*
 * Declares an empty public class with no fields or methods.
 */
package com.jaltedor.zhongzhilian.l.net.client;

public class Result {
}
