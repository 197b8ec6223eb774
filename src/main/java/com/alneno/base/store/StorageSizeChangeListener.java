/*
 * Callback that receives the free byte count when a query finds space at or below the threshold.
 */
package com.alneno.base.store;

public interface StorageSizeChangeListener {
    public void onSizeChanged(long availableSize);
}
