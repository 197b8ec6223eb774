/*
 * Holds five package-visible string fields set through setters. The getters turn null into an
 * empty string, so callers never receive null from them. Nothing here parses or builds a protobuf.
 */
package com.owen.im.internal.model.message;

import apkmanager.stringen.v1.StringDecoder;

public class ShockMsgContent {
    String bubble_message;


    String top_message;


    String group_name;


    public String getBubble_message() {
        return bubble_message == null ? "" : bubble_message;
    }

    public String getGroup_id() {
        return group_id == null ? "" : group_id;
    }

    public String getGroup_name() {
        return group_name == null ? "" : group_name;
    }

    public String getOwner_name() {
        return owner_name == null ? "" : owner_name;
    }

    public String getTop_message() {
        return top_message == null ? "" : top_message;
    }

    public void setBubble_message(String bubble_message) {
        this.bubble_message = bubble_message;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setTop_message(String top_message) {
        this.top_message = top_message;
    }

    /**
     * These two are declared after the methods but are ordinary fields like the three above.
     */
    String owner_name;
    String group_id;



    @Override
    public String toString() {
        // Fields are joined with StringDecoder._se_v1 labels and printed raw, so unset ones show
        // as null here, unlike the getters.
        return StringDecoder._se_v1("").intern()+bubble_message+StringDecoder._se_v1("").intern()+top_message+StringDecoder._se_v1("").intern()+group_name+StringDecoder._se_v1("").intern()+owner_name+StringDecoder._se_v1("").intern()+group_id;
    }
}
