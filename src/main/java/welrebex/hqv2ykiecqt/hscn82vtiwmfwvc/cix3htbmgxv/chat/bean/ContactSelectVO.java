package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean;

import android.util.Pair;

import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.GroupListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发收件人：好友（306）或群（305）
 */
public class ContactSelectVO {
    public static final int TYPE_GROUP = 305;
    public static final int TYPE_CONTACT = 306;

    public final int type;
    public final ContactEntity contact;
    public final GroupListEntity group;

    public ContactSelectVO(ContactEntity contact) {
        this.type = TYPE_CONTACT;
        this.contact = contact;
        this.group = null;
    }

    public ContactSelectVO(GroupListEntity group) {
        this.type = TYPE_GROUP;
        this.contact = null;
        this.group = group;
    }

    /** 好友 uid 列表与群 id 列表 */
    public static Pair<List<String>, List<String>> splitUids(List<ContactSelectVO> items) {
        List<String> userUids = new ArrayList<>();
        List<String> groupUids = new ArrayList<>();
        for (ContactSelectVO item : items) {
            if (item.type == TYPE_CONTACT) {
                userUids.add(item.contact.getFriendUserUID());
            } else {
                groupUids.add(item.group.getGroupId());
            }
        }
        return new Pair<>(userUids, groupUids);
    }
}
