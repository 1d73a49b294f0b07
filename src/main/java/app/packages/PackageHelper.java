/*
 * Wraps the PackageManager and AppOpsManager of a given context to read package metadata and to
 * test whether a package belongs to a uid, choosing how to test by platform version.
 */
package app.packages;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.platform.PlatformVersions;

public class PackageHelper {
    protected final Context context;

    public PackageHelper(final Context context) {
        this.context = context;
    }

    /**
     * Passes straight through to PackageManager; like the two methods below it, it throws
     * NameNotFoundException for a package name that is not installed.
     */
    public PackageInfo getPackageInfo2(final String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public ApplicationInfo getApplicationInfo2(final String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /**
     * The ApplicationInfo is fetched with no extra flags, which is all that getApplicationLabel
     * needs.
     */
    public CharSequence getApplicationLabel2(final String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    /**
     * From KitKat on, ownership is checked with AppOpsManager.checkPackage, which reports a
     * mismatch as SecurityException; a missing service throws NullPointerException, which is not
     * caught and reaches the caller.
     */
    public final boolean isPackageOwnedByUid(int uid, String pckgName) {
        if (PlatformVersions.isAtLeastKitKat()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    throw new NullPointerException(
                            "context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                // checkPackage throws SecurityException if the package does not belong to the uid
                appOpsManager.checkPackage(uid, pckgName);
                return true;
            }
            catch (SecurityException e) {
                return false;
            }
        }
        else {
            // Older versions list every package that shares the uid and search it linearly; a null
            // name or a null array gives false.
            String[] pckgs = context.getPackageManager().getPackagesForUid(uid);
            if (pckgName != null && pckgs != null) {
                for (int i = 0; i < pckgs.length; ++i) {
                    if (pckgName.equals(pckgs[i])) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
