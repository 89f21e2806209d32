/*
 * Starts SettingAt under Robolectric and checks that its stored binding is the generated
 * SettingBindingImpl. It then clicks two of the binding's items and follows the commands to their
 * effects. The first item is expected to start UserPrefsAt and the fourth to show a toast. The
 * main looper is idled after each click, so work posted there runs before the checks.
 */
package com.zalratec.vmnovel.mvvmhabit.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalratec.vmnovel.databinding.SettingBindingImpl;
import com.zalratec.vmnovel.ui.activity.settings.SettingAt;
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A screen on the framework: its stored binding holds the real view model and runs its commands. */
@RunWith(RobolectricTestRunner.class)
public class BaseAtTest {

    @Test
    public void bindingRunsTheViewModelsCommands() {
        SettingAt at = Robolectric.buildActivity(SettingAt.class).setup().get();
        assertTrue(at.binding instanceof SettingBindingImpl);

        ((SettingBindingImpl) at.binding).firstItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserPrefsAt.class.getName(), shadowOf(at).getNextStartedActivity().getComponent().getClassName());

        ((SettingBindingImpl) at.binding).fourthItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }
}
