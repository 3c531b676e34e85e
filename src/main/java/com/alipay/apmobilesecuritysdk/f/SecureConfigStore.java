/*
 * Stores and reads credential strings encrypted with CryptoUtil.defaultKey() in two places:
 * PrefsStore entries addressed by store and credential name, and a JSON object of encrypted values
 * read through ConfigFileStore. When that JSON object is written, it goes to a JVM system property
 * and, when external storage is available, to a file. Every method swallows its failures, so
 * readers return null and writers simply do nothing. The two JSON-config methods lock the class,
 * which keeps the read-merge-write in writeConfigFile from interleaving with extractValue.
 */
package com.alipay.apmobilesecuritysdk.f;

import lib.pay.security.mobile.module.storage.ConfigFileStore;
import lib.pay.security.mobile.module.storage.ExternalStorageUtil;
import lib.pay.security.mobile.module.storage.PrefsStore;
import lib.pay.security.mobile.module.util.StringUtil;
import lib.pay.security.mobile.module.util.crypto.CryptoUtil;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SecureConfigStore {
   /**
    * Returns null when the context is null, a name is blank, nothing is stored, or decryption
    * throws; otherwise it returns the decrypted text.
    */
   public static String readEncrypted(Context context, String storeName, String credentialName) {
      if (context != null && !StringUtil.isBlank(storeName) && !StringUtil.isBlank(credentialName)) {
         try {
            String encryptedValue = PrefsStore.getString(context, storeName, credentialName, "");
            if (StringUtil.isBlank(encryptedValue)) {
               return null;
            } else {
               return CryptoUtil.decrypt(CryptoUtil.defaultKey(), encryptedValue);
            }
         } catch (Throwable e) {
            return null;
         }
      } else {
         return null;
      }
   }

   public static String extractValue(String storeName, String credentialName) {
      synchronized (SecureConfigStore.class) {
         if (!StringUtil.isBlank(storeName) && !StringUtil.isBlank(credentialName)) {
            try {
               String hex = ConfigFileStore.read(storeName);
               if (StringUtil.isBlank(hex)) {
                  return null;
               } else {
                  // The stored text must be a JSON object mapping credential names to encrypted
                  // values; getString throws for an absent name, and the catch turns that into
                  // null.
                  JSONObject jsonObject = new JSONObject(hex);
                  String encrypted = jsonObject.getString(credentialName);
                  if (StringUtil.isBlank(encrypted)) {
                     return null;
                  } else {
                     return CryptoUtil.decrypt(CryptoUtil.defaultKey(), encrypted);
                  }
               }
            } catch (Throwable e) {
               return null;
            }
         } else {
            return null;
         }
      }
   }

   /**
    * Nothing is stored if a name is blank or the context is null, and an encryption or storage
    * failure drops the write silently; only the entry for credentialName is passed to putStrings.
    */
   public static void saveEncrypted(Context context, String storeName, String credentialName, String rawCredential) {
      if (!StringUtil.isBlank(storeName) && !StringUtil.isBlank(credentialName) && context != null) {
         try {
            String encrypted = CryptoUtil.encrypt(CryptoUtil.defaultKey(), rawCredential);
            Map<String, String> data = new HashMap();
            data.put(credentialName, encrypted);
            PrefsStore.putStrings(context, storeName, data);
         } catch (Throwable e) {
         }

      }
   }

   public static void writeConfigFile(String fileName, String key, String value) {
      synchronized (SecureConfigStore.class) {
         if (!StringUtil.isBlank(fileName) && !StringUtil.isBlank(key)) {
            try {
               // Existing entries are read first so that other keys survive the write; content
               // that cannot be parsed is replaced by an empty object, which drops its earlier
               // entries.
               String configJson = ConfigFileStore.read(fileName);
               JSONObject jsonObject = new JSONObject();
               if (StringUtil.isNotBlank(configJson)) {
                  try {
                     jsonObject = new JSONObject(configJson);
                  } catch (Exception e) {
                     jsonObject = new JSONObject();
                  }
               }

               // Only the value is encrypted, the key stays plain, and writing an existing key
               // overwrites its old value.
               jsonObject.put(key, CryptoUtil.encrypt(CryptoUtil.defaultKey(), value));
               String content = jsonObject.toString();

               try {
                  // Sets the JVM system property named by fileName. Exceptions such as
                  // SecurityException are ignored.
                  System.setProperty(fileName, content);
               } catch (Throwable e) {
               }

               // The path is .SystemConfig/<fileName> under external storage.
               if (ExternalStorageUtil.isAvailable()) {
                  StringBuilder pathBuilder = new StringBuilder();
                  pathBuilder.append(".SystemConfig");
                  pathBuilder.append(File.separator);
                  pathBuilder.append(fileName);
                  String configPath = pathBuilder.toString();

                  try {
                     if (ExternalStorageUtil.isAvailable()) {
                        File configFile = new File(Environment.getExternalStorageDirectory(), configPath);
                        // Creates the .SystemConfig directory if needed; FileWriter replaces any
                        // earlier file contents, and the finally block closes the writer even if
                        // the write throws.
                        configFile.getParentFile().mkdirs();
                        java.io.FileWriter writer = new java.io.FileWriter(configFile);
                        try {
                           writer.write(content);
                        } finally {
                           writer.close();
                        }
                     }
                  } catch (Exception e) {
                  }
               }
            } catch (Throwable e) {
            }

         }
      }
   }
}
