package com.zalratec.vmnovel;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * The Application of the tests (Robolectric takes "Test" + the manifest's Application when there
 * is one). Robolectric makes an Application for each test in one JVM; each starts as in a fresh
 * process: Glide's view tag not yet used, utilcode's preferences those of this Application, and
 * its count of started activities (which tells foreground from background) at none.
 */
public class TestXsApp extends XsApp {
    @Override
    public void onCreate() {
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
            Field prefs = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            prefs.setAccessible(true);
            ((Map<?, ?>) prefs.get(null)).clear();
            Field lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").getDeclaredField("INSTANCE");
            lifecycle.setAccessible(true);
            Object activities = lifecycle.get(null);
            for (String name : new String[]{"mForegroundCount", "mConfigCount", "mIsBackground", "mActivityList", "mStatusListeners"}) {
                Field f = activities.getClass().getDeclaredField(name);
                f.setAccessible(true);
                if (f.getType() == int.class) f.setInt(activities, 0);
                else if (f.getType() == boolean.class) f.setBoolean(activities, false);
                else ((Collection<?>) f.get(activities)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Utils.init(this);
        super.onCreate();
    }
}
