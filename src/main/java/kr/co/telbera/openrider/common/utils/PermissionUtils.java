/*
 * Static helpers that report whether an Activity currently holds given runtime permissions. Every
 * single-permission method wraps one Manifest permission in a one-element array and delegates to
 * checkPermission, so all of them share its rules.
 */
package kr.co.telbera.openrider.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class PermissionUtils {

	// 각종 권한 체크
	public static boolean checkPermission(Activity activity, String[] permission) {
		// Stays true below Android M, where permissions are granted at install and no runtime
		// check is made.
		boolean bCheck = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Returns false at the first permission not granted; an empty array passes the loop
			// and yields true, and a null array throws a NullPointerException.
			for(int i = 0 ; i < permission.length ; i++){
				if(ContextCompat.checkSelfPermission(activity, permission[i]) != PackageManager.PERMISSION_GRANTED){
					return false;
				}
			}

			bCheck = true;
		}

		return bCheck;
	}

	// Account 권한 체크
	public static boolean checkPermissionAccounts(Activity activity) {
		// Checks GET_ACCOUNTS, the same permission as checkPermissionAccount.
		String[] permissions = new String[1];
		permissions[0] = Manifest.permission.GET_ACCOUNTS;
		return checkPermission(activity, permissions);
	}

	// STORAGE 권한 체크
	public static boolean checkPermissionStorage(Activity activity) {
		String[] permissions = new String[1];
		permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		return checkPermission(activity, permissions);
	}

	// ACCOUNT 권한 체크
	public static boolean checkPermissionAccount(Activity activity) {
		String[] permissions = new String[1];
		permissions[0] = Manifest.permission.GET_ACCOUNTS;
		return checkPermission(activity, permissions);
	}

	// FINE_LOCATION 권한 체크
	public static boolean checkPermissionAccessFineLocation(Activity activity) {
		String[] permissions = new String[1];
		permissions[0] = Manifest.permission.ACCESS_FINE_LOCATION;
		return checkPermission(activity, permissions);
	}

	// COARSE_LOCATION 권한 체크
	public static boolean checkPermissionAccessCoarseLocation(Activity activity) {
		String[] permissions = new String[1];
		permissions[0] = Manifest.permission.ACCESS_COARSE_LOCATION;
		return checkPermission(activity, permissions);
	}
}
