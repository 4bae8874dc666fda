/*
 * Streams a file as an OkHttp request body while reporting upload progress on the main thread.
 * writeTo reads the file in 2048-byte chunks. For each chunk it posts a ProgressRunnable with the
 * byte count so far to a main-looper Handler, which calls the UploadCallback's onProgress.
 * onFinish and onError are declared here but never called in this class.
 */
package com.norrolin.petconsumer.componets.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;

import okio.BufferedSink;

/**
 * 上传带进度文件请求
 */
public class ProgressRequestBody extends RequestBody {
    private File mFile;
    private Handler mHandler;
    private UploadCallback mUploadCallback;

    public ProgressRequestBody(File file, UploadCallback callback){
        this.mFile = file;
        this.mUploadCallback = callback;
        // Binding the Handler to the main looper lets onProgress update UI whatever thread writeTo
        // runs on.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public MediaType contentType() {
        MediaType mediaType;
        if(mFile == null){
            mediaType = MediaType.parse("application/octet-stream");
        }else{
            FileNameMap fileNameMap = URLConnection.getFileNameMap();
            String contentType = fileNameMap.getContentTypeFor(mFile.getName());
            // A file name whose extension maps to no known type falls back to the generic binary
            // type.
            if(TextUtils.isEmpty(contentType)){
                contentType = "application/octet-stream";
            }
            mediaType = MediaType.parse(contentType);
        }
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long totalSize = mFile.length();
        long currSize = 0;
        byte[] buffer = new byte[2048];
        int len = 0;
        FileInputStream fileInputStream = new FileInputStream(mFile);
        try {
            while ((len = fileInputStream.read(buffer)) != -1){
                // Progress is posted before currSize grows, so each report counts bytes written
                // before this chunk. A 5000-byte file read in full chunks reports 0, 2048 and
                // 4096.
                mHandler.post(new ProgressRunnable(currSize,totalSize));
                currSize += len;
                sink.write(buffer, 0, len);
            }
        }finally {
            fileInputStream.close();
        }
    }

    /**
     * 上传回调
     * @param <T>
     */
    public interface UploadCallback<T> {
        void onProgress(long currentLength, long totalLength);
        void onFinish(T t);
        void onError(Throwable e);
    }

    private class ProgressRunnable implements Runnable {
        private long currSize;
        private long totalSize;

        public ProgressRunnable(long currSize,long totalSize){
            this.currSize = currSize;
            this.totalSize = totalSize;
        }

        @Override
        public void run() {
            // With a null callback, the posted progress updates do nothing.
            if(mUploadCallback!= null){
                mUploadCallback.onProgress(currSize,totalSize);
            }
        }
    }
}
