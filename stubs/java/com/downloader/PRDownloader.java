// Stand-in for the downloader library: a small working downloader. Each started request runs an
// HTTP GET on a thread of its own into dirPath/fileName; its callbacks run on the main looper.
package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PRDownloader {
    static final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static Status getStatus(int downloadId) {
        DownloadRequest request = running.get(downloadId);
        return request == null ? Status.UNKNOWN : request.getStatus();
    }

    public static void pause(int downloadId) {
        DownloadRequest request = running.get(downloadId);
        if (request != null) request.pause();
    }

    public static void resume(int downloadId) {
        DownloadRequest request = running.get(downloadId);
        if (request != null) request.resume();
    }

    /** Called by a request when it starts and when it ends. */
    public static void track(DownloadRequest request, boolean active) {
        if (active) running.put(request.getId(), request);
        else running.remove(request.getId());
    }
}
