/*
 * Holds fixed settings for a third-party OAuth login: the app key, the redirect URL registered for
 * it, and the comma-separated permission scopes requested.
 */
package com.meldavel.cms.business.util;

public interface Constants
{
    /* App key */
    public static final String APP_KEY = "YOUR_APP_KEY";

    /* redirect url */
    public static final String REDIRECT_URL = "http://www.sina.com";

    /* scope */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

}
