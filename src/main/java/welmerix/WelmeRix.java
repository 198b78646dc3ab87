/*
 * Starts a WelmeRix and builds its manager window. main parses the name, host, master and album
 * folder, creates the server and client, and builds the window. It then starts the server,
 * registers with the master when this host is not the master, and fetches the master's albums
 * before showing the window. The constructor puts itself in Registry first, creates this
 * WelmeRix's own model and adds it to the server's collection, then builds the preview, the
 * full-screen Displayer, and the album and WelmeRix panels. displayActive records whether the
 * full-screen display is shown, and switching it off refreshes the icon panel.
 */
package welmerix;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;

import welmerix.model.AlbumCollection;
import welmerix.model.AlbumModel;
import welmerix.model.WelmeRixModel;
import welmerix.server.Repository;
import welmerix.server.WelmeRixClient;
import welmerix.server.WelmeRixServer;
import welmerix.view.AbstractDisplayerView;
import welmerix.view.AlbumPanel;
import welmerix.view.PreviewView;
import welmerix.view.WelmeRixPanel;

/**
 * The "WelmeRix Manager" window: the master's albums, a preview of the selected WelmeRix and the
 * WelmeRix icons, this one first.
 */
public class WelmeRix extends AbstractViewer {

  private WelmeRixModel thisWelmeRixModel = null;
  private boolean displayActive = false;
  private PreviewView preview = null;
  private Displayer displayer = null;
  private WelmeRixPanel welmeRixPanel = null;

  public WelmeRix(final WelmeRixServer server) {
    super("WelmeRix Manager");
    // Icons and the preview ask isDisplayActive() while they are built.
    Registry.setMainApplication(this);

    thisWelmeRixModel = new WelmeRixModel(server.getName(), server.getInetAddress(),
                                          AlbumModel.getEmptyAlbumModel());
    // The model is added before WelmeRixPanel is built from the same collection, so this WelmeRix
    // gets an icon there.
    server.getRegisteredPortaViews().addWelmeRix(thisWelmeRixModel);

    // Building the WelmeRix panel clicks the first icon, which shows it in the preview.
    preview = new PreviewView(thisWelmeRixModel, this);
    displayer = new Displayer(thisWelmeRixModel);

    AlbumPanel albumPanel = new AlbumPanel(server.getAlbums());
    welmeRixPanel = new WelmeRixPanel(server.getRegisteredPortaViews());
    albumPanel.setPreferredSize(new Dimension(170, 480));
    welmeRixPanel.setPreferredSize(new Dimension(200, 480));

    getContentPane().add(albumPanel, BorderLayout.WEST);
    getContentPane().add(preview, BorderLayout.CENTER);
    getContentPane().add(welmeRixPanel, BorderLayout.EAST);

    // JFrame runs the window listeners before the default close operation, so unregistering and
    // shutting down the server happen before the JVM exits.
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          // Only a WelmeRix whose master has another address unregisters; a master just shuts its
          // server down.
          if (!server.getMasterIP().equals(server.getInetAddress())) {
            Registry.getClient().unregisterWithMaster();
          }
          server.shutdown();
        }
      });
    // pack sizes the frame from the panels' preferred sizes. The window is not shown here; main
    // shows it last.
    pack();
  }

  public WelmeRixModel getThisWelmeRixModel() {
    return thisWelmeRixModel;
  }

  public boolean isDisplayActive() {
    return displayActive;
  }

  public void setDisplayActive(boolean active) {
    displayActive = active;
    // The icons and the preview skipped their refreshes while the full-screen display was shown.
    if (!active) {
      welmeRixPanel.refresh();
    }
  }

  public PreviewView getPreview() {
    return preview;
  }

  public Displayer getDisplayer() {
    return displayer;
  }

  /**
   * The manager's control bar acts on whichever model the preview currently shows, and that model
   * changes when a WelmeRix icon is clicked.
   */
  public AbstractDisplayerView getView() {
    return preview;
  }

  public static void main(String[] args) throws Exception {
    // Fewer than four arguments print the usage line and exit with status 1. Arguments beyond the
    // fourth are ignored.
    if (args.length < 4) {
      System.err.println("Usage: java -jar welmerix.jar NAME HOST_IP MASTER_IP ALBUM_DIR");
      System.exit(1);
    }
    InetAddress host = InetAddress.getByName(args[1]);
    InetAddress master = InetAddress.getByName(args[2]);

    // WelmeRixClient always dials port 8888.
    WelmeRixServer server = new WelmeRixServer(args[0], host, master,
                                               new Repository(new File(args[3])), 8888);
    Registry.setServer(server);
    Registry.setClient(new WelmeRixClient());

    WelmeRix app = new WelmeRix(server);
    // The order is: window built, server started, registered with the master, then albums fetched.
    server.start();
    if (!master.equals(host)) {
      Registry.getClient().registerWithMaster();
    }
    AlbumCollection albums = Registry.getClient().getAlbumsFromMaster();
    // A null answer leaves the albums the server already holds.
    if (albums != null) {
      server.setAlbums(albums);
    }
    app.setVisible(true);
  }

}
