// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): upload progress.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
