/*
 * Robolectric test of an activity's permission request with a callback. The camera is granted
 * beforehand and three permissions are requested. The test then plays the system's answer for the
 * permissions that were actually requested and checks the four lists the callback receives.
 */
package app.permission;

import android.app.Application;
import android.content.pm.PackageManager;

import com.global.motortravel.ui.myself.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen's permission request: already granted permissions are not asked for, and the answers
 * come back sorted into granted, denied and permanently denied, beside the requested list.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    @Test
    public void answersAreSortedIntoTheirLists() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the camera up front is what should keep it out of the system request and put it
        // in the granted list.
        shadowOf(app).grantPermissions(Permission.CAMERA.toString());
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        final ArrayList<ArrayList<Permission>> lists = new ArrayList<>();
        activity.requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionResult(ArrayList<Permission> granted, ArrayList<Permission> denied,
                                           ArrayList<Permission> permanentlyDenied, ArrayList<Permission> requested) {
                // The lists are stored in callback order, so indexes 0 to 3 below are granted,
                // denied, permanently denied and requested.
                lists.addAll(Arrays.asList(granted, denied, permanentlyDenied, requested));
            }
        }, Permission.CAMERA, Permission.ACCESS_FINE_LOCATION, Permission.RECORD_AUDIO);

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Only the two permissions not yet held reach the system, in the order they were passed.
        assertArrayEquals(new String[]{Permission.ACCESS_FINE_LOCATION.toString(), Permission.RECORD_AUDIO.toString()},
                asked.requestedPermissions);
        // Location is refused while the system would still explain it; audio is refused for good.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Permission.ACCESS_FINE_LOCATION.toString(), true);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // Both refused permissions are listed as denied, audio is also listed as permanently
        // denied, and the requested list keeps all three, including the camera that was already
        // granted.
        assertEquals(4, lists.size());
        assertEquals(Arrays.asList(Permission.CAMERA), lists.get(0));
        assertEquals(Arrays.asList(Permission.ACCESS_FINE_LOCATION, Permission.RECORD_AUDIO), lists.get(1));
        assertEquals(Arrays.asList(Permission.RECORD_AUDIO), lists.get(2));
        assertEquals(Arrays.asList(Permission.CAMERA, Permission.ACCESS_FINE_LOCATION, Permission.RECORD_AUDIO),
                lists.get(3));
    }
}
