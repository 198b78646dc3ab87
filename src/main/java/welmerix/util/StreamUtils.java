package welmerix.util;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

  /**
   * Reads the whole stream and closes it.
   */
  public static byte[] getBytesFromStream(InputStream in) throws IOException {
    try {
      // The stream is closed even when reading throws.
      return in.readAllBytes();
    } finally {
      in.close();
    }
  }

}
