// Stand-in for ImmersionBar's OSUtils: the one ROM check this app makes.
package com.gyf.barlibrary;

public class OSUtils {
    /** EMUI 3.1 reports itself in the system property ro.build.version.emui. */
    public static boolean isEMUI3_1() {
        String v;
        try {
            v = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, "ro.build.version.emui");
        } catch (Exception e) {
            return false;
        }
        return "EmotionUI 3".equals(v) || (v != null && v.contains("EmotionUI_3.1"));
    }
}
