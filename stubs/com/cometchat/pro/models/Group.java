// Stand-in for the CometChat Pro SDK's com.cometchat.pro.models.Group (a chat group, the receiver of a
// group message).
package com.cometchat.pro.models;

public class Group {

    private final String guid;
    private final String name;
    private final String icon;
    private final int membersCount;
    private final String description;
    private final String groupType;
    private final String owner;
    private final String password;

    public Group(String guid, String name, String icon, int membersCount, String description,
                 String groupType, String owner, String password) {
        this.guid = guid;
        this.name = name;
        this.icon = icon;
        this.membersCount = membersCount;
        this.description = description;
        this.groupType = groupType;
        this.owner = owner;
        this.password = password;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public String getDescription() {
        return description;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getOwner() {
        return owner;
    }

    public String getPassword() {
        return password;
    }
}
