/*
 * Plain holder for the current user's id, user type and token.
 */
package com.meldavel.storage;

public class UserManage {

    public int userId;
    public int userType;
    public String token;
}
