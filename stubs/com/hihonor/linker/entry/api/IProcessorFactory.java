// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api;

import android.app.Fragment;

import com.hihonor.linker.entry.api.stub.IPluginFragment;

/**
 * What a plug-in hands the host: the host loads the plug-in's factory by class name and asks it
 * for each processor. The isPrivate overloads are asked from the privacy-space conversation list.
 */
public interface IProcessorFactory {
    IPluginFragment getIFragment(Fragment host, int position);

    IIpMsgProcessor getIpMsgProcessor();

    IIpMsgProcessor getIpMsgProcessor(boolean isPrivate);

    IComInfoProcessor getComInfoProcessor();

    IComInfoProcessor getComInfoProcessor(boolean isPrivate);

    IMsgItemViewProcessor getMsgItemViewProcessor(boolean isPrivate);

    IMsgItemViewProcessor getMsgItemViewProcessor();

    IMenuProcessor getMenuProcessor();

    IMenuProcessor getMenuProcessor(boolean isPrivate);

    INotificationProcessor getNotificationProcessor();

    INotificationProcessor getNotificationProcessor(boolean isPrivate);

    ISmartSmsUtilProcessor getSmartSmsUtilProcessor();

    ISmartSmsUtilProcessor getSmartSmsUtilProcessor(boolean isPrivate);

    IStatisticsEventProcessor getStatisticsEventProcessor();

    IStatisticsEventProcessor getStatisticsEventProcessor(boolean isPrivate);

    ILinkerProcessor getLinkerProcessor();
}
