/*
 * Writes each debug message to standard output as its own line.
 */
package welmerix;

public class Log {

  public static void debug(String msg) {
    System.out.println(msg);
  }

}
