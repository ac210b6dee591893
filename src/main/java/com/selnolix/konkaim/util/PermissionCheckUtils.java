package com.selnolix.konkaim.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.functions.Consumer;

/**
 * Runs an action with whether the permissions it needs are granted, asking the user first for
 * those that are not.
 */
public class PermissionCheckUtils {
    public static void reqAudioCameraAndAction(Consumer<Boolean> action, Activity activity) {
        request(activity, action, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    public static void reqAudioAndAction(Consumer<Boolean> action, Activity activity) {
        request(activity, action, Manifest.permission.RECORD_AUDIO);
    }

    public static void reqWriteExternalAction(Consumer<Boolean> action, Activity activity) {
        request(activity, action, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void request(Activity activity, Consumer<Boolean> action, String... permissions) {
        boolean granted = true;
        for (String p : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            accept(action, true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.action = action;
        fragment.permissions = permissions;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
    }

    static void accept(Consumer<Boolean> action, boolean granted) {
        try {
            action.accept(granted);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Asks once and hands the answer on. */
    public static class RequestFragment extends Fragment {
        Consumer<Boolean> action;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            boolean granted = results.length > 0;
            for (int r : results) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            permissions = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (action != null) {
                accept(action, granted);
            }
        }
    }
}
