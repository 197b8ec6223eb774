/*
 * Describes a JSON request for a dialog's tags, along with the types the reply is read into.
 * Response holds the tag list plus a groupNotice flag, and each ChatLinkDTO holds one tag. DTOs
 * compare equal by tagId alone, so hash-based collections and list lookups treat two entries with
 * the same id as one.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.Objects;

import java.util.List;

public class ChatLinkGetListApi implements IRequestApi, IRequestType {
    private String dialog, userUid;
    private int tagType;

    public ChatLinkGetListApi setDialog(String dialog) {
        this.dialog = dialog;
        return this;
    }

    public ChatLinkGetListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Unset tag types go out as 0.
     */
    public ChatLinkGetListApi setTagType(int tagType) {
        this.tagType = tagType;
        return this;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    public static class Response {
        /**
         * getConversationTagVos hands out this list itself, so changes a caller makes to the
         * returned list show up in the Response.
         */
        private List<ChatLinkDTO> conversationTagVos;
        private boolean groupNotice;

        public List getConversationTagVos() {
            return conversationTagVos;
        }

        public boolean getGroupNotice() {
            return groupNotice;
        }

        @Override
        public String toString() {
            // Prints the list through its own toString, which in turn calls ChatLinkDTO.toString
            // for each element.
            return StringDecoder._se_v1("").intern() + conversationTagVos
                    + StringDecoder._se_v1("").intern() + groupNotice + "";
        }
    }

    /**
     * One tag entry whose identity is its tagId. Name and URL can still be changed after loading.
     */
    public static class ChatLinkDTO {
        private String tagIcon, tagId, tagName, tagUrl, ownerUId;
        private long index;

        public String getTagIcon() {
            return tagIcon;
        }

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        /**
         * Only name and URL have setters, so an entry can be updated in place without changing its
         * equals or hashCode result, which depend on tagId alone.
         */
        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagUrl() {
            return tagUrl;
        }

        public void setTagUrl(String tagUrl) {
            this.tagUrl = tagUrl;
        }

        @Override
        public String toString() {
            // Labels come from StringDecoder, and null fields print as the text null.
            return StringDecoder._se_v1("").intern() + tagId + ""
                    + StringDecoder._se_v1("").intern() + tagName + ""
                    + StringDecoder._se_v1("").intern() + tagUrl + ""
                    + StringDecoder._se_v1("").intern() + tagIcon + ""
                    + StringDecoder._se_v1("").intern() + ownerUId + ""
                    + StringDecoder._se_v1("").intern() + index + "";
        }

        @Override
        public boolean equals(Object o) {
            // Checks for the same instance first, then compares exact classes, so an instance of a
            // subclass never equals a plain ChatLinkDTO.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChatLinkDTO that = (ChatLinkDTO) o;
            // Only tagId is compared. Entries with the same id but different names, URLs or
            // indexes are equal, and two entries whose ids are both null are equal as well.
            return Objects.equals(tagId, that.tagId);
        }

        @Override
        public int hashCode() {
            // Hashes the same single field that equals uses, which keeps the two consistent. For
            // example, tagId "a" gives 31 + 97 = 128, and a null tagId gives 31.
            return Objects.hash(tagId);
        }
    }
}
