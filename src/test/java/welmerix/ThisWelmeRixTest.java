/*
 * Runs one WelmeRix, Living, that is its own master, and drives its own model through the
 * preview's buttons, main.update calls, the full-screen Displayer and the settings dialog. Before
 * every test Beach is assigned afresh, so each test starts on Beach's first of three photos. The
 * tests check picture labels, wrap-around at both ends, timed play, switching full screen on and
 * off, and OK against Cancel in the settings dialog. They also check that a border applied with no
 * photo loaded leaves WelmeRixView's shared empty image unchanged. The window lives for the whole
 * class, so tests that change speed, play state or border restore them in finally blocks.
 */
package welmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static welmerix.TestSupport.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import welmerix.model.SlideSettings;
import welmerix.model.WelmeRixModel;
import welmerix.view.SettingsDialog;
import welmerix.view.WelmeRixView;

/** A master on its own: this WelmeRix's album, controls, full screen and settings. */
public class ThisWelmeRixTest {

  private static final String HOST = "127.0.0.51";

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  private static WelmeRix app;
  private static WelmeRixModel model;

  @BeforeClass
  public static void startMaster() throws Exception {
    app = start("Living", HOST, HOST, albums(tmp.getRoot()));
    model = app.getThisWelmeRixModel();
  }

  @AfterClass
  public static void closeMaster() throws Exception {
    close(app);
  }

  /** Mountains first, so that Beach at index 0 is always a new photo to fetch. */
  @Before
  public void assignBeach() throws Exception {
    for (String album : new String[] {"Mountains", "Beach"}) {
      // Clearing the image first makes the wait below see the new album's photo rather than the
      // previous one.
      model.getImageModel().setImage(null);
      drop(app, album, "Living");
      waitFor(() -> model.getImageModel().getImage() != null);
    }
  }

  private static String picLabel() {
    for (String text : labels(app.getPreview())) {
      if (text.startsWith("Living")) {
        return text;
      }
    }
    return null;
  }

  @Test
  public void anAlbumDroppedOnThisWelmeRixShowsItsFirstPhoto() throws Exception {
    assertEquals("Beach", model.getSlideSettings().getSlide());
    assertEquals(320, model.getImageModel().getImage().getWidth(null));
    // Index 0 is shown counted from 1, as Picture 1 of 3.
    assertEquals("Living (Picture 1 of 3) (Paused)", picLabel());
    assertTrue(welmeRixView(app, "Living").getText().contains("Beach [1/3]"));
  }

  @Test
  public void previousAndNextWrapAndPlayPauseSwitchTheState() throws Exception {
    // Previous from index 0 wraps to 2, the last of Beach's three photos, and Next from 2 wraps
    // back to 0.
    click(button(app.getPreview(), "Previous Picture"));
    assertEquals(2, model.getSlideSettings().getIndex());
    click(button(app.getPreview(), "Next Picture"));
    assertEquals(0, model.getSlideSettings().getIndex());
    click(button(app.getPreview(), "Play"));
    assertEquals(SlideSettings.PLAY, model.getSlideSettings().getPlayState());
    // Next Picture is disabled while playing.
    assertFalse(button(app.getPreview(), "Next Picture").isEnabled());
    click(button(app.getPreview(), "Pause"));
    assertEquals(SlideSettings.PAUSE, model.getSlideSettings().getPlayState());
  }

  @Test
  public void playingMovesToTheNextPhotoEverySpeedSeconds() throws Exception {
    // Copies the current Beach settings before the update below replaces them with settings that
    // have no album.
    SlideSettings ss = new SlideSettings((Hashtable) model.getSlideSettings().toHashtable());
    // playing without an album first: the slideshow waits for one
    SlideSettings none = new SlideSettings();
    none.setPlayState(SlideSettings.PLAY);
    call(HOST, "main.update", none.toHashtable());
    Thread.sleep(1500);

    // Speed 2 with play on: the photo moves from index 0 to 1, then to 2. The time between
    // reaching 1 and reaching 2 must be at least 1500 ms, which leaves slack below the 2 seconds.
    ss.setSpeed(2);
    ss.setPlayState(SlideSettings.PLAY);
    call(HOST, "main.update", ss.toHashtable());
    try {
      waitFor(() -> model.getSlideSettings().getIndex() == 1);
      long moved = System.currentTimeMillis();
      waitFor(() -> model.getSlideSettings().getIndex() == 2);
      assertTrue(System.currentTimeMillis() - moved >= 1500);
    } finally {
      // Speed 15 and pause are restored on the shared model for the tests that follow.
      model.getSlideSettings().setSpeed(15);
      model.pause();
    }
  }

