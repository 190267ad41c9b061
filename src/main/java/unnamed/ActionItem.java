package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Report of one action of a message's action layout (button, slogan or banner): its exposure,
 * parked in Registry.registryById until the layout is mostly visible, or its click (isUpload).
 * Same report family as the menu reports (Business "01").
 */
public final class ActionItem extends TrackedMessage {
    public final Context context;
    public final boolean isUpload;
    public final int position;
    public final String receivedPhoneNumber;
    public final String buttonLink;
    public final String buttonText;
    public final int actionType;
    public final String linkType;
    public final String cardCode;
    public final String prefixSign;
    public final String suffixSign;
    public final JSONObject menu;

    public ActionItem(Builder builder) {
        super(builder);
        this.context = builder.context;
        this.isUpload = builder.isUpload;
        this.position = builder.position;
        this.receivedPhoneNumber = builder.receivedPhoneNumber;
        this.buttonLink = builder.buttonLink;
        this.buttonText = builder.buttonText;
        this.actionType = builder.actionType;
        this.linkType = builder.linkType;
        this.cardCode = builder.cardCode;
        this.prefixSign = builder.prefixSign;
        this.suffixSign = builder.suffixSign;
        this.menu = builder.menu;
    }

    @Override
    public final String getEventName() {
        return "884901010026";
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("Business", "01");
        // "02" marks a click, "01" an exposure.
        map.put("ReportType", isUpload ? "02" : "01");
        map.put("Position", String.valueOf(position));
        map.put("SmsNumber", receivedPhoneNumber);
        map.put("ButtonText", buttonText);
        map.put("ButtonLinkMD5", TrackedMessage.md5(buttonLink));
        map.put("ActionType", String.valueOf(actionType));
        map.put("LinkType", linkType);
        map.put("CardCode", cardCode);
        map.put("PrefixSign", prefixSign);
        map.put("SuffixSign", suffixSign);
        if (menu != null) {
            map.put("Action", menu.optString("action"));
        }
        if (isUpload) {
            map.put("Network", String.valueOf(UpdateLogger.getNetworkType()));
        }
        return map;
    }

    /** Sends the report now. */
    public final void submitReport() {
        EventBus.post(this);
    }

    public static final class Builder extends TrackedMessage.Builder<Builder> {
        public Context context;
        public boolean isUpload;
        public int position;
        public String receivedPhoneNumber;
        public String buttonLink;
        public String buttonText;
        public int actionType;
        public String linkType;
        public String cardCode;
        public String prefixSign;
        public String suffixSign;
        public JSONObject menu;

        public Builder() {
            this.value = this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder isUpload(boolean isUpload) {
            this.isUpload = isUpload;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder receivedPhoneNumber(String number) {
            this.receivedPhoneNumber = number;
            return this;
        }

        public Builder buttonLink(String buttonLink) {
            this.buttonLink = buttonLink;
            return this;
        }

        public Builder buttonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder actionType(int actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder linkType(String linkType) {
            this.linkType = linkType;
            return this;
        }

        public Builder cardCode(String cardCode) {
            this.cardCode = cardCode;
            return this;
        }

        public Builder prefixSign(String prefixSign) {
            this.prefixSign = prefixSign;
            return this;
        }

        public Builder suffixSign(String suffixSign) {
            this.suffixSign = suffixSign;
            return this;
        }

        public Builder menu(JSONObject menu) {
            this.menu = menu;
            return this;
        }

        public Builder msgType(int msgType) {
            setMessageType(msgType);
            return this;
        }

        public ActionItem build() {
            return new ActionItem(this);
        }
    }
}
