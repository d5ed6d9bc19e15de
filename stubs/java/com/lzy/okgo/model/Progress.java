/*
 * Stand-in for OkGo's download progress: the fraction of the body received so far.
 */
package com.lzy.okgo.model;

public class Progress {

    public float fraction;
}
