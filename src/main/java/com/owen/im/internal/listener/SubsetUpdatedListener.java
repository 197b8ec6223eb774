/*
 * Callbacks for subset changes: one reports detail updates with a timestamp and command, the other
 * reports only flag changes.
 */
package com.owen.im.internal.listener;

public interface SubsetUpdatedListener {
    void onSubsetDetailsUpdated(String groupId, String subsetId, long updateTimestamp, int updateCmd, boolean isJoined, boolean isInBottomList, boolean isAdminAdd);
    void onSubsetFlagsUpdated(String groupId, String subsetId, boolean isJoined, boolean isInBottomList, boolean isMute);
}
