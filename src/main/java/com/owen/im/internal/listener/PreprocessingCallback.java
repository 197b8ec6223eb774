package com.owen.im.internal.listener;

import com.owen.im.internal.connect.db.model.MsgBean;

/**
 * 发送前预处理完成（如附件上传后）
 */
public interface PreprocessingCallback {
    void onPreprocessed(MsgBean msgBean);
}
