package com.zalratec.vmnovel;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The Application of the tests (Robolectric takes "Test" + the manifest's Application when there
 * is one). Robolectric makes an Application for each test in one JVM; each starts as in a fresh
 * process: Glide's view tag not yet used, and utilcode's preferences those of this Application.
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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Utils.init(this);
        super.onCreate();
    }
}
