package com.alneno.base.entity;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络检测页的一个步骤：类型（1 网络、2 DNS、3 导航、4 服务器、5 节点）、
 * 标题、状态（0 等待、1 检测中、2 通过、3 失败）、详情是否折叠，
 * 以及各条详情（文字、是否通过）。
 */
public class NetworkDetectionEntity {
    private final int type;
    private final String title;
    private int state;
    private boolean close;
    private final List<Pair<String, Boolean>> contentList = new ArrayList<>();

    public NetworkDetectionEntity(int type, String title, int state, boolean close) {
        this.type = type;
        this.title = title;
        this.state = state;
        this.close = close;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public List<Pair<String, Boolean>> getContentList() {
        return contentList;
    }

    public void addContent(Pair<String, Boolean> content) {
        contentList.add(content);
    }

    public void clearContent() {
        contentList.clear();
    }

    /** 所有详情均通过（且至少有一条）。 */
    public boolean allSuccess() {
        if (contentList.isEmpty()) {
            return false;
        }
        for (Pair<String, Boolean> content : contentList) {
            if (!Boolean.TRUE.equals(content.second)) {
                return false;
            }
        }
        return true;
    }

    /** 至少有一条详情通过。 */
    public boolean hasSuccess() {
        for (Pair<String, Boolean> content : contentList) {
            if (Boolean.TRUE.equals(content.second)) {
                return true;
            }
        }
        return false;
    }
}
