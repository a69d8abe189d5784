// Stand-in for the CometChat Pro SDK's com.cometchat.pro.models.User (a chat user).
package com.cometchat.pro.models;

public class User {

    private final String uid;
    private final String name;
    private final String avatar;
    private final String status;

    public User(String uid, String name, String avatar, String status) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStatus() {
        return status;
    }
}
