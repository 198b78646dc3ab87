/*
 * Runs a master in this JVM and, as the registered WelmeRix, a bare XML-RPC server on port 8888 of
 * another loopback address. That server counts main.update calls and answers every other method
 * with the settings it last received. After registering it with the master, the test checks four
 * cases. A local change sends one update. A fetched photo, or a notification with nothing changed,
 * sends none. Settings picked up by the master's poll are not sent back. This WelmeRix's own
 * settings keep their object.
 */
package welmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static welmerix.TestSupport.*;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.xmlrpc.WebServer;
import org.apache.xmlrpc.XmlRpcHandler;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import welmerix.model.SlideSettings;
import welmerix.model.WelmeRixModel;

/** What the master sends to a registered WelmeRix with main.update, and what it does not. */
public class RemoteUpdateControllerTest {

  private static final String MASTER = "127.0.0.61";
  private static final String REMOTE = "127.0.0.62";

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final AtomicInteger updates = new AtomicInteger();
  /**
   * The answer to every method other than main.update; it starts as default settings and is
   * volatile because the server's threads write it and the test reads it.
   */
  private volatile Object remoteSettings = new SlideSettings().toHashtable();

  /** A registered WelmeRix that counts its main.update calls. */
  private WebServer remote() throws Exception {
    WebServer server = new WebServer(8888, InetAddress.getByName(REMOTE));
    server.addHandler("main", (XmlRpcHandler) (method, params) -> {
        if (method.equals("main.update")) {
          updates.incrementAndGet();
          remoteSettings = params.get(0);
          return Boolean.TRUE;
        }
        return remoteSettings;
      });
    server.start();
    return server;
  }

  @Test
  public void onlyNewSettingsOfAnotherWelmeRixAreSent() throws Exception {
    File albums = albums(tmp.getRoot());
    WelmeRix master = start("Living", MASTER, MASTER, albums);
    WebServer remote = remote();
    try {
      call(MASTER, "main.register", "Kitchen", REMOTE);
      WelmeRixModel copy = welmeRixView(master, "Kitchen").getWelmeRixModel();

      // Together these two changes must lead to exactly one main.update, and that update must
      // carry the settings with both changes.
      copy.getSlideSettings().setTotal(2);
      copy.play();
      assertEquals(1, updates.get());
      assertEquals(copy.getSlideSettings().toHashtable(), remoteSettings);

      // a photo arriving, and a notification without a change
      copy.getImageModel().handleResult(Files.readAllBytes(new File(albums, "Beach/p1.jpg")
                                                           .toPath()), null, "main.getPhoto");
      copy.forceNotifyObservers();
      assertEquals(1, updates.get());

      // the remote's own change, brought by the master's poll, is not sent back
      SlideSettings moved = new SlideSettings((Hashtable) remoteSettings);
      moved.setIndex(1);
      remoteSettings = moved.toHashtable();
      waitFor(() -> copy.getSlideSettings().getIndex() == 1);
      assertEquals(1, updates.get());

      // this WelmeRix's own settings are never sent to it
      SlideSettings own = master.getThisWelmeRixModel().getSlideSettings();
      own.setBorder(4);
      master.getThisWelmeRixModel().forceNotifyObservers();
      assertSame(own, master.getThisWelmeRixModel().getSlideSettings());
    } finally {
      remote.shutdown();
      close(master);
    }
  }

}
