/*
 * Stand-in for the JDK's removed Sun JPEG codec (com.sun.image.codec.jpeg), which no registry
 * serves: only the members WelmeRix calls, handing on to javax.imageio.ImageIO.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGImageEncoder {

  private OutputStream out;

  JPEGImageEncoder(OutputStream out) {
    this.out = out;
  }

  public void encode(BufferedImage image) throws IOException {
    ImageIO.write(image, "jpg", out);
  }
}
