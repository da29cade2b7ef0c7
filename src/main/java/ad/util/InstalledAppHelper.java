package ad.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The package names of the installed apps (handed to the KS privacy controller).
 */
public class InstalledAppHelper {
    private static final InstalledAppHelper INSTANCE = new InstalledAppHelper();

    public static InstalledAppHelper getInstance() {
        return INSTANCE;
    }

    public List<String> getInstalledPackages(Context context) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }
}
