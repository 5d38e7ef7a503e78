// Stand-in for the MMKV key-value store (its engine is native code that cannot run on a JVM):
// only the members this app calls. Each id keeps its keys in <filesDir>/mmkv/<id>, a properties
// file read on first use and rewritten on each change, so the values last from one start to the next.
package com.tencent.mmkv;

import android.content.Context;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
  private static File rootDir;
  private static final Map<String, MMKV> instances = new HashMap<>();

  private final File file;
  private final Properties values = new Properties();

  private MMKV(File file) {
    this.file = file;
    if (file.exists()) {
      try (InputStream in = new FileInputStream(file)) {
        values.load(in);
      } catch (IOException e) {
        throw new IllegalStateException("MMKV cannot read " + file, e);
      }
    }
  }

  /** Sets the folder under the app's files dir; returns its path. */
  public static String initialize(Context context) {
    synchronized (instances) {
      File dir = new File(context.getFilesDir(), "mmkv");
      dir.mkdirs();
      if (!dir.equals(rootDir)) {
        instances.clear();
        rootDir = dir;
      }
      return dir.getAbsolutePath();
    }
  }

  public static MMKV mmkvWithID(String mmapID) {
    synchronized (instances) {
      if (rootDir == null) {
        throw new IllegalStateException("You should Call MMKV.initialize() first.");
      }
      MMKV kv = instances.get(mmapID);
      if (kv == null) {
        kv = new MMKV(new File(rootDir, mmapID));
        instances.put(mmapID, kv);
      }
      return kv;
    }
  }

  public boolean encode(String key, String value) {
    synchronized (values) {
      if (value == null) {
        values.remove(key);
      } else {
        values.setProperty(key, value);
      }
      return save();
    }
  }

  public boolean encode(String key, boolean value) {
    return encode(key, String.valueOf(value));
  }

  public boolean encode(String key, long value) {
    return encode(key, String.valueOf(value));
  }

  public String decodeString(String key) {
    return decodeString(key, null);
  }

  public String decodeString(String key, String defaultValue) {
    synchronized (values) {
      return values.getProperty(key, defaultValue);
    }
  }

  public boolean decodeBool(String key, boolean defaultValue) {
    String value = decodeString(key, null);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public long decodeLong(String key, long defaultValue) {
    String value = decodeString(key, null);
    if (value == null) return defaultValue;
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public void removeValueForKey(String key) {
    synchronized (values) {
      if (values.remove(key) != null) save();
    }
  }

  /** Writes all keys to a temporary file, then moves it over the old one. */
  private boolean save() {
    File tmp = new File(file.getPath() + ".tmp");
    try (OutputStream out = new FileOutputStream(tmp)) {
      values.store(out, null);
    } catch (IOException e) {
      return false;
    }
    return tmp.renameTo(file);
  }
}
