/*
 * Client for a remote play service. connect first loads the app version through FeatureKitManager
 * and, if that succeeds, binds the service through the shared manager with serviceConnection. On
 * connection the client wraps the binder, marks itself connected, calls init with its own package
 * name, links a death recipient and reports 3000. Afterwards a disconnect reports 3001, binder
 * death 3004 and a failed link 3003, while a failed version load reports 2, all through the
 * manager's single callback.
 */
package com.hihonor.android.magicx.media.audio.interfaces;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import apkmanager.stringen.v1.StringDecoder;

import com.hihonor.android.magicx.media.audio.utils.LogUtils;
import com.hihonor.android.magicx.media.audioengine.IHnAudioPlayService;

/**
 * HnAudioPlayClient
 *
 */
public class HnAudioPlayClient extends AudioFeaturesKit {
    public Context context;

    public FeatureKitManager kitManager = null;

    /**
     * Set only by serviceConnection; bindPlayService skips binding while it is true.
     */
    public boolean connected = false;
    /**
     * Kept so binderDied can unlink the recipient; it is cleared once the service dies.
     */
    public IBinder binder = null;
    public IHnAudioPlayService playService;

    public HnAudioPlayClient(Context context) {
        kitManager = FeatureKitManager.getInstance();
        this.context = context;
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtils.info(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            playService = IHnAudioPlayService.Stub.asInterface(iBinder);
            // When asInterface gives null, the client stays unconnected and nothing is initialised
            // or reported.
            if (playService != null) {
                // connected must be true before initPlayer runs, because initPlayer does nothing
                // otherwise.
                connected = true;
                initPlayer(context.getPackageName());
                attachBinder(iBinder);
                kitManager.notifyResult(3000);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtils.info(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            // Only the flag is cleared here; playService and binder keep their references.
            connected = false;
            if (kitManager != null) {
                kitManager.notifyResult(3001);
            }
        }
    };

    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // Unlinks and then drops the binder, so the client no longer holds the dead service's
            // binder.
            binder.unlinkToDeath(deathRecipient, 0);
            kitManager.notifyResult(3004);
            LogUtils.error(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            binder = null;
        }
    };

    private void bindPlayService(Context context) {
        LogUtils.info(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        if (null != kitManager && !connected) {
            kitManager.bindAudioService(context, serviceConnection, StringDecoder._se_v1("").intern());
        }
    }

    private void initPlayer(String packageName) {
        final String msg = StringDecoder._se_v1("").intern();
        final String logTag = StringDecoder._se_v1("").intern();
        LogUtils.info(logTag, msg);
        try {
            // Both conditions are needed: a service reference alone does not trigger init unless
            // the connection has been marked.
            if (playService != null && connected) {
                playService.init(packageName);
            }
        } catch (RemoteException e) {
            LogUtils.error(logTag, StringDecoder._se_v1("").intern() + e.getMessage());
        }
    }

    private void attachBinder(IBinder iBinder) {
        // The binder is stored even when linking fails, and a null binder is stored without any
        // link.
        binder = iBinder;
        if (iBinder != null) {
            try {
                iBinder.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                kitManager.notifyResult(3003);
                LogUtils.error(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            }
        }
    }

    public void connect(Context context) {
        final String logTag = StringDecoder._se_v1("").intern();
        if (context == null) {
            LogUtils.info(logTag, StringDecoder._se_v1("").intern());
            return;
        }

        // A failed version load reports code 2 to the callback and skips binding entirely.
        if (!FeatureKitManager.loadAppVersionCode(context)) {
            kitManager.notifyResult(2);
            LogUtils.info(logTag, StringDecoder._se_v1("").intern());
        } else {
            bindPlayService(context);
        }
    }
}
