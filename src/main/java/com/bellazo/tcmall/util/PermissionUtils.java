/*
 * Checks runtime permissions and either calls back at once when they are granted or asks the
 * system. The activity's result handler must pass the system's answer to requestPermissionsResult.
 * That method calls back only if every result is granted and otherwise shows a toast. The request
 * code given to the system comes back with the result and is passed on to the callback.
 */
package com.bellazo.tcmall.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions; a granted request calls back with its request code.
 */
public class PermissionUtils {
    public static final int CODE_READ_PHONE_STATE = 2;
    public static final int CODE_ACCESS_FINE_LOCATION = 5;
    /**
     * Every batch request uses this code, so results from requestMultiPermissions always arrive
     * under 100.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * Code 2 asks for the phone state (navigation), code 5 for the precise location.
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant permissionGrant) {
        // Any code other than 2 asks for fine location, not just 5, and the callback then receives
        // that same code.
        String permission = requestCode == CODE_READ_PHONE_STATE ? Manifest.permission.READ_PHONE_STATE
                : Manifest.permission.ACCESS_FINE_LOCATION;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            permissionGrant.onPermissionGranted(requestCode);
        } else {
            // No callback runs here; it runs later, only through requestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Asks for those not yet granted under code 100, or calls back with 100 when all are.
     */
    public static void requestMultiPermissions(Activity activity, String[] permissions, PermissionGrant permissionGrant) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // An empty permissions array also ends here and calls back at once.
        if (denied.isEmpty()) {
            permissionGrant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), CODE_MULTI_PERMISSION);
        }
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant permissionGrant) {
        // This starts false when the result array is empty, which the system returns for an
        // interrupted request, so that case shows the toast.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Every result must be granted: for example, [granted, denied] ends as false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionGrant.onPermissionGranted(requestCode);
        } else {
            Toast.makeText(activity, "未获得所需权限", Toast.LENGTH_SHORT).show();
        }
    }
}
