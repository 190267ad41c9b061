package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.calrorix.sms.feature.ui.cpd.CpdBaseFragment;
import com.calrorix.sms.plugin.databinding.CpdFragmentListBinding;

public class ExpressAdListFragment extends CpdBaseFragment {
    public ExpressAdapter adapter;
    public AppAdExpressItem expressItem;
    public RecyclerView recyclerView;

    @Override 
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // recyclerView is stored here and read in onViewCreated, which depends on this having run.
        CpdFragmentListBinding binding = CpdFragmentListBinding.inflate(LayoutInflater.from(appContext), container, false);
        recyclerView = binding.appList;
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CpdCardStyle cpdCardStyle = this.config;
        Handler itemClickHandler = viewModel.workHandler;
        long j = this.fromId;
        MultiActionConsumer consumer = new MultiActionConsumer(1, this);
        Context context = appContext;
        // A new adapter is built on each call and kept in the field.
        ExpressAdapter expressAdapter = adapter = new ExpressAdapter(context, cpdCardStyle, itemClickHandler, j, consumer);
        setupRecyclerView(recyclerView, expressAdapter);
        LiveData adItems = viewModel.adItems;
        LifecycleOwner owner = getViewLifecycleOwnerLiveData().getValue();
        // adItems are observed against the view's lifecycle owner, so this must run while the view
        // exists; otherwise it throws IllegalStateException.
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        adItems.observe(owner, new ServiceHolder(3, this));
    }
}
