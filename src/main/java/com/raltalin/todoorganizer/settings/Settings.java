/*
 * Holds the program's settings in one shared map keyed by SettingKeys names and filled with
 * defaults when the class loads; get returns null for a key with no value.
 */
package com.raltalin.todoorganizer.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * The program's settings, with their defaults.
 */
public final class Settings {

  private static final Settings INSTANCE = new Settings();

  private final Map<String, Object> values = new HashMap<String, Object>();

  private Settings() {
    // The last directory starts at the user's home directory.
    values.put(SettingKeys.LAST_DIRECTORY, System.getProperty("user.home"));
  }

  public static Settings getInstance() {
    return INSTANCE;
  }

  public Object get(final String key) {
    return values.get(key);
  }
}
