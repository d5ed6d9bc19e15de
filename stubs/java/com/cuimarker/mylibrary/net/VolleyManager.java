/*
 * Stand-in for the network helper of the com.cuimarker library, which no registry serves.
 * addCallBack GETs the URL on a background thread and reports on the main looper: status 200 gives
 * onSuccess(body), another status onFails, an exception onError.
 */
package com.cuimarker.mylibrary.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VolleyManager {

    private String url;

    public VolleyManager startSocketThread(String url) {
        this.url = url;
        return this;
    }

    public void addCallBack(final CallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    final int code = connection.getResponseCode();
                    if (code == 200) {
                        final String body = read(connection.getInputStream());
                        result = new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(body);
                            }
                        };
                    } else {
                        result = new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFails(String.valueOf(code));
                            }
                        };
                    }
                    connection.disconnect();
                } catch (final Exception e) {
                    result = new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(String.valueOf(e));
                        }
                    };
                }
                main.post(result);
            }
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    public interface CallBack {
        void onSuccess(String result);

        void onFails(String result);

        void onError(String result);
    }
}
