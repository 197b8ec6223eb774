/*
 * Keeps contact rows in a WCDB table and fronts it with two in-memory stores: an LRU cache of up
 * to 100 ContactEntity objects keyed by friendUserUID, and a map from friendUserUID to remark text
 * that the constructor fills from the table. Writers call the table and refresh the cached entity
 * under one shared ReentrantLock. Readers return table results after fillRoleName copies role
 * names from the OIM role config onto each entity. Table access sits in try/catch blocks that
 * print the stack trace, so callers get an empty list, null, false or no change instead of an
 * exception, and most operations log their elapsed milliseconds.
 */
package com.alneno.jimsdk.db.wcdb;

import android.text.TextUtils;
import android.util.LruCache;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.LogUtils;
import com.owen.im.OIM;
import com.owen.im.internal.connect.db.model.RoleConfigEntity;
import com.tencent.wcdb.base.Value;
import com.tencent.wcdb.core.Database;
import com.tencent.wcdb.core.Table;
import com.tencent.wcdb.winq.Column;
import com.tencent.wcdb.winq.Expression;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.DBContactEntity;
import com.alneno.jimsdk.db.entity.SubsetEntity;
import com.alneno.jimsdk.db.interfaces.IContactManager;
import com.alneno.jimsdk.utils.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ContactManager implements IContactManager {
    public final Table table;
    /**
     * Guards writes to cache and remarkMap and the read-then-write sequences of the update
     * methods. It must stay reentrant: methods such as saveContacts already hold it when they call
     * putInCache, which locks again.
     */
    public final Lock lock = new ReentrantLock();
    /**
     * With no sizeOf override, each entry counts as 1, so adding a 101st UID evicts the least
     * recently used one. Callers get these same objects, so a setter called on a returned contact
     * also changes the cached copy.
     */
    public final LruCache cache = new LruCache<String, ContactEntity>(100);
    /**
     * Unbounded; putRemarkCache is the only writer in this class and only adds or overwrites, so
     * deleting a contact leaves its remark here.
     */
    public Map remarkMap = new HashMap<String, String>();

    public ContactManager(Database database) {
        // table must be assigned before preloadRemarks runs, because that method reads from it.
        table = database.J(StringDecoder._se_v1("").intern(), DBContactEntity.INSTANCE);
        // Runs synchronously, so building a manager includes one table read, and getRemark can
        // answer from the map as soon as the constructor returns.
        preloadRemarks();
    }

    @Override
    public void saveContacts(List contacts) {
        // A null or empty list returns before any locking or logging.
        if (contacts == null || contacts.isEmpty()) return;
        
        long start = System.currentTimeMillis();
        // Held across the table call and the cache loop so that other locked writers cannot run
        // between the table call and the cache update.
        lock.lock();
        try {
            table.o(contacts);
            // Every element is cast to ContactEntity; a ClassCastException here is caught below,
            // after the table call has already run.
            for (ContactEntity contact : (List<ContactEntity>) contacts) {
                putInCache(contact.getFriendUserUID(), contact);
                putRemark(contact);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        LogUtils.dTag("aaaaaaaaaaa", StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - start));
    }

    @Override
    public void deleteContacts(List contacts) {
        if (contacts == null || contacts.isEmpty()) return;
        
        long start = System.currentTimeMillis();
        // Runs without the shared lock; each removeFromCache call takes it on its own.
        try {
            List<String> friendUserUIDs = new ArrayList<>();
            for (ContactEntity contact : (List<ContactEntity>) contacts) {
                friendUserUIDs.add(contact.getFriendUserUID());
            }
            // The UIDs are collected first so one table call covers the whole batch, and cache
            // entries are dropped only after that call returns.
            table.i(DBContactEntity.friendUserUID.N(friendUserUIDs));
            for (ContactEntity contact : (List<ContactEntity>) contacts) {
                removeFromCache(contact.getFriendUserUID());
            }
            LogUtils.dTag("aaaaaaaaaaa", StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateUgUuid(String friendUserUID, String ugUuid) {
        if (TextUtils.isEmpty(friendUserUID)) return;
        
        long start = System.currentTimeMillis();
        lock.lock();
        try {
            // When no row matches the UID, contact is null and nothing is changed.
            ContactEntity contact = (ContactEntity) table.m(DBContactEntity.friendUserUID.L(friendUserUID));
            if (contact != null) {
                contact.setUgUuid(ugUuid);
                // The cache is updated before the table call, so if that call throws, the cached
                // entity already carries the new ugUuid.
                putInCache(friendUserUID, contact);
                table.g(ugUuid, DBContactEntity.ugUuid, DBContactEntity.friendUserUID.L(friendUserUID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - start));
    }

    @Override
    public List searchContacts(String keyword) {
        String wildcard = StringDecoder._se_v1("").intern();
        long start = System.currentTimeMillis();
        try {
            // The same wildcard string wraps both sides of the keyword; a null keyword becomes the
            // text "null" through string concatenation.
            String searchKey = wildcard + keyword + wildcard;
            // One searchKey is applied to the nickname, remarks, userName and both pinyin columns,
            // and the results are chained with Y into a single expression.
            Expression whereCondition = DBContactEntity.nickname.U(searchKey)
                    .Y(DBContactEntity.remarks.U(searchKey))
                    .Y(DBContactEntity.userName.U(searchKey))
                    .Y(DBContactEntity.nicknamePinyin.U(searchKey))
                    .Y(DBContactEntity.remarksPinyin.U(searchKey))
                    .Y(DBContactEntity.nicknamePinyin.U(searchKey));

            // The name match is the last link of this chain, after the disableStatus and userType
            // terms.
            Expression fullCondition = DBContactEntity.disableStatus.V(4)
                    .F(DBContactEntity.userType.K(0))
                    .F(whereCondition);

            List<ContactEntity> contacts = table.k(fullCondition);
            for (ContactEntity contact : contacts) {
                fillRoleName(contact);
            }
            // Role names are filled before sorting, and the list is sorted in place and returned.
            // The other list queries return table order.
            Collections.sort(contacts, new SortComparator());
            LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - start));
            return contacts;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ContactEntity>();
        }
    }

    @Override
    public List getFriendContacts() {
        long start = System.currentTimeMillis();
        try {
            Expression friendCondition = DBContactEntity.userType.K(0)
                    .F(DBContactEntity.friendUserUID.W(StringDecoder._se_v1("").intern()));
            List<ContactEntity> contacts = table.k(friendCondition);
            
            for (ContactEntity contact : contacts) {
                fillRoleName(contact);
            }
            LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - start));
            return contacts;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ContactEntity>();
        }
    }

    @Override
    public List getContactsByUgUuid(String ugUuid, boolean includeNull) {
        long start = System.currentTimeMillis();
        try {
            Expression ugCondition;
            // With includeNull, a second ugUuid term built with T is chained by Y onto the L term;
            // otherwise only the L term is used.
            if (includeNull) {
                ugCondition = DBContactEntity.ugUuid.L(ugUuid)
                        .Y(DBContactEntity.ugUuid.T());
            } else {
                ugCondition = DBContactEntity.ugUuid.L(ugUuid);
            }
            
            Expression whereCondition = DBContactEntity.userType.K(0)
                    .F(DBContactEntity.friendUserUID.W(StringDecoder._se_v1("").intern()))
                    .F(ugCondition);
                    
            List<ContactEntity> contacts = table.k(whereCondition);
            for (ContactEntity contact : contacts) {
                fillRoleName(contact);
            }
            LogUtils.dTag("aaaaaaaaaaa", StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - start));
            return contacts;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ContactEntity>();
        }
    }

    @Override
    public void deleteContact(String friendUserUID) {
        if (TextUtils.isEmpty(friendUserUID)) return;
        
        long start = System.currentTimeMillis();
        try {
            // The cache entry is removed only after the table call returns; if that call throws,
            // the cached contact stays. remarkMap is not touched.
            table.i(DBContactEntity.friendUserUID.L(friendUserUID));
            removeFromCache(friendUserUID);
            LogUtils.dTag("aaaaaaaaaaa", StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateContact(ContactEntity contact) {
        if (contact == null) return;
        
        long start = System.currentTimeMillis();
        // Runs before the lock and the table call, so the new remark reaches remarkMap even if the
        // table call later throws.
        putRemark(contact);
        lock.lock();
        try {
            // generatePy runs before the entity goes to the table; updateNickname reads the
            // pinyin, word and jianpin getters right after calling it.
            contact.generatePy();
            table.n(contact);
            putInCache(contact.getFriendUserUID(), contact);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        LogUtils.dTag("aaaaaaaaaaa", StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - start));
    }

    @Override
    public void updateNickname(String friendUserUID, String nickname) {
        if (TextUtils.isEmpty(friendUserUID)) return;
        
        long start = System.currentTimeMillis();
        lock.lock();
        try {
            ContactEntity contact = (ContactEntity) table.m(DBContactEntity.friendUserUID.L(friendUserUID));
            // No write happens when the row is missing, the nickname is empty, or it equals the
            // stored one: with stored "Ann", passing "Ann" or "" leaves both table and cache
            // unchanged.
            if (contact != null && !TextUtils.isEmpty(nickname) && !nickname.equals(contact.getNickname())) {
                contact.setNickname(nickname);
                contact.generatePy();
                putInCache(friendUserUID, contact);
                // Values and Columns are paired by position, so both arrays must list nickname,
                // pinyin, word and jianpin in the same order.
                table.d(new Value[]{
                        new Value(nickname),
                        new Value(contact.getPinyin()),
                        new Value(contact.getWord()),
                        new Value(contact.getJianpin())
                }, new Column[]{
                        DBContactEntity.nickname,
                        DBContactEntity.pinyin,
                        DBContactEntity.word,
                        DBContactEntity.jianpin
                }, DBContactEntity.friendUserUID.L(friendUserUID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        LogUtils.dTag("aaaaaaaaaaa", System.currentTimeMillis() - start + "");
    }

    @Override
    public ContactEntity getContact(String friendUserUID) {
        if (TextUtils.isEmpty(friendUserUID)) return null;
        
        // Only the cache lookup runs under the lock. The table read below runs unlocked, so two
        // threads that miss at once both read, and the later putInCache wins.
        lock.lock();
        try {
            ContactEntity cached = getCachedContact(friendUserUID);
            if (cached != null) {
                return cached;
            }
        } finally {
            lock.unlock();
        }

        try {
            ContactEntity contact = (ContactEntity) table.m(DBContactEntity.friendUserUID.L(friendUserUID));
            // fillRoleName returns at once for null, so a missing row reaches here safely.
            fillRoleName(contact);
            if (contact != null) {
                // Misses are not cached, so each lookup of an unknown UID goes to the table again.
                putInCache(friendUserUID, contact);
            }
            return contact;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getRemark(String friendUserUID) {
        // Reads the map without the lock. Null means either an unknown UID or a stored null
        // remark; the two cases look the same.
        return (String) remarkMap.get(friendUserUID);
    }

    @Override
    public void resetUgUuid(String ugUuid) {
        long start = System.currentTimeMillis();
        lock.lock();
        try {
            Expression whereCondition = DBContactEntity.userType.K(0)
                    .F(DBContactEntity.ugUuid.L(ugUuid));
            List<ContactEntity> contacts = table.k(whereCondition);
            
            if (contacts.isEmpty()) {
                // The finally block still releases the lock, but this return skips the timing log
                // below.
                return;
            }
            // Contacts of this subset are moved to the subset returned by the subset manager
            SubsetEntity subset = DbManager.getInstance().getSubsetManager().getSubset(null);
            for (ContactEntity contact : contacts) {
                // When the subset manager returns null, the moved contacts get a null ugUuid.
                contact.setUgUuid(subset != null ? subset.getUgUuid() : null);
                putInCache(contact.getFriendUserUID(), contact);
            }
            // The whole changed list goes through the same table call that saveContacts uses.
            table.o(contacts);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - start));
    }

    @Override
    public boolean existsContact(String friendUserUID) {
        if (TextUtils.isEmpty(friendUserUID)) return false;
        
        long start = System.currentTimeMillis();
        try {
            List<ContactEntity> contacts = table.k(DBContactEntity.friendUserUID.L(friendUserUID));
            LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - start));
            // Any exception also returns false, so a failed read looks the same as a missing
            // contact.
            return !contacts.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List getContacts(List friendUserUIDList) {
        // A null or empty list returns a new empty list without touching the table.
        if (friendUserUIDList == null || friendUserUIDList.isEmpty()) {
            return new ArrayList<ContactEntity>();
        }

        long start = System.currentTimeMillis();
        try {
            List<ContactEntity> contacts = table.k(DBContactEntity.friendUserUID.N(friendUserUIDList));
            for (ContactEntity contact : contacts) {
                fillRoleName(contact);
            }
            LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - start));
            return contacts;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ContactEntity>();
        }
    }

    @Override
    public void updateLatestIpArea(String friendUserUID, String latestIp, String latestArea) {
        if (TextUtils.isEmpty(friendUserUID)) return;
        
        lock.lock();
        try {
            ContactEntity contact = (ContactEntity) table.m(DBContactEntity.friendUserUID.L(friendUserUID));
            // Objects.equals compares null values safely. If either field differs, both are set
            // and both columns are written: with the same IP and an area that changes from "A" to
            // "B", both table calls still run.
            if (contact != null && (!Objects.equals(latestIp, contact.getLatestIp()) || !Objects.equals(latestArea, contact.getLatestArea()))) {
                contact.setLatestIp(latestIp);
                contact.setLatestArea(latestArea);
                putInCache(friendUserUID, contact);
                table.g(latestIp, DBContactEntity.latestIp, DBContactEntity.friendUserUID.L(friendUserUID));
                table.g(latestArea, DBContactEntity.latestArea, DBContactEntity.friendUserUID.L(friendUserUID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void updateRemarks(String friendUserUID, String remarks, String descRemark) {
        if (TextUtils.isEmpty(friendUserUID)) return;
        
        long start = System.currentTimeMillis();
        // Updated before the row lookup, so getRemark returns the new text even when no row exists
        // for this UID.
        putRemarkCache(friendUserUID, remarks);
        
        lock.lock();
        try {
            ContactEntity contact = (ContactEntity) table.m(DBContactEntity.friendUserUID.L(friendUserUID));
            if (contact != null) {
                contact.setRemarks(remarks);
                contact.setDescRemark(descRemark);
                putInCache(friendUserUID, contact);
                table.d(new Value[]{
                        new Value(remarks),
                        new Value(descRemark)
                }, new Column[]{
                        DBContactEntity.remarks,
                        DBContactEntity.descRemark
                }, DBContactEntity.friendUserUID.L(friendUserUID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        
        // Runs after the lock is released and even when no row was found. Catching Throwable keeps
        // a failing conversation refresh from reaching the caller.
        try {
            OIM oim = OIM.getInstance();
            if (oim != null && oim.getConversationManager() != null) {
                oim.getConversationManager().refreshConversation(friendUserUID);
            }
        } catch (Throwable ignored) {
        }
        
        LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - start));
    }

    @Override
    public void updateOnlineStatus(String friendUserUID, int onlineStatus) {
        if (TextUtils.isEmpty(friendUserUID)) return;
        
        lock.lock();
        try {
            ContactEntity contact = (ContactEntity) table.m(DBContactEntity.friendUserUID.L(friendUserUID));
            // Nothing is written when the status is unchanged, so repeated identical updates touch
            // neither table nor cache.
            if (contact != null && contact.getOnlineStatus() != onlineStatus) {
                contact.setOnlineStatus(onlineStatus);
                putInCache(friendUserUID, contact);
                table.e(onlineStatus, DBContactEntity.onlineStatus, DBContactEntity.friendUserUID.L(friendUserUID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public List<ContactEntity> getAllContacts() {
        try {
            // A null condition is passed, and the result is neither sorted nor logged.
            List<ContactEntity> contacts = table.k(null);
            for (ContactEntity contact : contacts) {
                fillRoleName(contact);
            }
            return contacts;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ContactEntity>();
        }
    }

    public final ContactEntity getCachedContact(String friendUserUID) {
        if (TextUtils.isEmpty(friendUserUID)) return null;
        // LruCache.get counts as an access, so a hit moves this UID away from eviction. Role names
        // are refilled on every hit.
        ContactEntity contact = (ContactEntity) cache.get(friendUserUID);
        fillRoleName(contact);
        return contact;
    }

    public final void preloadRemarks() {
        long start = System.currentTimeMillis();
        try {
            // Same filter shape as getFriendContacts plus the disableStatus term; contacts outside
            // it get a remark only when a later save or update stores one.
            Expression whereCondition = DBContactEntity.userType.K(0)
                    .F(DBContactEntity.disableStatus.V(4))
                    .F(DBContactEntity.friendUserUID.W(StringDecoder._se_v1("").intern()));
                    
            List<ContactEntity> contacts = table.k(whereCondition);
            for (ContactEntity contact : contacts) {
                putRemark(contact);
            }
            LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeFromCache(String friendUserUID) {
        if (TextUtils.isEmpty(friendUserUID)) return;
        lock.lock();
        try {
            cache.remove(friendUserUID);
        } finally {
            lock.unlock();
        }
    }

    public final void putInCache(String friendUserUID, ContactEntity contact) {
        // An empty UID or null contact is ignored rather than stored.
        if (TextUtils.isEmpty(friendUserUID) || contact == null) return;
        lock.lock();
        try {
            cache.put(friendUserUID, contact);
        } finally {
            lock.unlock();
        }
    }

    public final void putRemark(ContactEntity contact) {
        if (contact == null) return;
        // A null remark is still stored, overwriting any earlier remark for the UID.
        putRemarkCache(contact.getFriendUserUID(), contact.getRemarks());
    }

    public final void putRemarkCache(String friendUserUID, String remarks) {
        if (TextUtils.isEmpty(friendUserUID)) return;
        lock.lock();
        try {
            remarkMap.put(friendUserUID, remarks);
        } finally {
            lock.unlock();
        }
    }

    public final void fillRoleName(ContactEntity contact) {
        if (contact == null) return;
        RoleConfigEntity roleConfig = OIM.getInstance().getRoleConfigManager()
                .getRoleConfig(contact.getRoleId());
        // Role fields change only when a config exists and getShowRoleName is true; otherwise the
        // values already on the entity stay, including ones set on a cached entity earlier.
        if (roleConfig != null && roleConfig.getShowRoleName()) {
            contact.setRoleNameEn(roleConfig.getEnName());
            contact.setRoleName(roleConfig.getRoleName());
        }
    }
}
