/*
 * Role data that the game reports to a module. type is GameMixSdk.CREATE_ROLE, ENTER_GAME or
 * LEVEL_UP; roleCTime is the role's creation time in seconds.
 */
package com.game.mix.sdk.define.bean;

/**
 * A plain holder with no checks. GameMixPayData extends it, so a pay request carries the paying
 * role in these same fields. Unset strings stay null and unset numbers stay 0.
 */
public class GameMixData {
    /**
     * Stays 0 until set, and 0 matches none of GameMixSdk's report types 5, 6 or 7.
     */
    private int type;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * The UC module reports this as roleLevel and XianFeng as roleLv, with the value unchanged,
     * e.g. 12.
     */
    private int roleLevel;
    private long roleCTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }
}
