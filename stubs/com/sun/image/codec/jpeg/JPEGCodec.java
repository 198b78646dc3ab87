/*
 * Stand-in for the JDK's removed Sun JPEG codec (com.sun.image.codec.jpeg), which no registry
 * serves: only the members WelmeRix calls, handing on to javax.imageio.ImageIO.
 */
package com.sun.image.codec.jpeg;

import java.io.InputStream;
import java.io.OutputStream;

public class JPEGCodec {

  public static JPEGImageDecoder createJPEGDecoder(InputStream in) {
    return new JPEGImageDecoder(in);
  }

  public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
    return new JPEGImageEncoder(out);
  }
}
