/*
 * A plain mutable bean for the game role: id, name, level, server id and name, VIP level and
 * cumulative recharge, each with a getter and setter. Every field is a String, the levels and the
 * recharge amount included, so values pass through exactly as the game writes them. No number is
 * parsed or checked here. All fields start as null.
 */
package com.jz.overseasdk.info;

/**
 * The game's role, as submitted by submitGameRoleInfo and pay.
 */
public class KuRoleInfo {
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverID;
    private String serverName;
    private String vipLevel;
    private String cumulativeRecharge;

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getCumulativeRecharge() {
        return cumulativeRecharge;
    }

    public void setCumulativeRecharge(String cumulativeRecharge) {
        this.cumulativeRecharge = cumulativeRecharge;
    }
}
