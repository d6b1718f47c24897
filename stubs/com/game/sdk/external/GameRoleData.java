/*
 * Stand-in for XianFeng's GameSdk role data, given to report and pay. type is 9040 (role
 * created), 9041 (entered the game) or 9042 (level up).
 */
package com.game.sdk.external;

public class GameRoleData {
    private int type;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLv;

    public void setType(int type) {
        this.type = type;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLv(int roleLv) {
        this.roleLv = roleLv;
    }

    @Override
    public String toString() {
        return "{type=" + type + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", roleLv=" + roleLv + "}";
    }
}
