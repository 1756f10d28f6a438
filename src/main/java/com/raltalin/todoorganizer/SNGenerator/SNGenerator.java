/*
 * Builds an encrypted license serial for one client name and writes it to serial.bin in the
 * working directory. main checks for exactly one argument, then calls createSerial and
 * writeSerialFile in that order, because writeSerialFile writes the serialBytes field that
 * createSerial fills. createSerial packs a version digit, the hardware id length, the hardware id
 * and the client name into one array and encrypts it with the AES encryptor built from
 * KeyProvider's key.
 */
package com.raltalin.todoorganizer.SNGenerator;

import com.raltalin.todoorganizer.license.AesEncryptor;
import com.raltalin.todoorganizer.license.Encryptor;
import com.raltalin.todoorganizer.license.KeyProvider;
import com.raltalin.todoorganizer.license.SystemInfo;
import com.raltalin.todoorganizer.ui.AppInfo;

import java.io.FileOutputStream;

import javax.crypto.SecretKey;

/**
 * Keyfile generator.
 */
public class SNGenerator {

  /**
   * Filename of serial.
   */
  public static final String SERIAL_FILE = "serial.bin";

  /**
   * Client id.
   */
  public String clientName;

  /**
   * Serial bytes.
   */
  public byte[] serialBytes;

  /**
   * Create serial from client id.
   * @param cl string
   * @throws Exception when error.
   */
  private void createSerial(final String cl)
  throws Exception {
    SystemInfo sysInfo = SystemInfo.getInstance();
    SecretKey skey = KeyProvider.getKey();
    Encryptor encryptor = new AesEncryptor(skey);
    // Takes the first character of the application version as a decimal digit, so a version "2.1"
    // gives 2; Character.digit returns -1 for a non-digit, which the cast stores as the byte -1.
    byte progver = (byte) Character
    .digit(AppInfo.getVersion().charAt(0), 10);
    byte[] hwid = sysInfo.getHardwareId();
    byte[] clb = cl.getBytes("UTF-8");
    // Layout is [version, hwid length, hwid bytes, name bytes]; for a 6-byte hardware id and the
    // name "Bob" this gives 2 + 6 + 3 = 11 bytes.
    int proglength = 2 + hwid.length + clb.length;
    byte[] prodata = new byte[proglength];
    prodata[0] = progver;
    // The stored length tells a reader where the client name starts; the byte cast keeps only the
    // low 8 bits of the length.
    prodata[1] = (byte) hwid.length;
    System.arraycopy(hwid, 0, prodata, 2, hwid.length);
    System.arraycopy(clb, 0, prodata, 2 + hwid.length,
        clb.length);
    serialBytes = encryptor.encrypt(prodata);
  }

  /**
   * Write a serial file.
   * @param sfile string
   * @throws Exception when error.
   */
  private void writeSerialFile(final String sfile)
  throws Exception {
    FileOutputStream out = new FileOutputStream(sfile);
    out.write(serialBytes);
    out.flush();
  }

  /**
   * Main entry point.
   * @param args String[]
   */
  public static final void main(final String[] args) {
    if (args.length != 1) {
      System.out.println("Use: java SNGenerator <client name>");
      // Exits before any generator is built, so nothing is written without exactly one argument.
      System.exit(1);
    }
    SNGenerator generator = new SNGenerator();
    try {
      generator.createSerial(args[0]);
      generator.writeSerialFile(SERIAL_FILE);
    } catch (Exception ex) {
      // Any failure in either step prints only "Error", and the exception detail is not shown.
      System.err.println("Error");
    }
  }

}
