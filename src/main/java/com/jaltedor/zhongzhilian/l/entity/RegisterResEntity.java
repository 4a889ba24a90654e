/*
 * Declares no fields, so an instance carries no data.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class RegisterResEntity {
}
