package com.selnenia.cheyef7alak;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's own tab shadows fake TabActivity, ActivityGroup, TabHost and TabSpec (no child
 * activity starts). These replace them, registered in robolectric.properties, so that the real
 * framework runs MainTabActivity's tabs.
 */
public final class RealTabShadows {

    /** Children started by LocalActivityManager have their parent in the real Activity.mParent. */
    @Implements(Activity.class)
    public static class RealParentActivity extends ShadowActivity {
        @RealObject private Activity real;

        @Implementation
        @Override
        protected Activity getParent() {
            Activity parent = ReflectionHelpers.getField(real, "mParent");
            return parent != null ? parent : super.getParent();
        }
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealParentActivity {}

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends RealParentActivity {}

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {}

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {}

    /** ActivityThread asks this with a system context that is null under Robolectric. */
    @Implements(value = android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
