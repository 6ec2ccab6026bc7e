// Stand-in for the downloader library's listener of the same name.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
