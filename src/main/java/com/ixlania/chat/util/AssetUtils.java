/*
 * Reads an entire asset file as UTF-8 text into one string; an I/O error is printed and whatever
 * was read before it is returned, possibly an empty string.
 */
package com.ixlania.chat.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetUtils {
   public static String readAsset(Context context, String fileName) {
      StringBuilder builder = new StringBuilder();
      AssetManager assets = context.getAssets();

      try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fileName), "utf-8"))) {

         while (true) {
            String line = reader.readLine();
            if (line == null) {
               break;
            }

            // readLine strips line terminators and none are added back, so the lines "a" and "b"
            // come back joined as "ab".
            builder.append(line);
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      return builder.toString();
   }
}
