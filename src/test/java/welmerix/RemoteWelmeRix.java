package welmerix;

import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.SwingUtilities;

/**
 * A second WelmeRix for the tests, in its own JVM: started by WelmeRix.main, its window closed as
 * a user closes it when a line (or the end) comes on its input.
 */
public class RemoteWelmeRix {

  public static void main(String[] args) throws Exception {
    WelmeRix.main(args);
    // Blocks for one line; at end of input readLine returns null, and the window closes just the
    // same.
    new BufferedReader(new InputStreamReader(System.in)).readLine();
    final WelmeRix app = Registry.getMainApplication();
    SwingUtilities.invokeAndWait(() -> app.dispatchEvent(
        new WindowEvent(app, WindowEvent.WINDOW_CLOSING)));
  }

}
