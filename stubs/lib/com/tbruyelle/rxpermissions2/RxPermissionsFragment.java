/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissionsFragment of the RxPermissions library
 * (com.github.tbruyelle:rxpermissions): the headless fragment, tag RxPermissions.TAG, that asks
 * the system for permissions and hands each answer to the subject waiting for it.
 * A test may answer a pending request with onRequestPermissionsResult(REQUEST_CODE, names, results)
 * (see RxPermissions for the way through the activity, which can be repeated).
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    public static final int REQUEST_CODE = 42;

    private final Map<String, PublishSubject<Permission>> mSubjects = new HashMap<>();

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    PublishSubject<Permission> getSubject(String name) {
        return mSubjects.get(name);
    }

    void setSubject(String name, PublishSubject<Permission> subject) {
        mSubjects.put(name, subject);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = mSubjects.remove(permissions[i]);
            // An unrequested name is skipped here; the library's fragment logs an error and stops,
            // dropping the names after it.
            if (subject == null) {
                continue;
            }
            subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
            subject.onComplete();
        }
    }
}
