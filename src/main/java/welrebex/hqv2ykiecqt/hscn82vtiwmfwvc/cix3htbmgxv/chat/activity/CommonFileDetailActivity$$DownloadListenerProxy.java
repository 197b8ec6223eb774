/*
 * Forwards Aria download-task callbacks to a CommonFileDetailActivity, which does the real
 * handling. setListener must run before any callback, because every callback dereferences the
 * stored activity. Stop and resume share one handler, and the failure exception is not passed on.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class CommonFileDetailActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    /**
     * Activity that receives every forwarded callback; it stays null until setListener assigns it.
     */
    private CommonFileDetailActivity obj;

    @Override
    public void onPre(DownloadTask task) {
        obj.handlePreTask(task);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // Only the task is forwarded; the exception is dropped here.
        obj.handleTaskFail(task);
    }

    @Override
    public void onTaskResume(DownloadTask task) {
        obj.handleTaskStopOrResume(task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        obj.handleTaskRunning(task);
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        obj.handleTaskStopOrResume(task);
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        obj.handleTaskComplete(task);
    }

    @Override
    public void setListener(Object obj) {
        // Class.cast throws ClassCastException if the registered object is not a
        // CommonFileDetailActivity.
        this.obj = CommonFileDetailActivity.class.cast(obj);
    }
}
