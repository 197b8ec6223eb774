/*
 * Runs the server connectivity check that startServerCheckWithHost starts on a cached ThreadUtils
 * thread. doInBackground can first replace an unusable server list through the manager's legacy
 * resolver. It reports a single "unconnect" failure when there is nothing to probe. Otherwise it
 * races one RaceTcpByECDHTask per endpoint with a 10-second limit, and ConnectCheckManager$6$1
 * records each outcome into the shared list and CheckServerEntity. onSuccess gives the finished
 * entity to the listener's onCheckFinish, and onDone clears serverChecking so another server check
 * can start.
 */
package com.dradario.network;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ThreadUtils;
import com.dradario.network.dns1.Dns1Config;
import com.dradario.network.entity.CheckBaseEntity.ConnectCheckResultEntity;
import com.dradario.network.entity.CheckServerEntity;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.RaceTcpResultEntity;
import com.dradario.network.race.RaceTcpByECDHTask;
import com.dradario.network.race.base.RaceExecutor;
import com.dradario.network.race.base.RaceTask;
import com.drasano.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

class ConnectCheckManager$6 extends ThreadUtils.SimpleTask<CheckServerEntity> {
    public final ConnectCheckManager this$0;
    /**
     * One-element array shared with startServerCheckWithHost; slot 0 can be replaced by the legacy
     * fallback below, and later steps read that slot rather than the original entity.
     */
    public final IMServerListEntity[] val$serverList;
    public final Dns1Config val$config;
    public final String val$appId;
    public final String val$region;

    public ConnectCheckManager$6(ConnectCheckManager connectCheckManager, IMServerListEntity[] serverEntityArr, Dns1Config config, String appId, String region) {
        this.this$0 = connectCheckManager;
        this.val$serverList = serverEntityArr;
        this.val$config = config;
        this.val$appId = appId;
        this.val$region = region;
    }

    @Override
    public CheckServerEntity doInBackground() {
        CheckServerEntity checkTsServerEntity = new CheckServerEntity();
        List<ConnectCheckResultEntity> responseCheckResultEntities = new ArrayList<>();
        ConnectErrorEntity connectErrorEntity = new ConnectErrorEntity();
        try {
            // Fallback needs all three conditions: slot 0 has no TCP endpoints, the config allows
            // legacy fallback, and appId passes Dns1Config.isValidLabel. The check in
            // startServerCheck passes a null appId.
            if (!ConnectCheckManager.isServerUsable(this.val$serverList[0]) && this.val$config.fallbackToLegacyOnFailure && Dns1Config.isValidLabel(this.val$appId)) {
                Logger.logDebugRaw(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + this.val$appId);
                // Adds a TYPE_SERVER_LEGACY_FALLBACK marker through the manager's addResult, so
                // the listener is told before the legacy resolution starts.
                ConnectCheckManager.accessAddResult(this.this$0, responseCheckResultEntities, new ConnectCheckResultEntity(false, ConnectCheckResultEntity.TYPE_SERVER_LEGACY_FALLBACK));
                // resolveServer returns the cached list when the appId/region key matches,
                // otherwise it runs checkNode. Either path can return null, which the next check
                // handles.
                this.val$serverList[0] = ConnectCheckManager.resolveServer(this.this$0, this.val$appId, this.val$region, responseCheckResultEntities);
            }
            // Catches a null list or a null endpoint list. An empty endpoint list gets past this
            // check and is caught by tasks.isEmpty() below.
            if (this.val$serverList[0] == null || this.val$serverList[0].getTcpEndpoints() == null) {
                ConnectCheckResultEntity resultEntity = new ConnectCheckResultEntity(false, ConnectCheckResultEntity.TYPE_SERVER_UNCONNECT);
                // No endpoint was tried, so the entity carries an empty URL.
                resultEntity.setUrl("");
                responseCheckResultEntities.add(resultEntity);
                if (ConnectCheckManager.getListener(this.this$0) != null) {
                    ConnectCheckManager.getListener(this.this$0).onCheckResult(resultEntity);
                }
                checkTsServerEntity.setSuccess(false);
                checkTsServerEntity.setResultList(responseCheckResultEntities);
                return checkTsServerEntity;
            }
            List<RaceTask<RaceTcpResultEntity>> tasks = new ArrayList<>();
            for (int i = 0; i < this.val$serverList[0].getTcpEndpoints().size(); i++) {
                IMServerListEntity.IMServerEndpoint imServerEntity = this.val$serverList[0].getTcpEndpoints().get(i);
                if (imServerEntity != null && !imServerEntity.getIp().isEmpty()) {
                    // Priority is the endpoint's position in the list plus one, counting skipped
                    // entries. For endpoints [null, A, B], A gets 2 and B gets 3. The address is
                    // the IP, a decoded string and the port joined together.
                    tasks.add(new RaceTcpByECDHTask(this.val$serverList[0].getAppId(), imServerEntity.getIp() + StringDecoder._se_v1("").intern() + imServerEntity.getPort(), i + 1, connectErrorEntity));
                }
            }
            if (tasks.isEmpty()) {
                ConnectCheckResultEntity resultEntity = new ConnectCheckResultEntity(false, ConnectCheckResultEntity.TYPE_SERVER_UNCONNECT);
                resultEntity.setUrl("");
                responseCheckResultEntities.add(resultEntity);
                if (ConnectCheckManager.getListener(this.this$0) != null) {
                    ConnectCheckManager.getListener(this.this$0).onCheckResult(resultEntity);
                }
                checkTsServerEntity.setSuccess(false);
                checkTsServerEntity.setResultList(responseCheckResultEntities);
                return checkTsServerEntity;
            }
            // Tasks and executor share connectErrorEntity, so the executor gets the same
            // OSS-failure object the tasks write into.
            RaceExecutor<RaceTcpResultEntity> raceExecutor = new RaceExecutor<>(StringDecoder._se_v1("").intern(), tasks, 10L, TimeUnit.SECONDS, connectErrorEntity.getOssFailure());
            // The manager's cancellables holder is passed so that reset() can cancel this race.
            raceExecutor.executeAllWithCallback(new ConnectCheckManager$6$1(this, responseCheckResultEntities, raceExecutor, checkTsServerEntity), ConnectCheckManager.getCancellables(this.this$0));
            checkTsServerEntity.setResultList(responseCheckResultEntities);
        } catch (Exception exception) {
            checkTsServerEntity.setSuccess(false);
            checkTsServerEntity.setResultList(responseCheckResultEntities);
        }
        return checkTsServerEntity;
    }

    @Override
    public void onSuccess(CheckServerEntity checkServerEntity) {
        // Reports nothing when no listener is set or the result is null.
        if (ConnectCheckManager.getListener(this.this$0) != null && checkServerEntity != null) {
            ConnectCheckManager.getListener(this.this$0).onCheckFinish(checkServerEntity);
        }
    }

    @Override
    public void onDone() {
        super.onDone();
        // Clears the busy flag so the next startServerCheckWithHost call is not skipped.
        ConnectCheckManager.setServerChecking(this.this$0, false);
    }
}
