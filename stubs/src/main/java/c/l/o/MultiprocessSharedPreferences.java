/*
 * Stand-in for c.l.o.MultiprocessSharedPreferences (preferences shared across the app's processes,
 * from the obfuscated c.l.* SDK): this host runs one process, so the plain preferences file.
 */
package c.l.o;

import android.content.Context;
import android.content.SharedPreferences;

public class MultiprocessSharedPreferences {

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
