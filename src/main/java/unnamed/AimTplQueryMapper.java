/*
 * Turns the service response of a template query into a render message and acknowledges the
 * outcome to the SDK. apply reports the request result and parses the data into an AimTpl. It then
 * stamps the AimTpl with the message id, SMS time, template time and SIM pair held by this mapper,
 * and sends a success ack. Any exception on that path, including one from sendAck, is logged and
 * reported a second time with code -10000. It is then rethrown as an AimAckException carrying a
 * failure ack.
 */
package unnamed;

import com.calrorix.network.ServiceResp;
import com.calrorix.sms.model.AimAck;
import com.calrorix.sms.model.AimObj;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.EntitiesKt;

import java.util.ArrayList;
import io.reactivex.rxjava3.functions.Function;
import com.google.gson.JsonElement;

/**
 * AIM模板Mapper类
 */
public final class AimTplQueryMapper implements Function {
    /**
     * Epoch milliseconds when the query began; both reports send the elapsed time since then.
     */
    public final long startTime;
    public final String msgId;
    public final long smsTime;
    public final AimQueryRequest request;

    /**
     * 构造函数AimTplQueryMapper
     *
     * @param startTime 开始时间
     * @param msgId 消息ID
     * @param smsTime 短信时间
     * @param request 查询请求
     */
    public AimTplQueryMapper(long startTime, String msgId, long smsTime, AimQueryRequest request) {
        this.startTime = startTime;
        this.msgId = msgId;
        this.smsTime = smsTime;
        this.request = request;
    }

    /**
     * 将服务端返回的ServiceResp解析为AimTpl，并设置消息id、短信时间、模板时间、消息类型和SIM信息；
     * 成功后发送ack。失败时上报并抛出携带ack的异常。
     *
     * @param obj 输入的ServiceResp响应数据
     * @return {@code what}为32、{@code obj}为AimTpl实例的消息对象
     */
    @Override
    public Object apply(Object obj) throws Exception {
        String msgId = this.msgId;
        long smsTime = this.smsTime;
        AimQueryRequest request = this.request;
        ServiceResp resp = (ServiceResp) obj;
        // Only response code 0 counts as success; any other code is reported with status "1".
        boolean success = (0 == resp.getCode());
        // This report runs before parsing, so a response that fails to parse is reported twice:
        // once here with the service code and once in the catch block.
        StringUtils2.reportRequest("aim/get_tpl", success ? "0" : "1", String.valueOf(resp.getCode()), resp.getMsg(),
                String.valueOf(System.currentTimeMillis() - this.startTime));
        JsonElement data = (JsonElement) resp.getData();
        AimTpl tpl = null;
        try {
            // If the data parses to null, the setter on the next line throws and control goes to
            // the failure path.
            tpl = EntitiesKt.getGson().fromJson(data, AimTpl.class);
            tpl.setMsgId(msgId);
            tpl.setSmsTime(smsTime);
            tpl.setTplTime(request.tplTime);
            tpl.setMsgType(4);
            // The SIM list is set only when both SIM entries are present; with one missing, the
            // template keeps whatever list parsing gave it.
            if (request.firstSimInfo != null && request.secondSimInfo != null) {
                ArrayList<String> arrayList = new ArrayList<>(2);
                arrayList.add(request.firstSimInfo);
                arrayList.add(request.secondSimInfo);
                tpl.setSimInfo(arrayList);
            }
            AimObj aimResponse = tpl.getData();
            // A template whose data has no aim is treated as a failure by throwing into the catch
            // block below.
            if (aimResponse.aim() == null) {
                throw new Exception("Aim is null, type:" + aimResponse.getType());
            }
            String id = tpl.getId();
            String rule = tpl.getRule();
            // 不支持的模板以608上报
            int supportCode = !aimResponse.isSupport() ? 608 : 0;
            // The second SIM entry is passed before the first, matching the argument order used
            // for the failure ack below.
            IpAimSdk.sendAck(new AimAck(msgId, id, rule, 1, 0, supportCode, request.secondSimInfo,
                    request.firstSimInfo, tpl.getShortUrl(), smsTime, request.tplTime), IpAimSdk.ackHandler);
            // Success yields a message with what=32 carrying the parsed template.
            return RenderQueue.create(32, tpl);
        } catch (Exception e) {
            // When parsing failed before tpl was assigned, the failure ack carries these
            // placeholder values for id, rule and short URL.
            String id = "";
            String rule = "";
            String shortUrl = rule;
            if (tpl != null) {
                id = tpl.getId();
                rule = tpl.getRule();
                shortUrl = tpl.getShortUrl();
            }
            Logger2.of("IpAimSdk").write("queryAimForm, Exception:" + e.getMessage());
            String secondSimInfo = request.secondSimInfo;
            String firstSimInfo = request.firstSimInfo;
            long tplTime = request.tplTime;
            // The failure ack uses status 1 and code 103 whatever the cause, with the same SIM
            // order as the success ack.
            AimAck ack = new AimAck(msgId, id, rule, 1, 1, 103, secondSimInfo, firstSimInfo, shortUrl, smsTime,
                    tplTime);
            StringUtils2.reportRequest("aim/get_tpl", "1",
                    String.valueOf(-10000), e.getMessage(),
                    String.valueOf(System.currentTimeMillis() - this.startTime));
            // Rethrowing the ack inside the exception lets the downstream error handler reach it.
            throw new AimSdk.AimAckException(ack, e.toString());
        }
    }
}
