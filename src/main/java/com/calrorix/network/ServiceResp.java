package com.calrorix.network;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope every project server answers with: a result code (0 = success), a message and the
 * payload. Also built locally to stand for a request that never left the device.
 */
public class ServiceResp<T> {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public T data;

    public ServiceResp() {
    }

    public ServiceResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ServiceResp(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ServiceResp{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
