/*
 * Stand-in for OkGo's download progress: bytes so far, total bytes and their fraction.
 */
package com.lzy.okgo.model;

public class Progress {

    public long currentSize;
    public long totalSize;
    public float fraction;
}
