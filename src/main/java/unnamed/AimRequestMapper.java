/*
 * Serves as an RxJava map function for outgoing service requests. The kind fixed at construction
 * picks a branch that wraps the request in its signed counterpart, stores a signature computed by
 * RequestSigner under a per-request label, calls the matching endpoint on client.api, and maps the
 * response Single through a ServiceRespMapper. The input must be the class that the chosen branch
 * casts to, or apply throws ClassCastException.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

// 接口请求构建Mapper类，对请求执行签名操作
public final class AimRequestMapper implements Function {
    public final int kind;  // 0:动作确认, 1:应答, 2:表单, 3:清洗数据, 4:状态, 5:域名
    /**
     * Its api field supplies the endpoint for every kind.
     */
    public final ServiceClient client;

    public AimRequestMapper(ServiceClient client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    /**
     * Returns the Single as Object because Function is used as a raw type; for example, kind 4
     * with a StatusRequest yields updateStatus mapped through ServiceRespMapper(5).
     */
    @Override
    public final Object apply(Object request) {
        switch (this.kind) {
            case 0:
                {
                    BaseSigned actionAck = (BaseSigned) request;
                    ServiceClient client = this.client;
                    SignedActionAck signed = new SignedActionAck(actionAck);
                    // The signature is computed over the wrapper while its sign field is still
                    // unset, then written into it; each kind passes its own class and label.
                    signed.sign = RequestSigner.sign(signed, BaseSigned.class, "AimActionAckReq");
                    Single stream = client.api.reportDotCallback(signed);
                    // Kinds 0, 1 and 3 share mapper mode 4; kind 4 uses 5, kind 5 uses 6 and the
                    // default uses 3.
                    ServiceRespMapper mapper = new ServiceRespMapper(4);
                    return stream.map(mapper);
                }
            case 1:
                {
                    AimReportRequest answer = (AimReportRequest) request;
                    ServiceClient client = this.client;
                    CallbackRequest signed = new CallbackRequest(answer);
                    signed.sign = RequestSigner.sign(signed, AimReportRequest.class, "AimAnswerReq");
                    Single stream = client.api.reportCallback(signed);
                    ServiceRespMapper mapper = new ServiceRespMapper(4);
                    return stream.map(mapper);
                }
            case 2:
                {
                    FormRequest form = (FormRequest) request;
                    ServiceClient client = this.client;
                    TemplateRequest signed = new TemplateRequest(form);
                    signed.sign = RequestSigner.sign(signed, TemplateRequest.class, "AimFormReq");
                    // Unlike every other kind, this branch returns the response stream directly,
                    // without a ServiceRespMapper wrapper.
                    return client.api.fetchTemplate(signed);
                }
            case 3:
                {
                    RequestParams cleanData = (RequestParams) request;
                    ServiceClient client = this.client;
                    SignedCleanDataRequest signed = new SignedCleanDataRequest(cleanData);
                    // This wrapper stores the signature in a field named signature instead of
                    // sign.
                    signed.signature = RequestSigner.sign(signed, RequestParams.class, "AimCleanDataReq");
                    Single stream = client.api.cleanPhone(signed);
                    ServiceRespMapper mapper = new ServiceRespMapper(4);
                    return stream.map(mapper);
                }
            case 4:
                {
                    StatusRequest status = (StatusRequest) request;
                    ServiceClient client = this.client;
                    // A new StatusRequest is built from the input, and only that new object is
                    // signed and sent.
                    StatusRequest signed = new StatusRequest(status);
                    signed.sign = RequestSigner.sign(signed, StatusRequest.class, "AimStatusReq");
                    Single stream = client.api.updateStatus(signed);
                    ServiceRespMapper mapper = new ServiceRespMapper(5);
                    return stream.map(mapper);
                }
            case 5:
                {
                    DomainQueryRequest domain = (DomainQueryRequest) request;
                    ServiceClient client = this.client;
                    SignedDomainRequest signed = new SignedDomainRequest(domain);
                    signed.sign = RequestSigner.sign(signed, DomainQueryRequest.class, "AimDomainReq");
                    Single stream = client.api.fetchDomain(signed);
                    ServiceRespMapper mapper = new ServiceRespMapper(6);
                    return stream.map(mapper);
                }
            // Any kind outside 0 to 5 is handled as a form request. Unlike kind 2, its stream is
            // wrapped with ServiceRespMapper(3).
            default:
                {
                    FormRequest form = (FormRequest) request;
                    ServiceClient client = this.client;
                    TemplateRequest signed = new TemplateRequest(form);
                    signed.sign = RequestSigner.sign(signed, TemplateRequest.class, "AimFormReq");
                    Single stream = client.api.fetchTemplate(signed);
                    ServiceRespMapper mapper = new ServiceRespMapper(3);
                    return stream.map(mapper);
                }
        }
    }
}
