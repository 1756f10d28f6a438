package com.raltalin.todoorganizer.license;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Information about this machine.
 */
public final class SystemInfo {

  private static final SystemInfo INSTANCE = new SystemInfo();

  private SystemInfo() {
  }

  public static SystemInfo getInstance() {
    return INSTANCE;
  }

  /**
   * The hardware address of the first non-loopback network interface that has one.
   * @return  address bytes, empty when there is none
   * @throws SocketException when the interfaces cannot be read
   */
  public byte[] getHardwareId() throws SocketException {
    // Interfaces come in the order the system reports, which decides which one is first.
    for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
      // Loopback is skipped; an interface with no hardware address gives null.
      byte[] address = ni.isLoopback() ? null : ni.getHardwareAddress();
      if (address != null && address.length > 0) {
        return address;
      }
    }
    // Empty rather than null, so callers can write a length of 0.
    return new byte[0];
  }
}
