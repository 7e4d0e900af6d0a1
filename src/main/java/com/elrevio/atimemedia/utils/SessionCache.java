/*
 * Keeps a process-wide set of string ids in a static map, so the same ids are visible from
 * everywhere in the app until the process ends.
 */
package com.elrevio.atimemedia.utils;

import java.util.HashMap;

public final class SessionCache {
    public static final SessionCacheCompanion Companion = new SessionCacheCompanion();
    /**
     * The map is static with no locking, and getCache exposes it directly, so any caller can
     * change it.
     */
    private static HashMap<String, String> cache = new HashMap<>();

    public static final class SessionCacheCompanion {
        private SessionCacheCompanion() {
        }

        public final HashMap<String, String> getCache() {
            return SessionCache.cache;
        }

        public final boolean containsId(String id) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(id, "id");
            return getCache().containsKey(id);
        }

        public final void putId(String id) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(id, "id");
            // Each id is stored as its own value because only key presence matters. Adding an id a
            // second time just overwrites the same entry.
            getCache().put(id, id);
        }
    }
}
