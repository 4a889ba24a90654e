/*
 * Pairs a work_type string with its work_type_child string.
 */
package com.jaltedor.zhongzhilian.l.entity;

public class UserResumeIdentity {
   public String work_type;

   public String work_type_child;
}
