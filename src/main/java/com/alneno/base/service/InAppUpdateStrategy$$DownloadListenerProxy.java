/*
 * Relays Aria download events to an InAppUpdateStrategy: Aria hands the strategy in through
 * setListener, and each callback forwards the task to the method of the same name.
 */
package com.alneno.base.service;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class InAppUpdateStrategy$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private InAppUpdateStrategy obj;

  @Override
  public void setListener(Object obj) {
    // setListener must run before any callback, because each callback calls obj, which is null
    // until then.
    this.obj=(InAppUpdateStrategy)obj;
  }

  @Override
  public void onPre(DownloadTask task) {
    obj.onPre(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.onTaskComplete(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    // The exception is not passed on, so InAppUpdateStrategy.onTaskFail only ever sees the task.
    obj.onTaskFail(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.onTaskRunning(task);
  }
}
