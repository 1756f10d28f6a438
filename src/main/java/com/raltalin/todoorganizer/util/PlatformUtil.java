package com.raltalin.todoorganizer.util;

/**
 * Platform checks.
 */
public final class PlatformUtil {

  private PlatformUtil() {
  }

  /**
   * Läuft das Programm auf einem Mac?
   * @return  true on Mac OS
   */
  public static boolean isMac() {
    // Case is ignored, so a name such as "Mac OS X" matches.
    return System.getProperty("os.name").toLowerCase().startsWith("mac");
  }
}
