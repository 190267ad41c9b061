/*
 * Picks the message processor from the template load type, creating a new instance on every call.
 */
package com.calrorix.sms.plugin.factory;

import unnamed.ServiceRespMapper;
import unnamed.Logger2;

public class IpMsgTypeFactory {

    private static final String TAG = "IpMsgTypeFactory";

    public static IpMsgBasePro create(int loadTemplateType) {
        ServiceRespMapper.logInfoWithCode("loadTemplateType is ", loadTemplateType, Logger2.of(TAG));
        IpMsgBasePro ipMsgBasePro;
        // type 2 selects the image-text processor
        if (loadTemplateType == 2) {
            ipMsgBasePro = new ImageTextMsgProImpl();
        } else {
            ipMsgBasePro = new PlainTextMsgProImpl();
        }
        return ipMsgBasePro;
    }
}
