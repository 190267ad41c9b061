package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrorix.sms.model.AimAction;
import com.calrorix.sms.model.AimTpl;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class CardButtonClickListener implements View.OnClickListener {

    public final BaseAimView owner;

    public final String actionType;

    public final AimTpl aimTpl;

    public final AimAction aimAction;

    public final int position;

    public final View view;

    public final Function3<AimTpl, String, String, Unit> listener;

    public CardButtonClickListener(BaseAimView owner, String actionType,
        AimTpl aimTpl, AimAction aimAction, int position, View view, Function3<AimTpl, String, String, Unit> listener) {
        this.owner = owner;
        this.actionType = actionType;
        this.aimTpl = aimTpl;
        this.aimAction = aimAction;
        this.position = position;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        BaseAimView owner = this.owner;
        AimTpl aimTpl = this.aimTpl;
        View view = this.view;
        String actionType = this.actionType;

        String logStr = "bindViewAction, actionType:" + actionType + ", view: " + v + " ";
        Logger2.log(owner.getLogTag(), logStr);
        Context context = v.getContext();
        AimAction aimAction = this.aimAction;
        if (context != null && !TextUtils.isEmpty(actionType) && aimAction != null) {
            if (aimTpl.getMsgType() == 4) {
                Bundle bundle = IpMessageHelper.buildBundle(
                    aimTpl.getMsgId(), aimTpl.getRule(),
                    aimTpl.getId(), "");
                // 应用未安装时上报不同的打开类型
                if ("201".equals(actionType)) {
                    boolean installed = BubbleUtils.isPackageInstalled(context, aimAction.getPkgName());
                    if (!installed) {
                        bundle.putString("openType", "104");
                    }
                }
                int tplType = aimTpl.getData().getType();
                if (tplType != 19) {
                    EventReporter.getInstance().report(StateEvent.CLICK_MSG_BUTTON, bundle);
                }
            }
        } else {
            Logger2.forTag("BubbleUtils").warn(
                "clickCardViewIpCallback() : aimTpl or actionType or actionData is null. ");
        }
        // 点击类型(01:图标,02:文字)
        String clickType = v instanceof ImageView ? "01" : "02";
        AimActionUtil.doAction(
            v.getContext(), actionType, aimAction, aimTpl, owner, clickType);
        owner.recordEvent(owner.getContext(), true, clickType, position, aimTpl);

        String btnName = view instanceof TextView ? ((TextView) view).getText().toString() : "image";
        int msgType = aimTpl.getMsgType();
        String reportMsgType = msgType != 3 ? msgType != 4 ? "0" : "2" : "1";
        String msgId = String.valueOf(aimTpl.getMsgId());
        String tplId = aimTpl.getId();
        String ruleId = aimTpl.getRule();
        Logger2.forTag("CardReport").error("reportClickCardEvent.");
        HashMap<String, String> map = new HashMap<>();
        map.put("eventName", "sms_card_btn_click");
        map.put("msgType", reportMsgType);
        map.put("btnName", btnName);
        map.put("msgId", msgId);
        map.put("tplId", tplId);
        map.put("ruleId", ruleId);
        Analytics.onEvent("884901010047", map);

        Function3<AimTpl, String, String, Unit> listener = this.listener;
        if (listener != null) {
            listener.invoke(aimTpl, actionType, clickType);
        }
    }
}
