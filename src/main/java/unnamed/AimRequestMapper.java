package unnamed;

// 接口请求构建Mapper类，对请求执行签名操作
public final class AimRequestMapper implements ChannelMapper {
    public final int kind;  // 0:动作确认, 1:应答, 2:表单, 3:清洗数据, 4:状态, 5:域名
    public final ServiceClient client;

    public AimRequestMapper(ServiceClient client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final Object apply(Object request) {
        switch (this.kind) {
            case 0:
                {
                    BaseSigned actionAck = (BaseSigned) request;
                    ServiceClient client = this.client;
                    SignedActionAckRequest signed = new SignedActionAckRequest(actionAck);
                    // The signature is computed over the wrapper and stored on it before the call,
                    // so the request that is sent carries it.
                    signed.sign = RequestSigner.sign(signed, BaseSigned.class, "AimActionAckReq");
                    ResponseStream stream = client.api.requestActionAck(signed);
                    // Kinds 0, 1 and 3 share result mapper 4. Kind 4 uses 5, kind 5 uses 6, and
                    // the default branch uses 3.
                    ResultMappers mapper = new ResultMappers(4);
                    return new MappedStream<>(stream, mapper);
                }
            case 1:
                {
                    AnswerRequest answer = (AnswerRequest) request;
                    ServiceClient client = this.client;
                    SignedAnswerRequest signed = new SignedAnswerRequest(answer);
                    signed.sign = RequestSigner.sign(signed, AnswerRequest.class, "AimAnswerReq");
                    ResponseStream stream = client.api.requestAnswer(signed);
                    ResultMappers mapper = new ResultMappers(4);
                    return new MappedStream<>(stream, mapper);
                }
            case 2:
                {
                    FormRequest form = (FormRequest) request;
                    ServiceClient client = this.client;
                    SignedFormRequest signed = new SignedFormRequest(form);
                    signed.sign = RequestSigner.sign(signed, SignedFormRequest.class, "AimFormReq");
                    // Unlike every other kind, this branch returns the response stream directly,
                    // without a ResultMappers wrapper.
                    return client.api.requestForm(signed);
                }
            case 3:
                {
                    CleanDataRequest cleanData = (CleanDataRequest) request;
                    ServiceClient client = this.client;
                    SignedCleanDataRequest signed = new SignedCleanDataRequest(cleanData);
                    signed.sign = RequestSigner.sign(signed, CleanDataRequest.class, "AimCleanDataReq");
                    ResponseStream stream = client.api.requestCleanData(signed);
                    ResultMappers mapper = new ResultMappers(4);
                    return new MappedStream<>(stream, mapper);
                }
            case 4:
                {
                    ReportRequest status = (ReportRequest) request;
                    ServiceClient client = this.client;
                    SignedReportRequest signed = new SignedReportRequest(status);
                    signed.sign = RequestSigner.sign(signed, ReportRequest.class, "AimStatusReq");
                    ResponseStream stream = client.api.requestStatus(signed);
                    ResultMappers mapper = new ResultMappers(5);
                    return new MappedStream<>(stream, mapper);
                }
            case 5:
                {
                    DomainRequest domain = (DomainRequest) request;
                    ServiceClient client = this.client;
                    SignedDomainRequest signed = new SignedDomainRequest(domain);
                    signed.sign = RequestSigner.sign(signed, DomainRequest.class, "AimDomainReq");
                    ResponseStream stream = client.api.requestDomain(signed);
                    ResultMappers mapper = new ResultMappers(6);
                    return new MappedStream<>(stream, mapper);
                }
            // Any kind outside 0 to 5 is handled as a form request. Unlike kind 2, its stream is
            // wrapped with ResultMappers(3).
            default:
                {
                    FormRequest form = (FormRequest) request;
                    ServiceClient client = this.client;
                    SignedFormRequest signed = new SignedFormRequest(form);
                    signed.sign = RequestSigner.sign(signed, SignedFormRequest.class, "AimFormReq");
                    ResponseStream stream = client.api.requestForm(signed);
                    ResultMappers mapper = new ResultMappers(3);
                    return new MappedStream<>(stream, mapper);
                }
        }
    }
}
