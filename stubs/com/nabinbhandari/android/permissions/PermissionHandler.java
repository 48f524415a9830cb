/* Stand-in for the Permissions library (not served here): see Permissions. */
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    /** Called when every permission asked for is granted. */
    public abstract void onGranted();
}
