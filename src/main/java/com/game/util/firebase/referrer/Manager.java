/*
 * Fetches the install referrer from the Play install-referrer service until one attempt succeeds.
 * A nonempty referrer is passed to the callback and then stored, and the stored key makes later
 * calls return early. Failures reach the callback through onError with a short reason and leave
 * nothing stored, so a later call tries again.
 */
package com.game.util.firebase.referrer;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class Manager {
    public static final String TAG = "REFERRER_MANAGER";

    /**
     * Results arrive asynchronously through the listener; a null callback or an already stored
     * referrer means no connection is made and the callback is never called.
     */
    public static void getReferrer(CallBack callback) {
        if (callback == null) {
            Log.d(TAG, "callback null");
            return;
        }
        if (ContextUtil.isSendReferrer()) {
            Log.d(TAG, "is sended");
            return;
        }
        InstallReferrerClient installReferrerClient = InstallReferrerClient.newBuilder(ContextUtil.getContext()).build();
        Log.d(TAG, "getting");
        installReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Log.d(TAG, "onInstallReferrerSetupFinished");
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        try {
                            ReferrerDetails response = installReferrerClient.getInstallReferrer();
                            // A null details object produces no callback at all.
                            if (response != null) {
                                String referrer = response.getInstallReferrer();
                                if (TextUtils.isEmpty(referrer)) {
                                    callback.onError("referrer is empty");
                                } else {
                                    callback.onSuccess(referrer);
                                    // Stored only after onSuccess, so an empty referrer or any
                                    // error leaves the key absent.
                                    ContextUtil.setReferrer(referrer);
                                }
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            callback.onError("referrer exception");
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app
                        callback.onError("referrer FEATURE_NOT_SUPPORTED");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established
                        callback.onError("referrer SERVICE_UNAVAILABLE");
                        break;
                }
                // The connection is closed after every setup result, including response codes that
                // match no case and so get no callback.
                installReferrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.d(TAG, "onInstallReferrerServiceDisconnected");
                // A connection lost after setup also reports through onError, leaving nothing
                // stored.
                callback.onError("referrer onInstallReferrerServiceDisconnected");
            }
        });
    }
}
