/*
 * Checks that starting MainActivity turns on the launcher alias and widget provider of the saved
 * brand, turns off the other brand's pair and labels the recents entry with the brand as saved.
 * The brand is written to the FlutterSharedPreferences file under flutter.brand_name, where
 * BrandName is expected to find it.
 */
package com.solsavik.solsavik_basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starting the app switches launcher, widget provider and recents label to the saved brand. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void saveBrand(String brand) {
        // commit writes at once, so the activity started next already reads the new brand.
        context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .edit().putString("flutter.brand_name", brand).commit();
    }

    private String startAndGetLabel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The label is read from Activity's private mTaskDescription field, which
        // setTaskDescription stores.
        ActivityManager.TaskDescription task = ReflectionHelpers.getField(activity, "mTaskDescription");
        return task.getLabel();
    }

    /**
     * Expected enabled flag per component, keyed by the short ".Name" form; Map equality ignores
     * order, so the LinkedHashMap only keeps the listing readable.
     */
    private static Map<String, Boolean> states(boolean cryptoFort) {
        Map<String, Boolean> expected = new LinkedHashMap<>();
        expected.put(".LauncherWysp", !cryptoFort);
        expected.put(".LauncherCryptoFort", cryptoFort);
        expected.put(".WyspStatusWidgetProvider", !cryptoFort);
        expected.put(".CryptoFortStatusWidgetProvider", cryptoFort);
        return expected;
    }

    @Test
    public void startSwitchesToSavedBrandAndBack() {
        saveBrand("CryptoFort");
        assertEquals("CryptoFort", startAndGetLabel());
        assertEquals(states(true), BrandTiles.INSTANCE.snapshot(context));
        assertTrue(BrandTiles.INSTANCE.launcherMatches(context, "cryptofort"));

        saveBrand("wysp");
        assertEquals("wysp", startAndGetLabel());
        assertEquals(states(false), BrandTiles.INSTANCE.snapshot(context));
        assertTrue(BrandTiles.INSTANCE.launcherMatches(context, "wysp"));
        assertFalse(BrandTiles.INSTANCE.launcherMatches(context, "cryptofort"));
    }

    @Test
    public void missingOrBlankBrandFallsBackToWysp() {
        assertEquals("wysp", BrandName.INSTANCE.get(context));
        saveBrand("   ");
        assertEquals("wysp", BrandName.INSTANCE.get(context));
        // The launcher is switched to CryptoFort by hand first, so the start afterwards must
        // switch it back, since a blank saved brand counts as wysp.
        BrandTiles.INSTANCE.applyLauncher(context, "cryptofort");
        assertEquals("wysp", startAndGetLabel());
        assertEquals(states(false), BrandTiles.INSTANCE.snapshot(context));
    }

    @Test
    public void brandMatchIgnoresCaseAndSpaceAndApplyReportsOnlyChanges() {
        assertTrue(BrandTiles.INSTANCE.isCryptoFort("  CRYPTOFORT "));
        assertFalse(BrandTiles.INSTANCE.isCryptoFort(null));
        // applyWidgetProvider returns true only when it changes something: the first CryptoFort
        // call switches the providers, the repeat with other casing and spacing finds them already
        // set.
        assertTrue(BrandTiles.INSTANCE.applyWidgetProvider(context, " CryptoFort"));
        assertFalse(BrandTiles.INSTANCE.applyWidgetProvider(context, "cryptofort"));
        assertFalse(BrandTiles.INSTANCE.applyLauncher(context, "other"));
    }
}
