/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. The kit's list of friends.
 */
package com.netease.nim.uikit.api.model.contact;

import java.util.List;

public interface ContactProvider {
    /** @return the friends' accounts, in a list the caller may change */
    List<String> getUserInfoOfMyFriends();

    boolean isMyFriend(String account);
}
