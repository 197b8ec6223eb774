/*
 * Holds one process-wide set and one list that callers read and replace through getters and
 * setters, so data can be handed between steps without passing it as arguments. The nested
 * ResultModel is a key, label and value record whose equality and hash depend on key alone. In a
 * HashSet, two models with the same key therefore count as one entry, whatever their labels or
 * values.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatHisTransfer {

    public static volatile ChatHisTransfer instance;
    public Set transferSet = new HashSet();
    public List transferList = new ArrayList();


    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance. The second check inside the lock stops two threads from each creating one.
     */
    public static ChatHisTransfer getInstance(){
        if(instance == null){
            synchronized (ChatHisTransfer.class){
                if(instance == null){
                    instance = new ChatHisTransfer();
                }
            }
        }
        return instance;
    }


    public Set getTransferSet() {
        return transferSet;
    }

    public List getTransferList() {
        return transferList;
    }

    /**
     * After this call getTransferList returns null until setTransferList stores a new list.
     */
    public void clearTransferList() {
        this.transferList = null;
    }

    public void setTransferSet(Set transferSet) {
        this.transferSet = transferSet;
    }

    public void setTransferList(List transferList) {
        this.transferList = transferList;
    }

    public static class ResultModel{
        public String key;
        public String label;
        public String value;

        public ResultModel(String key, String label, String value){
            this.key = key;
            this.label = label;
            this.value = value;
        }

        public String getValue(){
            return this.value;
        }

        public String getKey(){
            return this.key;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ResultModel that = (ResultModel) o;
            return Objects.equals(key, that.key);
        }

        @Override
        public int hashCode() {
            // A null key hashes to 0, which stays consistent with equals, where two null keys
            // compare equal.
            return key != null ? key.hashCode() : 0;
        }
    }

}
