package com.alneno.jimsdk.db.entity;

public class SubsetEntity {
    public String ugUuid;
    public String ugName;
    public String ugUpdateDateTime;
    public long ugOrder;
    public int ugType;
    public int delFlag;
    public int onlineCount;

    public String getUgUuid() {
        return ugUuid;
    }

    public void setUgUuid(String ugUuid) {
        this.ugUuid = ugUuid;
    }

    public String getUgName() {
        return ugName;
    }

    public void setUgName(String ugName) {
        this.ugName = ugName;
    }

    public void setUgOrder(long ugOrder) {
        this.ugOrder = ugOrder;
    }

    public void setUgType(int ugType) {
        this.ugType = ugType;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    /** 默认分组：也容纳未分组的好友。 */
    public boolean isDefaultSubset() {
        return ugType == 1;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }
}
