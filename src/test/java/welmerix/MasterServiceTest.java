/*
 * Starts one WelmeRix that is its own master on a loopback address, with the test albums in an
 * albums folder and secret.jpg beside that folder, then calls its XML-RPC methods directly. It
 * checks the album listing: names, 48x36 icons, photo names, and folders without JPEGs left out.
 * It checks fetching photos by index and by name. It checks that album or photo names reaching
 * outside the album folder, and indexes past the last photo, are refused. It checks that
 * main.registerMaster changes the server's master and answers with this WelmeRix's name and
 * address.
 */
package welmerix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static welmerix.TestSupport.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.apache.xmlrpc.XmlRpcException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import welmerix.model.Album;

/** main.getAlbums, main.getPhoto, main.getPhotoWithName and main.registerMaster. */
public class MasterServiceTest {

  private static final String HOST = "127.0.0.22";

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  private static File albums;
  private static WelmeRix app;

  @BeforeClass
  public static void startMaster() throws Exception {
    albums = albums(tmp.newFolder("albums"));
    // secret.jpg sits in the temporary root, one level above the albums folder, which is where the
    // traversal names below point.
    ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg",
                  tmp.newFile("secret.jpg"));
    app = start("Living", HOST, HOST, albums);
  }

  @AfterClass
  public static void closeMaster() throws Exception {
    close(app);
  }

  @Test
  public void albumsHaveTheirNamesIconsAndPhotosLeavingOutFoldersWithoutJpegs() throws Exception {
    TreeMap<String, Object> photos = new TreeMap<String, Object>();
    // Each album arrives as a Hashtable holding its name, its icon as JPEG bytes and a Vector of
    // photo names.
    for (Object o : (Vector) call(HOST, "main.getAlbums")) {
      Hashtable album = (Hashtable) o;
      BufferedImage icon = ImageIO.read(new ByteArrayInputStream((byte[]) album.get("icon")));
      assertEquals(48, icon.getWidth());
      assertEquals(36, icon.getHeight());
      Vector names = (Vector) album.get("photos");
      // Names are sorted so the check does not depend on the order the server lists them in.
      names.sort(null);
      photos.put((String) album.get("name"), names);
    }
    // Empty holds only notes.txt, so it is left out and two albums remain.
    assertEquals("{Beach=[p1.jpg, p2.jpg, p3.jpg], Mountains=[p1.jpg, p2.jpg]}",
                 photos.toString());
    // making the icons leaves no photo open
    for (File fd : new File("/proc/self/fd").listFiles()) {
      assertFalse(fd.getCanonicalPath().startsWith(albums.getCanonicalPath()));
    }
  }

  @Test
  public void anAlbumWhoseFirstPhotoCannotBeReadLeavesTheOthersListed() throws Exception {
    // Broken holds a file with a .jpg name but text inside, so its first photo cannot be read as
    // an image. The listing must still hold three albums: Beach, Mountains and Broken.
    File broken = new File(albums, "Broken");
    broken.mkdir();
    Files.write(new File(broken, "a.jpg").toPath(), "not a photo".getBytes());
    try {
      assertEquals(3, ((Vector) call(HOST, "main.getAlbums")).size());
    } finally {
      new File(broken, "a.jpg").delete();
      broken.delete();
    }
  }

  @Test
  public void photosComeByIndexAndByName() throws Exception {
    // Index 0 is whichever photo Album puts first, so the expected bytes come from Album rather
    // than from a fixed file name.
    File first = new Album(new File(albums, "Beach")).getPhoto(0).getFile();
    assertArrayEquals(Files.readAllBytes(first.toPath()),
                      (byte[]) call(HOST, "main.getPhoto", "Beach", 0));
    // By name the extension is left off: "p2" fetches Mountains/p2.jpg.
    assertArrayEquals(Files.readAllBytes(new File(albums, "Mountains/p2.jpg").toPath()),
                      (byte[]) call(HOST, "main.getPhotoWithName", "Mountains", "p2"));
  }

  @Test
  public void namesThatLeaveTheAlbumFolderAreRefused() throws Exception {
    // Each call must end in an XmlRpcException. The cases are an album name that climbs out and
    // back in, the parent folder itself, a photo name reaching secret.jpg, and index 3 when Beach
    // only has 0 to 2.
    assertRefused("main.getPhoto", "../albums/Beach", 0);
    assertRefused("main.getPhoto", "..", 0);
    assertRefused("main.getPhotoWithName", "Beach", "../../secret");
    assertRefused("main.getPhoto", "Beach", 3);
    // an album folder that is missing has no photos
    assertNull(new Album(new File(albums, "Missing")).getPhoto(0));
  }

  /**
   * fail throws an AssertionError, not an XmlRpcException, so a method that answers still fails
   * the test.
   */
  private static void assertRefused(String method, Object... params) throws Exception {
    try {
      call(HOST, method, params);
      fail(method + " answered");
    } catch (XmlRpcException expected) {
    }
  }

  @Test
  public void registerMasterSetsTheMasterAndAnswersNameAndIp() throws Exception {
    Hashtable answer = (Hashtable) call(HOST, "main.registerMaster", "Hall", "127.0.0.23");
    try {
      assertEquals("Living", answer.get("name"));
      assertEquals(HOST, answer.get("ip"));
      assertEquals("Hall", Registry.getServer().getMasterName());
      assertEquals(InetAddress.getByName("127.0.0.23"), Registry.getServer().getMasterIP());
    } finally {
      // Restores Living as the master so later tests in this class see the server as it started.
      call(HOST, "main.registerMaster", "Living", HOST);
    }
  }

}
