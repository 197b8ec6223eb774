/*
 * Shared entry point that owns the ConfigManager from which the message builders read the current
 * user's id and profile.
 */
package com.alneno.jimsdk.jetim;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.jimsdk.jetim.manager.ConfigManager;

public class JIMSdk {

    public String sdkTag;
    public ConfigManager configManager;

    public static JIMSdk getInstance() {
        if (instance == null) {
            synchronized (JIMSdk.class) {
                instance = new JIMSdk();
            }
        }

        return instance;
    }

    /**
     * Each new instance builds its own ConfigManager, so settings held by one instance are not
     * visible through another.
     */
    public JIMSdk() {
        sdkTag = StringDecoder._se_v1("").intern();
        configManager = new ConfigManager();
    }

    public static JIMSdk instance;

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
