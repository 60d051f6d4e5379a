/*
 * Inflates app layouts under Robolectric through DataBindingUtil and the generated binding
 * classes, then compares each binding field with the view found by id, so a wrong id-to-field
 * mapping fails an assertSame. Each test builds its own binding from the application context. One
 * test reads private slots by reflection, one goes through an activity's content view, and one
 * hands a root inflated from a different layout to a binding to check that it is refused.
 */
package com.global.motortravel.databinding;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.global.motortravel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Inflates real binding layouts through DataBindingUtil and checks that each binding slot holds
 * the view (or included binding) the layout puts there.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingMappingTest {

    /**
     * Uses the Robolectric application context, so layouts inflate with the app's resources
     * without any activity.
     */
    private static LayoutInflater inflater() {
        Context context = RuntimeEnvironment.getApplication();
        return LayoutInflater.from(context);
    }

    @Test
    public void idSlotsHoldTheViewsWithThoseIds() {
        // Inflated with no parent and attachToRoot false, so the binding's root is the layout's
        // own top view, detached.
        LoginBinding binding = DataBindingUtil.inflate(inflater(), R.layout.activity_login, null, false);
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.btLogin), binding.btLogin);
        assertSame(root.findViewById(R.id.etUsername), binding.etUsername);
        assertSame(root.findViewById(R.id.etPassword), binding.etPassword);
        assertSame(root.findViewById(R.id.layoutWEIBO), binding.layoutWEIBO);
        // The root now carries its binding, so binding it again returns the same object.
        assertSame(binding, DataBindingUtil.getBinding(root));
        assertSame(binding, DataBindingUtil.bind(root));

        // Field names that differ from the ids still get the views of those ids.
        FragmentMineBinding mine = DataBindingUtil.inflate(inflater(), R.layout.fm_mine, null, false);
        assertSame(mine.getRoot().findViewById(R.id.layoutSetting), mine.settingLayout);
        assertSame(mine.getRoot().findViewById(R.id.ivHead), mine.headImage);
    }

    @Test
    public void includeAndTaggedSlotsHoldTheIncludedBindingAndTaggedView() throws Exception {
        // A real parent with attachToRoot true checks that inflate adds the layout root as the
        // parent's first child and still returns the binding for it.
        ViewGroup parent = new LinearLayout(RuntimeEnvironment.getApplication());
        ActivityRoutePlannerBinding binding =
                DataBindingUtil.inflate(inflater(), R.layout.activity_route_planner, parent, true);
        assertSame(parent.getChildAt(0), binding.getRoot());
        assertSame(binding.getRoot().findViewById(R.id.LayoutLessen), binding.layoutLessen);
        assertSame(binding.getRoot().findViewById(R.id.mapView), binding.mapView);

        // Slot 1 is the view tagged "binding_1"; its tag is cleared once it is bound.
        LinearLayout layoutMain = (LinearLayout) privateField(binding, "layoutMain");
        // layoutMain is private in the binding, so privateField reads it by name; renaming that
        // slot makes the lookup throw NoSuchFieldException instead of failing an assertion.
        assertNull(layoutMain.getTag());
        // Slot 2 is the binding of include_route_default, whose root sits inside slot 1.
        IncludeRouteDefaultBinding included = (IncludeRouteDefaultBinding) privateField(binding, "includeRouteDefault");
        // The included root's parent must be the very layoutMain instance, which ties slot 2 to
        // the view held in slot 1.
        assertSame(layoutMain, included.getRoot().getParent());
        assertSame(layoutMain.findViewById(R.id.layoutGasStation), included.gasStationLayout);
        assertSame(layoutMain.findViewById(R.id.layoutHotel), included.hotelLayout);
        // A fresh binding reports pending bindings until executePendingBindings runs; the check
        // after it covers the included binding too, so execution must reach into the include.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertTrue(!binding.hasPendingBindings() && !included.hasPendingBindings());
    }

    @Test
    public void setContentViewBindsTheActivityContent() {
        // setup() takes the plain Activity through create, start and resume before setContentView
        // replaces its content.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySettingBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_setting);
        assertSame(activity.findViewById(R.id.tvLogout), binding.tvLogout);
        // Also checks that the layout's text reaches the bound TextView.
        assertEquals("退出登录", binding.tvLogout.getText().toString());
    }

    @Test
    public void aRootWithAnotherLayoutTagIsRejected() {
        View aboutRoot = inflater().inflate(R.layout.activity_about, null, false);
        try {
            // bind compares the root's layout tag with the one LoginBinding expects; the failure
            // message must name the other layout's tag, layout/activity_about_0.
            LoginBinding.bind(aboutRoot, null);
            fail("bound activity_about as activity_login");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("layout/activity_about_0"));
        }
    }

    /**
     * getDeclaredField searches only the object's own class, not its superclasses, so the field
     * must be declared on the generated binding class itself.
     */
    private static Object privateField(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
