package unnamed;

import com.calrorix.network.ServiceResp;

import java.io.DataInputStream;
import java.io.InputStream;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Two roles of the AIM checker. Kind 0: the stream of the trie part of a dictionary file, already
 * past its header. Kind 1: asks aim/white_list whether a device request passes (code 0), signed
 * with the AimWhiteListReq key.
 */
public final class DispatchFunction implements TrieDecoder.StreamSupplier, Function<DeviceRequest, SingleSource<Boolean>> {
    public final int kind;
    public final Object target;

    public DispatchFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public InputStream get() {
        return (DataInputStream) target;
    }

    @Override
    public SingleSource<Boolean> apply(DeviceRequest request) {
        long startTime = System.currentTimeMillis();
        SignedRequest signed = new SignedRequest(request);
        signed.signature = RequestSigner.sign(signed, DeviceRequest.class, "AimWhiteListReq");
        return ((ApiServiceHolder) target).service.request(signed).firstOrError()
                .map((ServiceResp<Void> resp) -> {
                    boolean pass = resp.getCode() == 0;
                    StringUtils2.reportRequest("aim/white_list", "0", String.valueOf(resp.getCode()), resp.getMsg(),
                            String.valueOf(System.currentTimeMillis() - startTime));
                    return pass;
                });
    }
}
