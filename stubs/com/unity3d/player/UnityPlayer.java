// Stand-in for Unity's com.unity3d.player.UnityPlayer, which the game engine brings at run time:
// only the member that this plug-in reads. It is compiled for the build and tests and kept out of the jar.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /**
     * Stays null here until a test assigns it, unlike Unity, whose player sets it when it starts.
     */
    public static Activity currentActivity;
}
