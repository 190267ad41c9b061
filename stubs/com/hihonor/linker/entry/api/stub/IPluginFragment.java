// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * A plug-in page that the host shows inside one of its own fragments: the host forwards its
 * fragment lifecycle to it.
 */
public interface IPluginFragment {
    void onAttach(Context context);

    void onAttach(Activity activity);

    void onCreate(Bundle savedInstanceState);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onViewCreated(View view, Bundle savedInstanceState);

    void onActivityCreated(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();

    void onDetach();

    void onConfigurationChanged(Configuration newConfiguration);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void setData(JSONObject data);

    void setResource(Map<String, Integer> idMap);

    Activity getActivity();
}