  @Test
  public void fullScreenShowsThisPhotoAndSwitchingBackHidesIt() throws Exception {
    // The manager's own button opens the full-screen Displayer, whose first JLabel must carry the
    // photo.
    click(button(app, "Full Screen View"));
    Displayer displayer = app.getDisplayer();
    try {
      assertTrue(displayer.isShowing());
      assertTrue(app.isDisplayActive());
      assertNotNull(find(displayer, JLabel.class).get(0).getIcon());

      click(button(displayer, "Next Picture"));
      assertEquals(1, model.getSlideSettings().getIndex());
    } finally {
      // In finally so the Displayer is switched back even when a check above fails.
      click(button(displayer, "Switch to Manager View"));
    }
    assertFalse(displayer.isShowing());
    assertFalse(app.isDisplayActive());
    // Next on the Displayer moved to index 1, which the preview shows as Picture 2 of 3.
    assertEquals("Living (Picture 2 of 3) (Paused)", picLabel());
  }

  @Test
  public void settingsOkAppliesTheBorderAndSpeedAndCancelDropsThem() throws Exception {
    SettingsDialog dialog = openSettings();
    // Sliders are told apart by their maximum, 30 for speed and 16 for border. OK must apply speed
    // 20 and border 8.
    setSlider(dialog, 30, 20);
    setSlider(dialog, 16, 8);
    click(button(dialog, "OK"));
    SlideSettings ss = model.getSlideSettings();
    assertEquals(20, ss.getSpeed());
    assertEquals(8, ss.getBorder());
    // the colour it had, not the grey the colour button shows while the width is 0
    assertEquals(Color.BLACK, ss.getBorderColor());
    // The preview's second label holds the bordered photo. Pixel (1,1) lies inside the 8-pixel
    // border, so it must have the border's black.
    ImageIcon shown = (ImageIcon) find(app.getPreview(), JLabel.class).get(1).getIcon();
    assertEquals(Color.BLACK.getRGB(), ((BufferedImage) shown.getImage()).getRGB(1, 1));

    dialog = openSettings();
    // Cancel discards border 16 and speed 10, so the earlier 8 and 20 stay.
    setSlider(dialog, 16, 16);
    setSlider(dialog, 30, 10);
    click(button(dialog, "Cancel"));
    assertEquals(8, model.getSlideSettings().getBorder());
    assertEquals(20, model.getSlideSettings().getSpeed());
  }

  @Test
  public void aBorderOnAnIconWithoutItsPhotoLeavesTheSharedEmptyImageAlone() throws Exception {
    BufferedImage empty = (BufferedImage) WelmeRixView.emptyImage;
    // The corner pixel is recorded so that any drawing onto the shared image shows up as a change.
    int corner = empty.getRGB(0, 0);
    model.getImageModel().setImage(null);
    SlideSettings ss = new SlideSettings((Hashtable) model.getSlideSettings().toHashtable());
    ss.setBorder(8);
    ss.setBorderColor(Color.RED);
    try {
      call(HOST, "main.update", ss.toHashtable());
      assertEquals(corner, empty.getRGB(0, 0));
    } finally {
      // Border width 0 and black are restored for the tests that follow.
      model.getSlideSettings().setBorder(0);
      model.getSlideSettings().setBorderColor(Color.BLACK);
    }
  }

  /** The dialog is modal: its button is pressed on the event thread, which the dialog holds. */
  private static SettingsDialog openSettings() throws Exception {
    SwingUtilities.invokeLater(
        () -> button(app.getPreview(), "Border and Play Speed Settings...").doClick());
    AtomicReference<SettingsDialog> shown = new AtomicReference<SettingsDialog>();
    // Polls the open windows until a showing SettingsDialog appears.
    waitFor(() -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof SettingsDialog && w.isShowing()) {
          shown.set((SettingsDialog) w);
        }
      }
      return shown.get() != null;
    });
    return shown.get();
  }

  /** Sets the slider with this maximum (speed 30, border 16). */
  private static void setSlider(SettingsDialog dialog, int max, int value) throws Exception {
    // Sets every slider with that maximum, on the event thread.
    for (JSlider s : find(dialog, JSlider.class)) {
      if (s.getMaximum() == max) {
        SwingUtilities.invokeAndWait(() -> s.setValue(value));
      }
    }
  }

}
