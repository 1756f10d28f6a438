/*
 * Tests the serial-number generator by running it as a separate JVM process in a fresh temporary
 * folder, so the key and serial files it writes land there. One test runs it twice and decrypts
 * the serial with the key file to check its layout: a version byte of 1, the hardware-id length,
 * the hardware id, then the name in UTF-8. The other test checks that a run with no name prints
 * usage, exits with 1 and writes no serial.
 */
package com.raltalin.todoorganizer.SNGenerator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltalin.todoorganizer.license.KeyProvider;
import com.raltalin.todoorganizer.license.SystemInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SNGeneratorTest {

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  /** Runs the generator as the user does, in the temporary folder. */
  private Process run(final String... args) throws Exception {
    // The classpath is the location the generator class was loaded from, so the child process runs
    // the same compiled classes.
    String classes = new File(SNGenerator.class.getProtectionDomain().getCodeSource()
        .getLocation().toURI()).getPath();
    String[] command = {Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", classes, SNGenerator.class.getName()};
    String[] all = Arrays.copyOf(command, command.length + args.length);
    System.arraycopy(args, 0, all, command.length, args.length);
    // The temporary folder is the working directory, and stderr is merged into stdout so one
    // stream holds all output; waitFor lets exitValue be read without an exception.
    Process p = new ProcessBuilder(all).directory(dir.getRoot()).redirectErrorStream(true).start();
    p.waitFor();
    return p;
  }

  @Test
  public void serialDecryptsWithKeyFileToVersionHardwareIdAndName() throws Exception {
    File keyFile = new File(dir.getRoot(), KeyProvider.KEY_FILE);
    // The first run creates the key file because the folder starts empty.
    assertEquals(0, run("Bob").exitValue());
    byte[] key = Files.readAllBytes(keyFile.toPath());
    // A second run reads the key file that the first one wrote.
    assertEquals(0, run("Ann Lee").exitValue());
    assertArrayEquals(key, Files.readAllBytes(keyFile.toPath()));
    Cipher cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
    byte[] data = cipher.doFinal(Files.readAllBytes(
        new File(dir.getRoot(), SNGenerator.SERIAL_FILE).toPath()));
    // The child ran on the same machine, so its embedded hardware id should match this one.
    byte[] hwid = SystemInfo.getInstance().getHardwareId();
    assertEquals(1, data[0]);
    assertEquals(hwid.length, data[1]);
    assertArrayEquals(hwid, Arrays.copyOfRange(data, 2, 2 + hwid.length));
    assertEquals("Ann Lee", new String(data, 2 + hwid.length, data.length - 2 - hwid.length,
        "UTF-8"));
  }

  @Test
  public void noArgumentPrintsUsageAndExitsWithOne() throws Exception {
    Process p = run();
    assertEquals(1, p.exitValue());
    assertTrue(new Scanner(p.getInputStream()).useDelimiter("\\A").next().startsWith("Use: "));
    assertFalse(new File(dir.getRoot(), SNGenerator.SERIAL_FILE).exists());
  }
}
