/*
 * Requests runtime permissions through a headless fragment. requestPermission filters out the ones
 * already granted, and when any remain it adds a RequestFragment carrying them in its arguments.
 * The fragment asks the system in onCreate and, once the answer arrives, removes itself and
 * reports to the callback.
 */
package com.cybero.yxg.util.andPermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that are not granted yet; success() once all are granted (at once
 * when they already are), fail() when one is refused.
 */
public class PermissionUtil {

    public static void requestPermission(Activity activity, SettingPermissionCallBack callBack, String... permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, the callback runs synchronously, before requestPermission returns.
        if (missing.isEmpty()) {
            callBack.success();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // callBack is a plain field, not part of the arguments, so a fragment recreated by the
        // system has no callback and its answer is dropped.
        fragment.callBack = callBack;
        Bundle args = new Bundle();
        args.putStringArrayList("permissions", missing);
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(fragment, "PermissionUtil").commitAllowingStateLoss();
    }

    public interface SettingPermissionCallBack {
        void success();

        void fail();
    }

    /** Receives the answer of the system's permission dialog for its activity. */
    public static class RequestFragment extends Fragment {
        SettingPermissionCallBack callBack;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            List<String> permissions = getArguments().getStringArrayList("permissions");
            requestPermissions(permissions.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment removes itself before reporting, so a finished request leaves no
            // fragment behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callBack == null) {
                return;
            }
            // A single refused permission gives fail(). An empty grantResults array runs no check
            // and reaches success().
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    callBack.fail();
                    return;
                }
            }
            callBack.success();
        }
    }
}
