/*
 * Stand-in for com.hyphenate.chat.EMMessageBody of the Easemob (Hyphenate) chat SDK: the content
 * of a message (only text here, EMTextMessageBody).
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
