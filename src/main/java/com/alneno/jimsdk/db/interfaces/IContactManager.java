package com.alneno.jimsdk.db.interfaces;

import com.alneno.jimsdk.db.entity.ContactEntity;

import java.util.List;

public interface IContactManager {
    void saveContacts(List contacts);
    void deleteContacts(List contacts);
    void updateUgUuid(String friendUserUID, String ugUuid);
    List searchContacts(String keyword);
    List getFriendContacts();
    List getContactsByUgUuid(String ugUuid, boolean includeNull);
    void deleteContact(String friendUserUID);
    void updateContact(ContactEntity contact);
    void updateNickname(String friendUserUID, String nickname);
    ContactEntity getContact(String friendUserUID);
    String getRemark(String friendUserUID);
    void resetUgUuid(String ugUuid);
    boolean existsContact(String friendUserUID);
    List getContacts(List friendUserUIDList);
    void updateLatestIpArea(String friendUserUID, String latestIp, String latestArea);
    void updateRemarks(String friendUserUID, String remarks, String descRemark);
    void updateOnlineStatus(String friendUserUID, int onlineStatus);
    List<ContactEntity> getAllContacts();
}
