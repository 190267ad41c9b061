/*
 * Implements the host's plugin fragment interface without behaviour: every lifecycle and data
 * callback returns at once, onCreateView returns null so no view is supplied, onKeyDown returns
 * false so no key press is consumed, and getActivity returns null.
 */
package com.calrorix.sms.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.linker.entry.api.stub.IPluginFragment;

import java.util.Map;

import org.json.JSONObject;

public class TedPluginFragment implements IPluginFragment {
    @Override public void onAttach(Context context) {

    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {

    }

    @Override public void onStart() {

    }

    @Override public void onResume() {

    }

    @Override public void onPause() {

    }

    @Override public void onStop() {

    }

    @Override public void onDestroyView() {

    }

    @Override public void onDestroy() {

    }

    @Override public void onDetach() {

    }

    /**
     * Returning null means the host receives no view from this fragment.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override public void onConfigurationChanged(Configuration newConfiguration) {

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Data and resource id maps from the host are not stored, so later callbacks cannot use them.
     */
    @Override public void setData(JSONObject data) {

    }

    @Override public void setResource(Map<String, Integer> idMap) {

    }

    /**
     * Callers always get null here and get no activity from this fragment.
     */
    @Override public Activity getActivity() {
        return null;
    }

    @Override public void onCreate(Bundle savedInstanceState) {

    }

    @Override public void onAttach(Activity activity) {

    }
}
