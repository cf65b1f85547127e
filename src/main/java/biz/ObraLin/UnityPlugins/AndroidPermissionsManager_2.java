/*
 * Bridges Android runtime permission requests to Unity. An integer from the Unity side is mapped
 * to a platform permission name and checked, and if the permission is not yet held, a fragment
 * with no view is added to the activity to make the request. Outcomes are reported back through
 * UnitySendMessage to a fixed game object and method as the string PERMISSION_GRANTED or
 * PERMISSION_DENIED. GrantPermission fills the fragment's request fields before adding it; the
 * fragment requests in onStart and removes itself after reporting. IsPermissionGranted and
 * IsPermissionSetToNeverAskAgain answer synchronously and return false on any exception.
 */
package biz.ObraLin.UnityPlugins;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class AndroidPermissionsManager_2
{

	/**
	 * These names must match the Unity game object and its method, or UnitySendMessage results are
	 * not received.
	 */
	private static final String UNITY_CALLBACK_GAMEOBJECT_NAME = "AndroidPermissionsManager";
	private static final String UNITY_CALLBACK_METHOD_NAME = "PermissionRequestCallbackInternal";
	private static final String PERMISSION_GRANTED = "PERMISSION_GRANTED";
	private static final String PERMISSION_DENIED = "PERMISSION_DENIED";

	/**
	 * Value 7 and anything outside 0 to 8 are not mapped: they log and throw, so 7 throws "Error.
	 * Unknown permissionEnum 7". Each caller here catches this, and it becomes a denial or false.
	 */
	public static String GetPermissionStringFromEnumInt(int permissionEnum) throws Exception
	{
		String permission;

		switch (permissionEnum)
		{
			case 0: permission = Manifest.permission.ACCESS_NETWORK_STATE; break;
			case 1: permission = Manifest.permission.ACCESS_WIFI_STATE; break;
			case 2: permission = Manifest.permission.INTERNET; break;
			case 3: permission = Manifest.permission.READ_PHONE_STATE; break;
			case 4: permission = Manifest.permission.RECEIVE_BOOT_COMPLETED; break;
			case 5: permission = Manifest.permission.WRITE_EXTERNAL_STORAGE; break;
			case 6: permission = Manifest.permission.WRITE_SETTINGS; break;
			case 8: permission = Manifest.permission.GET_ACCOUNTS; break;
			default: Log.e("AndroidPermissionsManager", "Error. Unknown permissionEnum " + permissionEnum); throw new Exception(String.format("Error. Unknown permissionEnum %d", permissionEnum));
		}

		return permission;
	}


	public static void GoToAppSettings(final Activity activity)
	{
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
		intent.setData(uri);
		activity.startActivity(intent);
	}

	/**
	 * The request code is also the permission enum int, so the fragment later matches its result
	 * against this same number.
	 */
	public static void GrantPermission(final Activity activity, final int PERMISSIONS_REQUEST_CODE)
	{
		Log.i("AndroidPermissionsManager", "grantPermission " + PERMISSIONS_REQUEST_CODE);

		// Below API 23, permissions are granted at install time, so granted is reported without
		// any check or dialog.
		if (Build.VERSION.SDK_INT < 23)
		{
			Log.i("AndroidPermissionsManager", "Build.VERSION.SDK_INT < 23 (" + Build.VERSION.SDK_INT + ")");
			UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_GRANTED);
		}
		else
		{
			try
			{
				final String permissionFromEnumInt = GetPermissionStringFromEnumInt(PERMISSIONS_REQUEST_CODE);
				int permissionState = activity.checkCallingOrSelfPermission(permissionFromEnumInt);

				if(permissionState == PackageManager.PERMISSION_GRANTED)
				{
					Log.i("AndroidPermissionsManager", "already granted");
					UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_GRANTED);
					return;
				}
				else
				{
					// The fragment's private fields are reachable from the enclosing class and are
					// set before the commit, because the fragment's onStart reads them.
					final FragmentManager fragmentManager = activity.getFragmentManager();

					final PermissionRequestFragment fragment = new PermissionRequestFragment();
					fragment.fragmentManager = fragmentManager;
					fragment.permissionFromEnumInt = permissionFromEnumInt;
					fragment.PERMISSIONS_REQUEST_CODE = PERMISSIONS_REQUEST_CODE;

					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					// Container id 0 adds the fragment without attaching any view, so it only
					// carries the request and its callback.
					fragmentTransaction.add(0, fragment);
					fragmentTransaction.commit();
				}
			}
			catch (Exception e)
			{
				Log.w("[AndroidPermissionsManager]", String.format("Unable to request permission: %s", e.getMessage()));
				// An unknown enum value, or any other exception above, is reported to Unity as
				// denied so the caller still gets an answer.
				UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_DENIED);
			}
		}
	}

	public static boolean IsPermissionGranted(final Activity activity, final int PERMISSION_ENUM_INT)
	{
		boolean result = false;

		try{
			// If the enum is unknown, the exception leaves result at its initial false.
			result = activity.checkCallingOrSelfPermission(GetPermissionStringFromEnumInt(PERMISSION_ENUM_INT)) == PackageManager.PERMISSION_GRANTED;
		}
		catch(Exception e)
		{
			Log.w("[AndroidPermissionsManager]", String.format("Exception in IsPermissionGranted(%d): %s", PERMISSION_ENUM_INT, e.getMessage()));
		}

		return result;
	}

	public static boolean IsPermissionSetToNeverAskAgain(final Activity activity, final int PERMISSION_ENUM_INT)
	{
		boolean result = false;

		try{
			// Negates shouldShowRequestPermissionRationale, so the result is true whenever no
			// rationale is due, including when that call returns false for a permission never
			// asked for yet.
			result = !ActivityCompat.shouldShowRequestPermissionRationale(activity, GetPermissionStringFromEnumInt(PERMISSION_ENUM_INT));
		}
		catch(Exception e)
		{
			Log.w("[AndroidPermissionsManager]", String.format("Exception in IsPermissionSetToNeverAskAgain(%d): %s", PERMISSION_ENUM_INT, e.getMessage()));
		}

		return result;
	}

	/**
	 * The fragment that carries the request. The framework refuses to add an anonymous fragment, so
	 * it is a public static class.
	 */
	public static class PermissionRequestFragment extends Fragment
	{
		/**
		 * Set by GrantPermission before the fragment is added; finishFragment uses fragmentManager
		 * to remove this fragment.
		 */
		private FragmentManager fragmentManager;
		private String permissionFromEnumInt;
		private int PERMISSIONS_REQUEST_CODE;

		/**
		 * Becomes true once a result has been reported, so a later onPause does not send a second
		 * answer.
		 */
		private boolean hasFinished = false;

		// Paused before a result arrived because the activity is closing or being recreated: report
		// the request as denied. The permission dialog itself also pauses the activity, and then
		// the result still arrives.
		@Override
		public void onPause()
		{
			super.onPause();
			Log.i("AndroidPermissionsManager","fragment pause");
			if (!hasFinished && (getActivity().isFinishing() || getActivity().isChangingConfigurations()))
			{
				Log.i("AndroidPermissionsManager","fragment attempting to finish?");
				UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_DENIED);
				finishFragment();
			}
		}

		@Override
		public void onStart()
		{
			super.onStart();
			Log.i("AndroidPermissionsManager","fragment start");
			// Only one permission is requested, so the result handler reads just the first entry
			// of grantResults.
			String[] permissions = {permissionFromEnumInt};
			Log.i("AndroidPermissionsManager","fragment start " + permissions[0]);
			requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
		}

		private void finishFragment()
		{
			// The flag is set before the removal is committed, so the pause that removal can cause
			// does not report again.
			hasFinished = true;
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.remove(this);
			fragmentTransaction.commit();
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
		{
			Log.i("AndroidPermissionsManager", "onRequestPermissionsResult");
			// Results carrying another request code are ignored, and the fragment stays added.
			if (requestCode == PERMISSIONS_REQUEST_CODE)
			{
				// An empty grantResults array, as for an interrupted request, is treated as
				// denied.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED )
				{
					Log.i("AndroidPermissionsManager", "PERMISSION_GRANTED");
					UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_GRANTED);
				}
				else
				{
					Log.i("AndroidPermissionsManager", "PERMISSION_DENIED");
					UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_DENIED);
				}

				// Removal follows either outcome, so each fragment sends one report for its
				// request.
				finishFragment();
			}
		}
	}

}
