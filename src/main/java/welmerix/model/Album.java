/*
 * Represents a photo album backed by a directory on disk: its photos are the files there ending in
 * .jpg or .JPG, listed afresh on each call. The constructor scales the first listed photo to a 48
 * by 48 icon once. toXmlRpcType packs the name, that icon and the current photo file names into a
 * Hashtable. Lookups by position or by name return null rather than throwing.
 */
package welmerix.model;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Album extends NameModel
  implements XmlRpcType {

  public static final String XT_NAME = "name";
  public static final String XT_ICON = "icon";
  public static final String XT_PHOTOS = "photos";

  public static final int ICON_W = 48;
  public static final int ICON_H = 48;

  File directory = null;
  byte[] icon = null;

  /**
   * Constructor for Album.
   * @param dir File
   */
  public Album(File dir) {
    // dir must not be null, since its name is read first.
    super(dir.getName());
    this.directory = dir;

    // The icon stays null when the directory holds no JPEG or the first one cannot be read.
    Photo p = getPhoto(0);

    if (p != null) {
      icon = p.getJpegIcon(ICON_W, ICON_H);
    }
  }

  /**
   * Returns the directory.
   * @return File
   */
  public File getDirectory() {
    return directory;
  }

  /**
   * Sets the directory.
   * @param directory The directory to set
   */
  public void setDirectory(File directory) {
    this.directory = directory;
  }

  public List listPhotos() {
    if (directory == null) {
      return new Vector();
    }
    // listFiles returns null for a missing or unreadable directory, which has no photos.
    File[] listing = directory.listFiles();
    if (listing == null) {
      return new Vector();
    }
    return getJpegs(listing);
  }

  public Photo getPhoto(int seq) {
    if (directory == null) {
      return null;
    }
    // Position seq follows the order of listFiles, which is not guaranteed to be alphabetical; an
    // index outside the list is caught and gives null.
    List jpegs = listPhotos();

    try {
      return new Photo( (File) jpegs.get(seq));
    } catch (Exception e) {
      return null;
    }
  }

  public Photo getPhoto(String name) {
    if (directory == null) {
      return null;
    }
    // Only the lowercase .jpg extension is tried here, unlike the listing.
    File jpeg = new File(directory, name + ".jpg");

    try {
      if (!isWithinDirectory(jpeg)) {
        return null;
      }
      return new Photo(jpeg);
    } catch (Exception e) {
      return null;
    }
  }

  private boolean isWithinDirectory(File file) throws IOException {
    File base = directory.getCanonicalFile();
    // Walks up from the canonical parent, so a name such as ../other resolves outside the album
    // and is refused.
    for (File p = file.getCanonicalFile().getParentFile(); p != null; p = p.getParentFile()) {
      if (p.equals(base)) {
        return true;
      }
    }
    return false;
  }

  private List getJpegs(File[] listing) {
    List l = new Vector();

    for (int i = 0; i < listing.length; i++) {
      if (listing[i].getName().endsWith(".jpg")
          ||
          listing[i].getName().endsWith(".JPG")) {
        l.add(listing[i]);
      }
    }

    return l;
  }

  /**
   * @see welmerix.model.XmlRpcType#toXmlRpcType()
   */
  public Object toXmlRpcType() {
    Hashtable rtn = new Hashtable();

    rtn.put(XT_NAME, getName());
    // An album whose first photo could not be scaled has no icon, sent as no bytes.
    rtn.put(XT_ICON, icon == null ? new byte[0] : icon);
    List flist = listPhotos();

    Vector photos = new Vector();
    Iterator i = flist.iterator();
    while (i.hasNext()) {
      File f = (File) i.next();
      photos.add(f.getName());
    }
    rtn.put(XT_PHOTOS, photos);

    return rtn;
  }

}
