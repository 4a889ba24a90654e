/*
 * Static builders for Android permission-name arrays covering storage, location, storage plus
 * camera, and SMS. getAllPermission joins the storage and location sets in that order. Each call
 * builds a new list and array, so callers may modify the result.
 */
package com.jaltedor.zhongzhilian.l.helper;

import android.Manifest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {
    public static String[] getFilePermission() {
        List<String> tmp = new ArrayList<>();
        tmp.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        tmp.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // toArray fills this presized array in place and returns it.
        String[] files = new String[tmp.size()];
        return tmp.toArray(files);
    }

    public static String[] getLocationPermission() {
        List<String> tmp = new ArrayList<>();
        tmp.add(Manifest.permission.ACCESS_COARSE_LOCATION); //申请网络定位权限
        tmp.add(Manifest.permission.ACCESS_FINE_LOCATION); //申请GPS定位权限
        // With an empty array, toArray allocates a new array of the right length.
        String[] ls = new String[]{};
        return tmp.toArray(ls);
    }

    public static String[] getAllPermission() {
        List<String> list = new ArrayList<>();
        String[] filePermission = PermissionHelper.getFilePermission();
        String[] locationPermission = PermissionHelper.getLocationPermission();
        list.addAll(Arrays.asList(filePermission));
        list.addAll(Arrays.asList(locationPermission));
        // The result holds four entries, with storage before location; the two sets share no
        // names, so no duplicates arise.
        return list.toArray(new String[]{});
    }

    public static String[] getFileAndCameraPermission() {
        List<String> tmp = new ArrayList<>();
        tmp.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        tmp.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tmp.add(Manifest.permission.CAMERA);
        String[] files = new String[tmp.size()];
        return tmp.toArray(files);
    }

    public static String[] getSmsPermission() {
        List<String> tmp = new ArrayList<>();
        tmp.add(Manifest.permission.RECEIVE_SMS);
        tmp.add(Manifest.permission.READ_SMS);
        return tmp.toArray(new String[]{});
    }
}
