/*
 * Fragment that shows ads in a list. It inflates its binding, styles the card from config,
 * attaches a CpdAdAdapter to the list, and feeds the adapter from the view model's adItems.
 * onCreateView must run before onViewCreated, because onViewCreated reads binding.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.adsdk.app.ui.AppAdRootView;
import com.calrorix.sms.feature.ui.cpd.CpdBaseFragment;
import com.calrorix.sms.plugin.databinding.CpdFragmentBinding;

public class CpdAdFragment extends CpdBaseFragment {

    public CpdFragmentBinding binding;
    public CpdAdAdapter adAdapter;//适配器
    public AppAdRootView adRootView;

    //获取viewbinding
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取扩展控件并获取View Binding
        binding = CpdFragmentBinding.inflate(LayoutInflater.from(appContext), container, false);
        // The binding is inflated from appContext rather than from the supplied inflater. It is
        // not attached to container, and its root is returned as the fragment's view.
        return binding.getRoot();
    }

    /**
     * 初始化
     * */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //背景
        if (config.cardBackground != null) {
            // The background is replaced only when config supplies one; otherwise the layout's own
            // background stays.
            binding.contentBg.setBackground(config.cardBackground);
        }
        //内边距
        ViewLayoutHelper.setPaddings(binding.appList, -1, config.spacingLarge2, -1, -1);
        ViewLayoutHelper.setMargins(binding.appActionContainer, config.maxStart, config.verticalLargeSpacing, config.maxEnd, config.spacingLarge2);
        adAdapter = new CpdAdAdapter(appContext, config, viewModel.workHandler, isStyleTwo, fromId);//适配器
        //设置适配器
        setupRecyclerView(binding.appList, adAdapter);
        // Observing with the view lifecycle owner ties the observer to the fragment's view, so it
        // stops receiving items once the view is destroyed.
        viewModel.adItems.observe(getViewLifecycleOwner(), new ServiceHolder(2, this));//监听收到广告
    }

}
