package com.calrorix.sms.plugin;

import com.hihonor.linker.entry.api.INotificationProcessor;

/**
 * The plug-in's part in the host's message notifications, handed out by TedProcessorFactory. The
 * host's notification API asks nothing of the plug-in here: the one notification feature, copying
 * a verification code, reaches the plug-in as the hnsmart.sms.plugin.intent.action.NOTIFICATION
 * broadcast that VerifyCodeReceiver handles.
 */
public class TedNotificationProcessor implements INotificationProcessor {
}
