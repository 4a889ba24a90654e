/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions of the RxPermissions library
 * (com.github.tbruyelle:rxpermissions), which no registry here serves.
 *
 * Permissions the app already holds (ContextCompat.checkSelfPermission) are answered at once.
 * The others are asked for by a headless support-library fragment, RxPermissionsFragment, added to
 * the activity under the tag RxPermissions.TAG ("RxPermissions"); it calls requestPermissions with
 * request code RxPermissionsFragment.REQUEST_CODE and emits when onRequestPermissionsResult arrives.
 * The callers pass a plain Activity; it must be a FragmentActivity (every screen of the app is).
 * A request made while the activity's fragments are being changed (a fragment asking as its view is
 * created, when the headless fragment can't be added at once) is made again on the main thread once
 * that is done.
 *
 * Under Robolectric a test either grants beforehand, e.g.
 *   shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
 * or answers (grant or deny) a pending request as the system would, through the activity:
 *   Intent req = shadowOf(activity).getNextStartedActivityForResult().intent; // REQUEST_PERMISSIONS
 *   shadowOf(activity).receiveResult(req, Activity.RESULT_OK, new Intent()
 *       .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
 *       .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grantResults));
 * or straight to the fragment:
 *   activity.getSupportFragmentManager().findFragmentByTag(RxPermissions.TAG)
 *       .onRequestPermissionsResult(RxPermissionsFragment.REQUEST_CODE, permissions, grantResults);
 * The fragment way bypasses the activity, which then still counts a request as pending and answers
 * its next request at once with nothing, so use it for one request per activity only.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    public static final String TAG = "RxPermissions";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * Emits once: true only when every permission is granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions)
                .toList()
                .map(new Function<List<Permission>, Boolean>() {
                    @Override
                    public Boolean apply(List<Permission> list) {
                        for (Permission p : list) {
                            if (!p.granted) {
                                return false;
                            }
                        }
                        return true;
                    }
                })
                .toObservable();
    }

    /**
     * Emits one Permission per name, in the order given.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                return doRequest(permissions);
            }
        });
    }

    private Observable<Permission> doRequest(String... permissions) {
        // No permissions is not rejected: request emits true and requestEach completes empty,
        // whereas RxPermissions throws IllegalArgumentException when given none.
        List<Observable<Permission>> answers = new ArrayList<>(permissions.length);
        List<String> toAsk = new ArrayList<>();
        RxPermissionsFragment fragment = null;
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, name) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(name, true)));
                continue;
            }
            if (fragment == null) {
                fragment = getFragment();
                if (fragment == null) {
                    return requestEach(permissions).subscribeOn(AndroidSchedulers.mainThread());
                }
            }
            PublishSubject<Permission> subject = fragment.getSubject(name);
            if (subject == null) {
                // not asked yet: a request already in flight for this name is shared instead
                subject = PublishSubject.create();
                fragment.setSubject(name, subject);
                toAsk.add(name);
            }
            answers.add(subject);
        }
        if (!toAsk.isEmpty()) {
            fragment.requestPermissions(toAsk.toArray(new String[0]), RxPermissionsFragment.REQUEST_CODE);
        }
        return Observable.concat(answers);
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            try {
                fm.beginTransaction().add(fragment, TAG).commitNow();
            } catch (IllegalStateException e) {
                if (fm.isStateSaved() || fm.isDestroyed()) {
                    throw e;
                }
                return null;
            }
        }
        return fragment;
    }
}
