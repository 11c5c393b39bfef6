// Stand-in for AndPermission (com.yanzhenjie.permission 2.0.0-rc): with(activity).permission(...)
// .onGranted(granted).onDenied(denied).start() checks the permissions and asks for the missing
// ones through a headless fragment of the (FragmentActivity) activity.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {
    private final Activity activity;
    private String[] permissions = new String[0];
    private Action granted;
    private Action denied;

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Called with all the permissions once they are granted. */
    public AndPermission onGranted(Action granted) {
        this.granted = granted;
        return this;
    }

    /** Called with the denied permissions. */
    public AndPermission onDenied(Action denied) {
        this.denied = denied;
        return this;
    }

    /** Starts: all granted answers at once, else the missing ones are requested. */
    public void start() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                RequestFragment fragment = new RequestFragment();
                fragment.request = this;
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commit();
                return;
            }
        }
        if (granted != null) {
            granted.onAction(Arrays.asList(permissions));
        }
    }

    /** Asks for the permissions once added and reports the answer. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1;
        AndPermission request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (request == null) {
                // recreated after the process died, without its callbacks
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(request.permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permissions[i]);
                }
            }
            if (permissions.length == 0) {
                refused.addAll(Arrays.asList(request.permissions));
            }
            if (refused.isEmpty()) {
                if (request.granted != null) request.granted.onAction(Arrays.asList(request.permissions));
            } else if (request.denied != null) {
                request.denied.onAction(refused);
            }
        }
    }
}
