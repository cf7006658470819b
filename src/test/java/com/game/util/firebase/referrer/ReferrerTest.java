package com.game.util.firebase.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.PlayStore;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {
    private final List<String> answers = new ArrayList<>();
    /**
     * Successes get a "success " prefix and errors are kept as given, so the list shows which
     * method ran.
     */
    private final CallBack recorder = new CallBack() {
        @Override
        public void onSuccess(String referrer) {
            answers.add("success " + referrer);
        }

        @Override
        public void onError(String message) {
            answers.add(message);
        }
    };

    @Before
    public void startUnity() throws Exception {
        // ContextUtil keeps an earlier test's application context in a static field.
        Field cached = ContextUtil.class.getDeclaredField("sApplicationContext");
        cached.setAccessible(true);
        // Cleared so that ContextUtil picks up this test's application rather than one cached by
        // an earlier test.
        cached.set(null, null);
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idling the main looper first lets the asynchronous reply land; the result holds all answers
     * so far, not only this call's.
     */
    private String fetch(CallBack callback) {
        Manager.getReferrer(callback);
        shadowOf(Looper.getMainLooper()).idle();
        return answers.toString();
    }

    @Test
    public void referrerIsReportedStoredAndNotFetchedAgain() {
        PlayStore.install(getApplication(), "utm_source=a");
        assertEquals("[success utm_source=a]", fetch(recorder));
        assertEquals("utm_source=a", ContextUtil.getReferrer());
        // The service connection has been released once the answer is in.
        assertEquals(0, shadowOf(getApplication()).getBoundServiceConnections().size());
        // The list still has one entry: with a referrer already stored, the second call neither
        // fetches nor calls back.
        assertEquals("[success utm_source=a]", fetch(recorder));
    }

    @Test
    public void failuresAreReportedAndNothingStored() {
        // With no store installed, the client reports FEATURE_NOT_SUPPORTED.
        assertEquals("[referrer FEATURE_NOT_SUPPORTED]", fetch(recorder));
        PlayStore.install(getApplication(), "");
        // An empty referrer counts as a failure and is not stored.
        assertEquals("[referrer FEATURE_NOT_SUPPORTED, referrer is empty]", fetch(recorder));
        assertFalse(ContextUtil.isSendReferrer());
    }

    @Test
    public void unbindableServiceIsUnavailable() {
        PlayStore.install(getApplication(), "utm_source=a");
        shadowOf(getApplication()).declareActionUnbindable(PlayStore.ACTION);
        assertEquals("[referrer SERVICE_UNAVAILABLE]", fetch(recorder));
    }

    @Test
    public void nullCallbackIsIgnored() {
        PlayStore.install(getApplication(), "utm_source=a");
        // A null callback must not throw, and the referrer stays unstored.
        fetch(null);
        assertFalse(ContextUtil.isSendReferrer());
    }

    @Test
    public void withoutActivityStoreReadsGiveDefaults() {
        UnityPlayer.currentActivity = null;
        // Without an activity the write is dropped, and reads fall back to false and an empty
        // string.
        ContextUtil.setReferrer("utm_source=a");
        assertFalse(ContextUtil.isSendReferrer());
        assertEquals("", ContextUtil.getReferrer());
    }
}
