/*
 * Adapts a View click into a call on the stored Listener, passing the source id fixed at
 * construction so one listener can tell several click sources apart.
 */
package com.calrorix.sms.plugin.generated.callback;

import android.view.View;

/**
 * click proxy
 */
public final class OnClickListener implements android.view.View.OnClickListener {
	public interface Listener{
		void _internalCallbackOnClick(int sourceId,View view);
	}

	final int mSourceId;
	final Listener mListener;
	public OnClickListener(Listener listener, int source) {
		mListener = listener;
		mSourceId = source;
	}
	@Override
	public void onClick(View view) {
		mListener._internalCallbackOnClick(mSourceId,view);
	}

}
