package com.alneno.base.entity;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of the network check screen: its type (1 network, 2 DNS, 3 navigation, 4 server, 5 node),
 * title, state (0 waiting, 1 checking, 2 passed, 3 failed), whether its detail lines are folded, and the
 * lines themselves (text, passed).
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

    /** Every detail line passed (and there is at least one). */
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

    /** Some detail line passed. */
    public boolean hasSuccess() {
        for (Pair<String, Boolean> content : contentList) {
            if (Boolean.TRUE.equals(content.second)) {
                return true;
            }
        }
        return false;
    }
}
