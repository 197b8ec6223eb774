/*
 * Immutable value object holding a generation number, app and user identifiers, a config key and a
 * mode string, with equality over all five fields. Contexts that differ only in generation, say 3
 * versus 4, are never equal. Null string fields are allowed, and two nulls compare equal through
 * Objects.equals.
 */
package com.dradario.network.dns1;

import java.util.Objects;

public final class Dns1Context {
    public final long generation;
    public final String appId;
    public final String userId;
    public final String configKey;
    public final String mode;

    public Dns1Context(long generation,
                       String appId,
                       String userId,
                       String configKey,
                       String mode) {
        this.generation = generation;
        this.appId = appId;
        this.userId = userId;
        this.configKey = configKey;
        this.mode = mode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Dns1Context)) return false;
        Dns1Context that = (Dns1Context) o;
        return generation == that.generation
                && Objects.equals(appId, that.appId)
                && Objects.equals(userId, that.userId)
                && Objects.equals(configKey, that.configKey)
                && Objects.equals(mode, that.mode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(generation, appId, userId, configKey, mode);
    }
}
