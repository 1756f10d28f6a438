package com.raltalin.todoorganizer.settings;

/**
 * Keys of the settings.
 */
public final class SettingKeys {

  /** Directory last browsed. */
  public static final String LAST_DIRECTORY = "lastDirectory";

  /**
   * Constants only; no instances.
   */
  private SettingKeys() {
  }
}
