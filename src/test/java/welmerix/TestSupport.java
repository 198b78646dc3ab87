/*
 * Helpers the tests share. albums writes a fixed album tree of generated JPEGs. start runs
 * WelmeRix.main in this JVM and returns the window from Registry, while startRemote launches
 * RemoteWelmeRix in a child JVM using this JVM's java and class path. call speaks XML-RPC to port
 * 8888 at an address, and waitFor polls a condition. find, button, labels and welmeRixView walk a
 * window's component tree. close and drop act on a window as a user does, on the event thread.
 */
package welmerix;

import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.xmlrpc.XmlRpcClient;

import welmerix.dnd.AlbumTransfer;
import welmerix.dnd.AlbumTransferHandler;
import welmerix.model.WelmeRixModel;
import welmerix.view.AlbumIconView;
import welmerix.view.WelmeRixView;

/**
 * Starts WelmeRixes as the jar does (one in this JVM, others in their own) and looks into their
 * windows.
 */
public class TestSupport {

  /** Albums "Beach" (3 JPEGs) and "Mountains" (2), and "Empty" with no JPEG. */
  public static File albums(File dir) throws Exception {
    writeAlbum(new File(dir, "Beach"), 3);
    writeAlbum(new File(dir, "Mountains"), 2);
    new File(dir, "Empty").mkdirs();
    new File(dir, "Empty/notes.txt").createNewFile();
    return dir;
  }

  /**
   * Each photo is a 320x240 JPEG in one flat colour of its own. For i = 2 the fill is (80, 200,
   * 175), so no two photos in an album have the same bytes.
   */
  private static void writeAlbum(File dir, int count) throws Exception {
    dir.mkdirs();
    for (int i = 1; i <= count; i++) {
      BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = img.createGraphics();
      g.setColor(new Color(40 * i, 200, 255 - 40 * i));
      g.fillRect(0, 0, 320, 240);
      ImageIO.write(img, "jpg", new File(dir, "p" + i + ".jpg"));
    }
  }

  /** Starts a WelmeRix in this JVM through its main. */
  public static WelmeRix start(String name, String host, String master, File albums)
      throws Exception {
    // The constructor sets Registry's main application, so this returns the WelmeRix just built
    // and replaces any earlier one in this JVM.
    WelmeRix.main(new String[] {name, host, master, albums.getPath()});
    return Registry.getMainApplication();
  }

  /** Closes the window as its user does; disposing instead of exiting keeps the test JVM. */
  public static void close(final WelmeRix app) throws Exception {
    app.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    // invokeAndWait returns only after the windowClosing listener, which shuts the server down,
    // has run.
    SwingUtilities.invokeAndWait(() -> app.dispatchEvent(
        new WindowEvent(app, WindowEvent.WINDOW_CLOSING)));
    // The full-screen Displayer is a frame of its own and is disposed separately.
    app.getDisplayer().dispose();
  }

  /** Starts a WelmeRix in its own JVM; a line on its input closes its window. */
  public static Process startRemote(String name, String host, String master, File albums)
      throws Exception {
    ProcessBuilder pb = new ProcessBuilder(javaCommand("welmerix.RemoteWelmeRix", name, host,
                                                       master, albums.getPath()));
    // The child's output is discarded so nothing it prints can fill a pipe and block it.
    pb.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
    return pb.start();
  }

  public static List<String> javaCommand(String... mainAndArgs) {
    List<String> cmd = new ArrayList<String>(Arrays.asList(
        System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path")));
    cmd.addAll(Arrays.asList(mainAndArgs));
    return cmd;
  }

  public static Object call(String host, String method, Object... params) throws Exception {
    // Every WelmeRix serves XML-RPC at /RPC2 on port 8888, so only the address tells them apart.
    XmlRpcClient client = new XmlRpcClient("http://" + host + ":8888/RPC2");
    // The parameters are passed as a Vector, the type XmlRpcClient.execute takes.
    return client.execute(method, new Vector<Object>(Arrays.asList(params)));
  }

  public static void waitFor(Callable<Boolean> condition) throws Exception {
    // Checks the condition, then sleeps 100 ms between checks for up to 30 seconds before failing.
    // A condition that is already true returns at once.
    long end = System.currentTimeMillis() + 30000;
    while (!condition.call()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out");
      }
      Thread.sleep(100);
    }
  }

  /**
   * Depth-first with a parent before its children, and the root itself included. Results therefore
   * follow tree order, which get(0) and get(1) in the tests rely on.
   */
  public static <T> List<T> find(Component c, Class<T> type) {
    List<T> found = new ArrayList<T>();
    if (type.isInstance(c)) {
      found.add(type.cast(c));
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        found.addAll(find(child, type));
      }
    }
    return found;
  }

  /** The button with this text or tooltip. */
  public static AbstractButton button(Component c, String text) {
    // Returns the first match in tree order; buttons with only an icon are found by their tooltip.
    for (AbstractButton b : find(c, AbstractButton.class)) {
      if (text.equals(b.getText()) || text.equals(b.getToolTipText())) {
        return b;
      }
    }
    throw new AssertionError("no button " + text);
  }

  public static void click(AbstractButton b) throws Exception {
    // doClick runs on the event thread, and invokeAndWait waits until its listeners have finished.
    SwingUtilities.invokeAndWait(b::doClick);
  }

  public static List<String> labels(Component c) {
    List<String> texts = new ArrayList<String>();
    for (JLabel l : find(c, JLabel.class)) {
      texts.add(l.getText());
    }
    return texts;
  }

  public static WelmeRixView welmeRixView(WelmeRix app, String name) {
    for (WelmeRixView v : find(app, WelmeRixView.class)) {
      if (v.getWelmeRixModel().getName().equals(name)) {
        return v;
      }
    }
    throw new AssertionError("no WelmeRix " + name);
  }

  /** Drops an album icon on a WelmeRix icon that the handler accepts, as WelmeRixView.drop. */
  public static WelmeRixModel drop(WelmeRix app, String album, String welmeRix)
      throws Exception {
    // Finds the album icon by its model's name, then does on the event thread what a drop does.
    // canImport must accept the transfer's flavours before importData runs, and a refusal from
    // either fails the test.
    for (AlbumIconView a : find(app, AlbumIconView.class)) {
      if (a.getAlbumModel().getName().equals(album)) {
        WelmeRixView v = welmeRixView(app, welmeRix);
        AlbumTransfer t = new AlbumTransfer(a);
        AlbumTransferHandler handler = new AlbumTransferHandler();
        // A one-element array lets the lambda hand its result back to this thread.
        boolean[] done = new boolean[1];
        SwingUtilities.invokeAndWait(() -> done[0] =
            handler.canImport(v, t.getTransferDataFlavors()) && handler.importData(v, t));
        if (!done[0]) {
          fail("drop refused");
        }
        // Returns the model of the icon dropped on, which now holds the assignment.
        return v.getWelmeRixModel();
      }
    }
    throw new AssertionError("no album " + album);
  }

}
