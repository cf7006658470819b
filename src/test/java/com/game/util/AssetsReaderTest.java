/*
 * Checks under Robolectric that AssetsReader.getFromAssets reads an asset once Unity's current
 * activity is set. It also checks that the method returns an empty string when the asset is
 * missing or no activity is set.
 */
package com.game.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsReaderTest {
    @Test
    public void readsAssetWithLinesJoined() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The asset's two lines come back joined, with no separator between them.
        assertEquals("first linesecond line", AssetsReader.getFromAssets("two_lines.txt"));
    }

    @Test
    public void missingAssetOrNoActivityGivesEmpty() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("", AssetsReader.getFromAssets("missing.txt"));
        // With no activity there is nothing to read assets through, so even an existing asset
        // gives an empty string.
        UnityPlayer.currentActivity = null;
        assertEquals("", AssetsReader.getFromAssets("two_lines.txt"));
    }
}
