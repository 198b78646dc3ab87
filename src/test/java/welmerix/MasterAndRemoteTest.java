/*
 * Runs a master in this JVM and a second WelmeRix, Kitchen, in its own process on another loopback
 * address, both using one album folder. Over XML-RPC it checks that drops, icon clicks and the
 * preview bar reach Kitchen, and that Kitchen's own changes come back to the master. The class
 * setup waits until the master shows a Kitchen icon, so every test starts with Kitchen registered.
 * State such as Kitchen's assigned album carries over from one test to the next.
 */
package welmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static welmerix.TestSupport.*;

import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import welmerix.model.SlideSettings;
import welmerix.model.WelmeRixModel;
import welmerix.view.WelmeRixView;

/** The master and a registered WelmeRix, "Kitchen", on two loopback addresses. */
public class MasterAndRemoteTest {

  /**
   * The two loopback addresses let both servers bind port 8888, which the test helpers always
   * dial.
   */
  private static final String MASTER = "127.0.0.41";
  private static final String KITCHEN = "127.0.0.42";

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  private static WelmeRix master;
  private static Process kitchen;

  @BeforeClass
  public static void startBoth() throws Exception {
    master = start("Living", MASTER, MASTER, albums(tmp.getRoot()));
    kitchen = startRemote("Kitchen", KITCHEN, MASTER, tmp.getRoot());
    waitFor(() -> find(master, WelmeRixView.class).stream()
            .anyMatch(v -> v.getWelmeRixModel().getName().equals("Kitchen")));
  }

  @AfterClass
  public static void closeBoth() throws Exception {
    kitchen.destroy();
    close(master);
  }

  /**
   * Asks Kitchen's own server, not the master's copy, for the settings Kitchen holds.
   */
  private static Hashtable kitchenStatus() throws Exception {
    return (Hashtable) call(KITCHEN, "main.getStatus");
  }

  @Test
  public void anAlbumDroppedOnTheRemoteIconReachesTheRemote() throws Exception {
    WelmeRixModel copy = drop(master, "Beach", "Kitchen");
    // Dropping an album assigns its first photo: slide Beach, index 0 of 3 photos.
    assertEquals("Beach:0/3", copy.getSlideSettings().getSlide() + ":"
                 + copy.getSlideSettings().getIndex() + "/" + copy.getSlideSettings().getTotal());
    // Waits until the master's copy has fetched its photo before Kitchen is asked.
    waitFor(() -> copy.getImageModel().getImage() != null);

    Hashtable status = kitchenStatus();
    assertEquals("Beach", status.get(SlideSettings.SLIDE));
    assertEquals(0, status.get(SlideSettings.INDEX));
    assertEquals(3, status.get(SlideSettings.TOTAL));
  }

  @Test
  public void clickingAWelmeRixIconShowsItInThePreview() throws Exception {
    click(welmeRixView(master, "Kitchen"));
    assertSame(welmeRixView(master, "Kitchen").getWelmeRixModel(),
               master.getPreview().getWelmeRixModel());
    click(welmeRixView(master, "Living"));
    assertSame(master.getThisWelmeRixModel(), master.getPreview().getWelmeRixModel());
  }

  @Test
  public void theRemoteFollowsThePreviewBar() throws Exception {
    drop(master, "Mountains", "Kitchen");
    click(welmeRixView(master, "Kitchen"));
    // Kitchen's status is read straight after each click, so these checks expect the change to
    // reach Kitchen before the click returns.
    click(button(master.getPreview(), "Next Picture"));
    assertEquals(1, kitchenStatus().get(SlideSettings.INDEX));
    click(button(master.getPreview(), "Play"));
    assertEquals(SlideSettings.PLAY, kitchenStatus().get(SlideSettings.PLAY_STATE));
    click(button(master.getPreview(), "Pause"));
    assertEquals(SlideSettings.PAUSE, kitchenStatus().get(SlideSettings.PLAY_STATE));
  }

  @Test
  public void theRemotesOwnChangesShowOnTheMasterAfterItsPoll() throws Exception {
    SlideSettings ss = new SlideSettings();
    ss.setSlide("Mountains");
    ss.setIndex(1);
    ss.setTotal(2);
    ss.setBorder(4);
    // Changes Kitchen directly, without the master. Mountains at index 1 of 2 appears on the icon
    // as [2/2], because the index is shown counted from 1.
    call(KITCHEN, "main.update", ss.toHashtable());
    assertEquals(ss.toHashtable(), kitchenStatus());

    WelmeRixModel copy = welmeRixView(master, "Kitchen").getWelmeRixModel();
    // The master only learns of this by polling, hence the waits instead of immediate checks.
    waitFor(() -> copy.getSlideSettings().equals(ss));
    waitFor(() -> welmeRixView(master, "Kitchen").getText().contains("Mountains [2/2]"));
  }

}
