package com.game.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.PlayStore;
import com.game.util.firebase.referrer.CallBack;
import com.game.util.firebase.referrer.ContextUtil;
import com.game.util.firebase.referrer.Manager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Does Unity's part: mvn test -Dtest=UnityHost [-Dasset=NAME] [-Dreferrer=TEXT]
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void start() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        String asset = System.getProperty("asset");
        if (asset != null) {
            System.out.println("asset " + asset + ": [" + AssetsReader.getFromAssets(asset) + "]");
        }

        String referrer = System.getProperty("referrer");
        if (referrer != null) {
            // Without this no store is present, and the fetch reports an error instead of a
            // referrer.
            PlayStore.install(RuntimeEnvironment.getApplication(), referrer);
        }
        Manager.getReferrer(new CallBack() {
            @Override
            public void onSuccess(String value) {
                System.out.println("onSuccess: [" + value + "]");
            }

            @Override
            public void onError(String message) {
                System.out.println("onError: " + message);
            }
        });
        // The callback arrives through the main looper, so nothing prints until the looper is
        // drained here.
        shadowOf(Looper.getMainLooper()).idle();
        // Printed after the callback has run, so it shows whether the fetch kept the referrer.
        System.out.println("stored referrer: [" + ContextUtil.getReferrer() + "]");
    }
}
