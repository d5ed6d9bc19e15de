/*
 * Stand-in for OkGo's response model: status code, converted body and message.
 */
package com.lzy.okgo.model;

public class Response<T> {

    private final int code;
    private final String message;
    private final T body;

    private Response(int code, String message, T body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public static <T> Response<T> success(int code, String message, T body) {
        return new Response<>(code, message, body);
    }

    public static <T> Response<T> error(int code, String message) {
        return new Response<>(code, message, null);
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public String message() {
        return message;
    }

}
