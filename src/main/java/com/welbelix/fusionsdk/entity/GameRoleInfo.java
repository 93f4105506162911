/*
 * Holds a role ID, server ID and integer data type set once by the constructor; with no setters,
 * the getters always return those values.
 */
package com.welbelix.fusionsdk.entity;

public class GameRoleInfo {
    private String roleID;
    private String serverID;
    private int dataType;

    public GameRoleInfo(String roleID, String serverID, int dataType) {
        this.roleID = roleID;
        this.serverID = serverID;
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getServerID() {
        return serverID;
    }

    public int getDataType() {
        return dataType;
    }
}
