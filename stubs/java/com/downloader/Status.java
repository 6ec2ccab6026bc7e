// Stand-in for the downloader library's download states; a finished or unknown id is UNKNOWN.
package com.downloader;

public enum Status {
    RUNNING, PAUSED, UNKNOWN
}
