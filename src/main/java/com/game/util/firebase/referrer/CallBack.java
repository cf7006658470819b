/*
 * Reports the outcome of a referrer fetch as either the referrer text or an error message.
 */
package com.game.util.firebase.referrer;

/**
 * What Manager.getReferrer reports to; Unity implements it from C#.
 */
public interface CallBack {
    void onSuccess(String referrer);

    void onError(String message);
}
