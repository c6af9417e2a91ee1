// Stand-in for rxpermissions2's RxPermissions (com.github.tbruyelle:rxpermissions), which no
// registry here serves. Asks Android for runtime permissions: granted ones are answered at once;
// the others are requested through a headless support fragment and answered from its
// onRequestPermissionsResult, one Permission each, as an RxJava 2 Observable.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                final List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                        // Granted permissions are emitted here, before any that still have to be
                        // asked, so results can come in a different order from the arguments;
                        // RxPermissions concatenates its answers in the order the permissions were
                        // passed.
                        emitter.onNext(new Permission(permission, true, false));
                    } else {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                // Posted, so a request made from a fragment's lifecycle does not nest transactions.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            emitter.onComplete();
                            return;
                        }
                        PermissionsFragment fragment = new PermissionsFragment();
                        fragment.emitter = emitter;
                        FragmentManager manager = activity.getSupportFragmentManager();
                        manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
                        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
                    }
                });
            }
        });
    }

    public static class PermissionsFragment extends Fragment {
        ObservableEmitter<Permission> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || emitter == null) return;
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            emitter.onComplete();
            emitter = null;
            if (getFragmentManager() != null) {
                // This stub adds a new fragment for each request and removes it after the answer;
                // RxPermissions adds one fragment for its activity and keeps it for later
                // requests.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
