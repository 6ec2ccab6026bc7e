// Stand-in for the downloader library's error: a failed request or a failed write.
package com.downloader;

public class Error {
}
