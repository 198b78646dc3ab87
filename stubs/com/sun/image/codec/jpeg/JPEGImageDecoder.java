/*
 * Stand-in for the JDK's removed Sun JPEG codec (com.sun.image.codec.jpeg), which no registry
 * serves: only the members WelmeRix calls, handing on to javax.imageio.ImageIO.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class JPEGImageDecoder {

  private InputStream in;

  JPEGImageDecoder(InputStream in) {
    this.in = in;
  }

  public BufferedImage decodeAsBufferedImage() throws IOException {
    // Reads any format ImageIO knows, not only JPEG.
    BufferedImage image = ImageIO.read(in);
    if (image == null) {
      throw new IOException("Not a JPEG image");
    }
    return image;
  }
}
