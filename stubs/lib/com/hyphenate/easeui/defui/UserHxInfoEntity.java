package com.hyphenate.easeui.defui;

/**
 * Stand-in for the app's customised chat UI: a chat account's user data from index/getuserhxinfo.
 */
public class UserHxInfoEntity {
}
