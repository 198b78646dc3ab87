package welmerix.model;

import java.io.File;
import java.io.FileInputStream;

import welmerix.util.ImageUtils;
import welmerix.util.StreamUtils;

/**
 * A JPEG file with a caption; the caption defaults to the file name.
 */
public class Photo {
  private String caption;
  private File file;

  /**
   * Constructor for Photo.
   */
  public Photo() {
    this(null, null);
  }

  /**
   * Constructor for Photo.
   */
  public Photo(File f, String caption) {
    this.file = f;
    this.caption = caption;
  }
  
  public Photo(File f) {
    this.file = f;
    // f must not be null here, unlike the two-argument constructor.
    this.caption = f.getName();
  }
  /**
   * Returns the caption.
   * @return String
   */
  public String getCaption() {
    return caption;
  }

  /**
   * Sets the caption.
   * @param caption The caption to set
   */
  public void setCaption(String caption) {
    this.caption = caption;
  }

  /**
   * Returns the file.
   * @return File
   */
  public File getFile() {
    return file;
  }

  /**
   * Sets the file.
   * @param file The file to set
   */
  public void setFile(File file) {
    this.file = file;
  }


  /**
   * Returns a byte array that contains the image of this Photo.
   */
  public byte[] getJpeg() {
    if (file == null) { return null; }

    try {
      // Read failures are printed and give null, so callers must check for null.
      return StreamUtils.getBytesFromStream(new FileInputStream(file));
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns an iamge that has been scaled.
   * @return byte[]
   */
  public byte[] getJpegIcon(int width, int height) {
    if (file == null) { return null; }

    try {
      // Scaling failures give null; Album then keeps no icon.
      return ImageUtils.getScaledImage(file, width, height);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
