package com.owen.im.internal.connect.http.task;

import com.google.gson.reflect.TypeToken;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.http.api.ReadAllMessageApi;
import com.owen.im.internal.connect.http.exception.FailHttpCodeException;
import com.owen.im.internal.connect.http.request.HttpClient;

/**
 * 全部标为已读
 */
public class ReadAllMessageTask implements Runnable {

    public interface ReadFailListener {
        void onFail(int code, String msg);
    }

    public IMCore imCore;
    public ReadFailListener listener;

    public ReadAllMessageTask(IMCore imCore, ReadFailListener listener) {
        this.imCore = imCore;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            HttpClient.post2(new ReadAllMessageApi().setUserUid(imCore.getUserId()), new TypeToken<Object>() {
            });
        } catch (Exception e) {
            if (listener != null) {
                if (e instanceof FailHttpCodeException) {
                    listener.onFail(((FailHttpCodeException) e).getCode(), ((FailHttpCodeException) e).getMsg());
                } else {
                    listener.onFail(-1, e.getMessage());
                }
            }
        }
    }
}
