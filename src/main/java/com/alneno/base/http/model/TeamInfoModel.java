package com.alneno.base.http.model;

/** One team in the team list answer. */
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
