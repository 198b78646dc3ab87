/*
 * Starts a master in this JVM and Kitchen in another process on a second loopback address, and
 * waits until the master holds both. It then sends Kitchen a line on its input, which closes
 * Kitchen's window as a user would. Kitchen must exit with status 0, and the master must drop it
 * and its "Other WelmeRix(s):" label.
 */
package welmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static welmerix.TestSupport.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import welmerix.model.WelmeRixCollection;

public class RegistrationTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void aWelmeRixRegistersAtStartAndUnregistersWhenItsWindowCloses() throws Exception {
    File albums = albums(tmp.getRoot());
    WelmeRix master = start("Living", "127.0.0.31", "127.0.0.31", albums);
    Process kitchen = startRemote("Kitchen", "127.0.0.32", "127.0.0.31", albums);
    try {
      WelmeRixCollection registered = Registry.getServer().getRegisteredPortaViews();
      waitFor(() -> registered.size() == 2);
      waitFor(() -> labels(master).contains("Other WelmeRix(s):"));
      assertEquals("/127.0.0.32",
                   welmeRixView(master, "Kitchen").getWelmeRixModel().getInetAddress().toString());

      kitchen.getOutputStream().write("close\n".getBytes());
      kitchen.getOutputStream().flush();
      // Status 0 means Kitchen's close went through its windowClosing handler and EXIT_ON_CLOSE.
      assertEquals(0, kitchen.waitFor());
      waitFor(() -> registered.size() == 1);
      assertFalse(labels(master).contains("Other WelmeRix(s):"));
    } finally {
      kitchen.destroy();
      close(master);
    }
  }

}
