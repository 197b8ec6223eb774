package com.alneno.base.http.model;

/** 团队列表返回中的一个团队。 */
public class TeamInfoModel {
    private String teamId;
    private String teamName;
    private String avatar;

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getAvatar() {
        return avatar;
    }
}
