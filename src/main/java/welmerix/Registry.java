/*
 * Static holders for the client, the server and the main window, which any class can read. Each
 * getter returns null until its setter has run, and WelmeRix.main and the WelmeRix constructor
 * call those setters at start-up.
 */
package welmerix;

import welmerix.server.WelmeRixClient;
import welmerix.server.WelmeRixServer;

/**
 * Holds the parts of this WelmeRix that the others reach; set by the start.
 */
public class Registry {

  private static WelmeRixClient client = null;
  private static WelmeRixServer server = null;
  private static WelmeRix mainApplication = null;

  public static WelmeRixClient getClient() {
    return client;
  }

  public static void setClient(WelmeRixClient c) {
    client = c;
  }

  public static WelmeRixServer getServer() {
    return server;
  }

  public static void setServer(WelmeRixServer s) {
    server = s;
  }

  public static WelmeRix getMainApplication() {
    return mainApplication;
  }

  public static void setMainApplication(WelmeRix app) {
    mainApplication = app;
  }

}
