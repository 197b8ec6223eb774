/*
 * Records the outcome of each per-endpoint TCP race task for the server check that
 * ConnectCheckManager$6 runs. onTaskComplete and onTaskFailed turn a RaceTcpByECDHTask outcome
 * into a ConnectCheckResultEntity with a masked address and the elapsed time. Each entity is
 * appended to the shared result list and passed straight to the manager's listener. onAllComplete
 * then hands the whole list to a CheckServerConsumer bound to the shared CheckServerEntity. The
 * constructor receives the list, the executor and the server entity from the enclosing task, so
 * both classes write to the same objects.
 */
package com.dradario.network;

import com.dradario.network.entity.CheckBaseEntity.ConnectCheckResultEntity;
import com.dradario.network.entity.CheckServerEntity;
import com.dradario.network.entity.RaceTcpResultEntity;
import com.dradario.network.race.RaceTcpByECDHTask;
import com.dradario.network.race.base.EnhancedRaceResult;
import com.dradario.network.race.base.RaceExecutor;
import com.dradario.network.race.base.RaceTask;

import java.util.List;

class ConnectCheckManager$6$1 implements RaceExecutor.TaskCallback<RaceTcpResultEntity> {
    public final ConnectCheckManager$6 this$1;
    /**
     * The enclosing task owns this list and may already hold a legacy-fallback marker and resolver
     * results. Entries from this callback are appended after them.
     */
    public final List<ConnectCheckResultEntity> val$responseCheckResultEntities;
    public final RaceExecutor val$raceExecutor;
    public final CheckServerEntity val$checkTsServerEntity;

    public ConnectCheckManager$6$1(ConnectCheckManager$6 connectCheckManager$6, List<ConnectCheckResultEntity> list, RaceExecutor raceExecutor, CheckServerEntity checkServerEntity) {
        this.this$1 = connectCheckManager$6;
        this.val$responseCheckResultEntities = list;
        this.val$raceExecutor = raceExecutor;
        this.val$checkTsServerEntity = checkServerEntity;
    }

    @Override
    public void onTaskComplete(RaceTask<RaceTcpResultEntity> raceTask, RaceTcpResultEntity raceTcpResultEntity, long timeCosting) {
        // Only RaceTcpByECDHTask outcomes are recorded; any other task type is ignored.
        if (raceTask instanceof RaceTcpByECDHTask) {
            ConnectCheckResultEntity connectCheckResultEntity = new ConnectCheckResultEntity(true, ConnectCheckResultEntity.TYPE_SERVER_SUCCESS);
            // The address comes from the result itself and goes through sanitizeUrl, so the
            // listener only sees the masked form.
            connectCheckResultEntity.setUrl(this.this$1.this$0.sanitizeUrl(raceTcpResultEntity.getUrl()));
            connectCheckResultEntity.setTimeConsuming(timeCosting);
            this.val$responseCheckResultEntities.add(connectCheckResultEntity);
            if (ConnectCheckManager.getListener(this.this$1.this$0) != null) {
                ConnectCheckManager.getListener(this.this$1.this$0).onCheckResult(connectCheckResultEntity);
            }
        }

    }

    @Override
    public void onAllComplete(EnhancedRaceResult<RaceTcpResultEntity> raceTcpResultEntityEnhancedRaceResult) {
        // Walks every entity in the shared list, including entries added before the race started,
        // and gives each one to a CheckServerConsumer over the shared server entity.
        this.val$responseCheckResultEntities.forEach(new CheckServerConsumer(this.val$checkTsServerEntity));
    }

    /**
     * Can only set success to true; a failed entity leaves the flag unchanged, so one successful
     * entity is enough to keep it true.
     */
    public static void markServerSuccess(CheckServerEntity checkServerEntity, ConnectCheckResultEntity connectCheckResultEntity) {
        if (connectCheckResultEntity.isSuccess()) {
            checkServerEntity.setSuccess(true);
        }
    }

    @Override
    public void onTaskFailed(RaceTask<RaceTcpResultEntity> raceTask, Exception exception, long timeCosting) {
        if (raceTask instanceof RaceTcpByECDHTask) {
            RaceTcpByECDHTask raceTcpByECDHTask = (RaceTcpByECDHTask)raceTask;
            // The executor decides from the exception and elapsed time whether this was a timeout.
            // A timeout counts as "unconnect"; every other failure is reported as a key failure.
            boolean isTimeOut = this.val$raceExecutor.isTimeout(exception, timeCosting);
            int failMainType = isTimeOut ? ConnectCheckResultEntity.TYPE_SERVER_UNCONNECT : ConnectCheckResultEntity.TYPE_SERVER_KEY;
            ConnectCheckResultEntity resultTcpEntity = new ConnectCheckResultEntity(false, failMainType);
            // A failed task has no result, so the address is taken from the task's tag instead.
            resultTcpEntity.setUrl(this.this$1.this$0.sanitizeUrl(raceTcpByECDHTask.getTag()));
            resultTcpEntity.setTimeConsuming(timeCosting);
            this.val$responseCheckResultEntities.add(resultTcpEntity);
            if (ConnectCheckManager.getListener(this.this$1.this$0) != null) {
                ConnectCheckManager.getListener(this.this$1.this$0).onCheckResult(resultTcpEntity);
            }
        }

    }
}
