/*
 * Starts a master in this JVM with the test albums and checks what its window shows. That means
 * the title, one album icon per folder with JPEGs, icon panels that lay out all their icons, and
 * this WelmeRix under its label with no album. It also checks the preview with its controls and
 * the slide in the main.getStatus answer. A second test runs WelmeRix.main in a new JVM with two
 * arguments and expects the usage line and exit status 1.
 */
package welmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static welmerix.TestSupport.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import welmerix.view.AlbumIconView;
import welmerix.view.IconPanel;

public class StartTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void startShowsTheMastersAlbumsThisWelmeRixAndItsPreview() throws Exception {
    WelmeRix app = start("Living", "127.0.0.21", "127.0.0.21", albums(tmp.getRoot()));
    try {
      assertTrue(app.isShowing());
      assertEquals("WelmeRix Manager", app.getTitle());

      List<String> albums = new ArrayList<String>();
      for (AlbumIconView a : find(app, AlbumIconView.class)) {
        albums.add(a.getText());
        assertNotNull(a.getIcon());
      }
      albums.sort(null);
      // Empty has no JPEG, so there are two icons, each showing its photo count: 3 and 2.
      assertEquals("[<html>Beach<br>(3 pictures)</html>, <html>Mountains<br>(2 pictures)</html>]",
                   albums.toString());
      // each icon panel's content is as tall as what it lays out, so that it scrolls through all
      for (IconPanel panel : find(app, IconPanel.class)) {
        Container content = (Container) panel.getViewport().getView();
        // The content is sized to its preferred size and laid out on the event thread. The last
        // child must then end within that height, which holds only if the preferred height covers
        // every icon.
        SwingUtilities.invokeAndWait(() -> {
            content.setSize(content.getPreferredSize());
            content.doLayout();
          });
        Component last = content.getComponent(content.getComponentCount() - 1);
        assertTrue(last.getY() + last.getHeight() <= content.getHeight());
      }

      assertTrue(labels(app).contains("This WelmeRix:"));
      assertEquals("<html>Living<br>No Album</html>", welmeRixView(app, "Living").getText());
      assertSame(app.getThisWelmeRixModel(), app.getPreview().getWelmeRixModel());
      assertTrue(button(app.getPreview(), "Next Picture").isShowing());

      Hashtable status = (Hashtable) call("127.0.0.21", "main.getStatus");
      assertEquals("", status.get("slide"));
    } finally {
      close(app);
    }
  }

  @Test
  public void tooFewArgumentsPrintAUsageLineAndExitWith1() throws Exception {
    // Passes only two of the four required arguments.
    Process p = new ProcessBuilder(javaCommand("welmerix.WelmeRix", "Living", "127.0.0.21"))
        .redirectErrorStream(true).start();
    // Standard error is merged into this stream, where the usage line is printed.
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(1, p.waitFor());
    assertTrue(out, out.startsWith("Usage: "));
  }

}
