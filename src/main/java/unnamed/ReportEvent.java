/*
 * Builds a report event that copies its builder's fields and derives the button link, event type
 * and config codes once, in the constructor. getParams turns them into a parameter map. When the
 * event is compressed and the subclass marks it as a CPD event, an id from TrackedMessage.nextId
 * is taken at construction. Each getParams call then stores an OwnerRecord under that id in
 * OwnerRecords.RECORDS. Subclasses supply the tag, button parsing, CPD flag and owner key, and
 * submitAsync hands the event to a shared executor.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public abstract class ReportEvent extends TrackedMessage {
    public final Context context;
    public final String smsNumber;
    public final String buttonText;
    public final int position;
    public final String ownerValue;
    public final JSONObject config;
    public final long eventId;
    public final String buttonLink;
    public final String eventType;
    public final String cpcMethod;
    public final String cpdPage;
    public final String expConfCode;
    public final String agentId;

    public ReportEvent(ReportBuilder<?> builder) {
        super(builder);
        context = builder.context;
        smsNumber = builder.smsNumber;
        buttonText = builder.buttonText;
        position = builder.position;
        ownerValue = builder.ownerValue;
        config = builder.config;
        // Events that are not both compressed and CPD keep id 0.
        long id;
        if (compressed && isCpdEvent()) {
            id = TrackedMessage.nextId.get();
            Logger2.forTag("TedDotEvent").debug("get id:" + id);
        } else {
            id = 0L;
        }
        eventId = id;
        // Only the first two entries are used: an empty array leaves both the link and the type as
        // "", and one entry sets only the link.
        String[] buttonInfo = parseButtonInfo(context, config);
        int length = buttonInfo.length;
        String type = "";
        buttonLink = length > 0 ? buttonInfo[0] : "";
        if (buttonInfo.length > 1) {
            type = buttonInfo[1];
        }
        eventType = type;
        cpcMethod = config.optString("cpcMethod", "00");
        // Example: with no cpdPage in config, an event type of "03" gives "01" and any other type
        // gives "00".
        cpdPage = config.optString("cpdPage", "03".equals(type) ? "01" : "00");
        expConfCode = config.optString("expConfCode", "00");
        agentId = config.optString("agentId");
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("Business", "01");
        boolean report = compressed;
        // "02" marks compressed reports and "01" the rest, and only compressed reports also carry
        // Network.
        map.put("ReportType", report ? "02" : "01");
        int position = this.position;
        map.put("Position", String.valueOf(position));
        String ownerKey = ownerKey();
        String ownerValue = this.ownerValue;
        // The key name comes from the subclass, so each kind of event stores its owner value under
        // its own key.
        map.put(ownerKey, ownerValue);
        map.put("SmsNumber", smsNumber);
        String buttonText = this.buttonText;
        map.put("ButtonText", buttonText);
        // Only the MD5 of the link goes into the map, not the link itself.
        map.put("ButtonLinkMD5", TrackedMessage.md5(buttonLink));
        String agentId = this.agentId;
        map.put("agentId", agentId);
        map.put("EventType", eventType);
        map.put("CPCMethod", this.cpcMethod);
        String cpdPage = this.cpdPage;
        map.put("CPDPage", cpdPage);
        String expConfCode = this.expConfCode;
        map.put("ExpConfCode", expConfCode);
        if (report) {
            map.put("Network", String.valueOf(UpdateLogger.getNetworkType()));
        }
        // Both conditions are checked again here, so non-compressed CPD events build the map
        // without storing any record.
        if (report && isCpdEvent()) {
            OwnerRecord defaultRecord = OwnerRecord.DEFAULT;
            OwnerRecord.Builder recordBuilder = new OwnerRecord.Builder();
            recordBuilder.type = 1;
            recordBuilder.eventTag = getEventTag();
            recordBuilder.agentId = agentId;
            recordBuilder.position = position;
            recordBuilder.ownerValue = ownerValue;
            recordBuilder.buttonText = buttonText;
            recordBuilder.cpdPage = cpdPage;
            recordBuilder.expConfCode = expConfCode;
            recordBuilder.type = messageType;
            recordBuilder.subType = getSubType();
            recordBuilder.subValue = getSubValue();
            recordBuilder.extraInfo = getExtraInfo();
            OwnerRecord record = new OwnerRecord(recordBuilder);
            // Map.put replaces any record already held for this eventId, so repeated getParams
            // calls on one event keep only the latest record.
            Map<Long, OwnerRecord> records = OwnerRecords.RECORDS;
            Logger2.LogBuilder logger = Logger2.forTag("TedDotEvent");
            long eventId = this.eventId;
            logger.debug("put cpd owner id:" + eventId);
            Long key = eventId;
            OwnerRecords.RECORDS.put(key, record);
        }
        return map;
    }

    /**
     * These empty defaults flow into the OwnerRecord's subType, subValue and extraInfo unless a
     * subclass overrides them.
     */
    public String getExtraInfo() {
        return "";
    }

    public String getSubType() {
        return "";
    }

    public String getSubValue() {
        return "";
    }

    public final void submitAsync() {
        AtomicInteger nextId = EventBus.counter;
        // Mode 6 of TaskRunnable carries this event and its context, and the returned future is
        // discarded.
        TaskExecutors.Holder.INSTANCE.executor.submit(new TaskRunnable(6, this, context));
    }

    public abstract String getEventTag();

    /**
     * Returns the button link and, when present, the event type.
     */
    public abstract String[] parseButtonInfo(Context context, JSONObject config);

    public abstract boolean isCpdEvent();

    public abstract String ownerKey();

    public abstract static class ReportBuilder<T>
            extends TrackedMessage.Builder<T> {
        /**
         * One instance shared by every builder that never sets config, so the constructor's
         * optString calls then all fall back to their defaults.
         */
        public static final JSONObject EMPTY_CONFIG = new JSONObject();
        public Context context;
        public String smsNumber;
        public String buttonText;
        public int position;
        public String ownerValue;
        public ReportBuilder parent;
        public JSONObject config = EMPTY_CONFIG;
    }
}
