/*
 * Reads a whole asset file through the current Unity activity's application context into one
 * string; any failure, such as a missing asset or no activity, yields an empty string.
 */
package com.game.util;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetsReader {
    public static String getFromAssets(String fileName) {
        String ret = "";
        try {
            InputStreamReader inputReader = new InputStreamReader( UnityPlayer.currentActivity.getApplicationContext().getResources().getAssets().open( fileName ) );
            BufferedReader bufferedReader = new BufferedReader( inputReader );
            String line = "";
            // Lines are joined with no separator, so line breaks are lost.
            while ((line = bufferedReader.readLine()) != null)
                ret += line;
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return ret;
    }
}
