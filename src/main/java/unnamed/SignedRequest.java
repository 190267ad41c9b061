/*
 * Request built from an existing DeviceRequest through the parent constructor, adding a signature
 * string for Gson serialization.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class SignedRequest extends DeviceRequest {
    // 签名字段键名：sign
    @SerializedName("sign")
    public String signature;

    public SignedRequest(DeviceRequest deviceRequest) {
        // 构造函数：调用父类DeviceRequest的构造函数
        super(deviceRequest);
    }
}
