// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): one upload, run on its own thread: the file is copied to the object's
// place on this machine (CosXmlSimpleService.objectFile); the outcome waits for its listener.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class COSXMLUploadTask {
    private final CosXmlSimpleService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private CosXmlResultListener resultListener;
    private CosXmlProgressListener progressListener;
    private CosXmlResult result;
    private CosXmlClientException error;
    private boolean done;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    void start() {
        new Thread(this::run, "cos-upload").start();
    }

    private void run() {
        CosXmlResult r = null;
        CosXmlClientException e = null;
        try {
            service.credentialProvider.getCredentials();
            File src = new File(srcPath);
            File dst = service.objectFile(request.bucket, request.cosPath);
            File parent = dst.getParentFile();
            if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
                throw new java.io.IOException("cannot create " + parent);
            }
            long total = src.length();
            long done = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    CosXmlProgressListener p;
                    synchronized (this) {
                        p = progressListener;
                    }
                    if (p != null) {
                        p.onProgress(done, total);
                    }
                }
            }
            r = new CosXmlResult();
            r.httpCode = 200;
            r.httpMessage = "OK";
            r.accessUrl = dst.toURI().toString();
        } catch (Exception ex) {
            e = new CosXmlClientException(ex.getMessage(), ex);
        }
        synchronized (this) {
            result = r;
            error = e;
            done = true;
        }
        deliver();
    }

    private void deliver() {
        CosXmlResultListener l;
        synchronized (this) {
            if (!done || resultListener == null) {
                return;
            }
            l = resultListener;
            resultListener = null;
        }
        if (error == null) {
            l.onSuccess(request, result);
        } else {
            l.onFail(request, error, null);
        }
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            resultListener = listener;
        }
        deliver();
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }
}
