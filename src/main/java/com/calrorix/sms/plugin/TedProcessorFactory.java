/*
 * Hands the host the plugin's processors through the factory interface. Some getters return one
 * instance created with the factory and shared across calls. getIFragment, both message item view
 * getters, both menu getters and the no-argument notification getter build a new object on each
 * call. Every isPrivate overload ignores its flag. Most return the same object as their
 * no-argument twin, but the notification pair differs: the flagged one returns the shared instance
 * and the other a fresh one.
 */
package com.calrorix.sms.plugin;

import android.app.Fragment;

import com.hihonor.linker.entry.api.IComInfoProcessor;
import com.hihonor.linker.entry.api.IIpMsgProcessor;
import com.hihonor.linker.entry.api.ILinkerProcessor;
import com.hihonor.linker.entry.api.IMenuProcessor;
import com.hihonor.linker.entry.api.IMsgItemViewProcessor;
import com.hihonor.linker.entry.api.INotificationProcessor;
import com.hihonor.linker.entry.api.IProcessorFactory;
import com.hihonor.linker.entry.api.ISmartSmsUtilProcessor;
import com.hihonor.linker.entry.api.IStatisticsEventProcessor;
import com.hihonor.linker.entry.api.stub.IPluginFragment;

public class TedProcessorFactory implements IProcessorFactory {
    private final IPluginFragment pluginFragment = new TedPluginFragment();
    private final IComInfoProcessor comInfoProcessor = new TedComInfoProcessor();
    private final INotificationProcessor notificationProcessor = new TedNotificationProcessor();
    private final ISmartSmsUtilProcessor smartSmsUtilProcessor = new TedSmartSmsUtilProcessor();
    private final IIpMsgProcessor ipMsgProcessor = new IpMsgProcessorImpl();
    private final IStatisticsEventProcessor statisticsEventProcessor = new TedStatisticsEventProcessor();
    private final ILinkerProcessor linkerProcessor = new TedLinkerProcessor();
    private IMsgItemViewProcessor msgItemViewProcessor;

    @Override
    public IPluginFragment getIFragment(Fragment host, int position) {
        return new TedPluginFragment();
    }

    @Override
    public IIpMsgProcessor getIpMsgProcessor() {
        return ipMsgProcessor;
    }

    @Override
    public IIpMsgProcessor getIpMsgProcessor(boolean isPrivate) {
        return ipMsgProcessor;
    }

    @Override
    public IComInfoProcessor getComInfoProcessor() {
        return comInfoProcessor;
    }

    @Override
    public IComInfoProcessor getComInfoProcessor(boolean isPrivate) {
        return comInfoProcessor;
    }

    @Override
    public IMsgItemViewProcessor getMsgItemViewProcessor(boolean isPrivate) {
        return new TedMsgItemProcessor();
    }

    @Override
    public IMsgItemViewProcessor getMsgItemViewProcessor() {
        return new TedMsgItemProcessor();
    }

    @Override
    public IMenuProcessor getMenuProcessor() {
        return new TedMenuProcessor();
    }

    @Override
    public IMenuProcessor getMenuProcessor(boolean isPrivate) {
        return new TedMenuProcessor();
    }

    @Override
    public INotificationProcessor getNotificationProcessor() {
        return new TedNotificationProcessor();
    }

    @Override
    public INotificationProcessor getNotificationProcessor(boolean isPrivate) {
        return notificationProcessor;
    }

    @Override
    public ISmartSmsUtilProcessor getSmartSmsUtilProcessor() {
        return smartSmsUtilProcessor;
    }

    @Override
    public ISmartSmsUtilProcessor getSmartSmsUtilProcessor(boolean isPrivate) {
        return smartSmsUtilProcessor;
    }

    @Override
    public IStatisticsEventProcessor getStatisticsEventProcessor() {
        return statisticsEventProcessor;
    }

    @Override
    public IStatisticsEventProcessor getStatisticsEventProcessor(boolean isPrivate) {
        return statisticsEventProcessor;
    }

    @Override
    public ILinkerProcessor getLinkerProcessor() {
        return linkerProcessor;
    }

}
