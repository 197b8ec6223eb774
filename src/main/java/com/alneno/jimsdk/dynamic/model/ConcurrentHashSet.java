/*
 * Set built on the keys of a ConcurrentHashMap, where every present element maps to Boolean.TRUE,
 * so concurrent add and contains need no extra locking.
 */
package com.alneno.jimsdk.dynamic.model;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentHashSet<E> {

    public final ConcurrentHashMap map;

    public ConcurrentHashSet() {
        this.map = new ConcurrentHashMap<>();
    }

    public boolean add(final Object e) {
        // put returns the previous value, so this is true only when the element was absent; a null
        // element throws NullPointerException because ConcurrentHashMap rejects null keys.
        return map.put(e, Boolean.TRUE) == null;
    }

    public void clear() {
        this.map.clear();
    }

    public boolean contains(final Object o) {
        return this.map.containsKey(o);
    }
}
