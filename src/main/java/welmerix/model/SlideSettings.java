/*
 * Holds the state of one slide show: the slide name, the current index out of a total, speed,
 * border colour and width, transparency and play state. The settings travel as a Hashtable keyed
 * by the string constants below. toHashtable writes that Hashtable, and the Hashtable constructor
 * reads it back, keeping each default for any key that is absent. equals gives value comparison
 * and toString a one-line debug form.
 */
package welmerix.model;

import java.awt.Color;
import java.util.Hashtable;

public class SlideSettings {
  /**
   * These strings are the Hashtable keys; both toHashtable and the Hashtable constructor depend on
   * them staying identical.
   */
  public static final String SLIDE = "slide";
  public static final String INDEX = "index";
  public static final String TOTAL = "total";
  public static final String SPEED = "speed";
  public static final String TRANSPARENCY = "transparency";
  public static final String PLAY_STATE = "state";

  /**
   * Border colour travels as three separate integer channels rather than as one Color object.
   */
  public static final String BORDER_RED = "borderRed";
  public static final String BORDER_GREEN = "borderGreen";
  public static final String BORDER_BLUE = "borderBlue";
  
  public static final String BORDER = "border";

  /**
   * Play state values; toString prints pause for any value other than PLAY.
   */
  public static final int PLAY = 0;
  public static final int PAUSE = 1;

  /**
   * These defaults are kept by the no-argument constructor. The Hashtable constructor also keeps
   * them for absent keys, except slide, which it always overwrites.
   */
  private String slide = "";
  private int index = 0;
  private int total = 0;
  private int speed = 15;
  private Color borderColor = Color.BLACK;
  private int border = 0;
  private int playState = PAUSE;
  private int transparency = 10;

  public SlideSettings() {
  }
  
  /**
   * Compares every field except transparency, so settings differing only there are equal.
   */
  public boolean equals(SlideSettings ss) {
    if (!ss.getSlide().equals(slide)) return false;
    if (ss.getIndex() != index) return false;
    if (ss.getTotal() != total) return false;
    if (ss.getSpeed() != speed) return false;
    if (!ss.getBorderColor().equals(borderColor)) return false;
    if (ss.getBorder() != border) return false;
    if (ss.getPlayState() != playState) return false;
    
    return true;
  }
  
  public boolean equals(Object ss) {
    return equals((SlideSettings) ss);
  }
  
  /**
   * With the defaults this gives
   * :0/0:speed=15:color=:java.awt.Color[r=0,g=0,b=0]:border=0:trans=10:playState=pause, the
   * leading colon coming from the empty slide name.
   */
  public String toString() {
   StringBuffer sb = new StringBuffer();
   sb.append(slide);
   sb.append(":");
   sb.append(index);
   sb.append("/");
   sb.append(total);
   sb.append(":");
   sb.append("speed=");
   sb.append(speed);
   sb.append(":");
   sb.append("color=");
   
   if (borderColor != null) {
   	sb.append(":");
   	sb.append(borderColor.toString());
   }
   sb.append(":");
   sb.append("border=");
   sb.append(border);
   sb.append(":");
   sb.append("trans=");
   sb.append(transparency);
   sb.append(":");
   sb.append("playState=");
   if (playState == PLAY) {
    sb.append("play");  
   } else {
   	sb.append("pause");
   }
    return sb.toString();
  }

  /**
   * Integer values are cast directly, so each present value must be an Integer; a missing key
   * leaves that field at its default.
   */
  public SlideSettings(Hashtable def) {
    // slide is taken as given, so it becomes null when the key is absent.
    slide = (String) def.get(SlideSettings.SLIDE);
    Integer val = (Integer) def.get(SlideSettings.INDEX);
    if (val != null) {
      index = val.intValue();
    }

    val = (Integer) def.get(SlideSettings.TOTAL);
    if (val != null) {
      total = val.intValue();
    }

    val = (Integer) def.get(SlideSettings.SPEED);
    if (val != null) {
      speed = val.intValue();
    }

    Integer r = (Integer) def.get(BORDER_RED);
    Integer g = (Integer) def.get(BORDER_GREEN);
    Integer b = (Integer) def.get(BORDER_BLUE);

    // The colour is replaced only when all three channels are present. For example, red 255, green
    // 0 and blue 0 give pure red, while a missing blue keeps black.
    if (r != null && g != null && b != null ) {
      borderColor = new Color(r.intValue(), g.intValue(), b.intValue());
    }
    
    val = (Integer) def.get(BORDER);
    if (val != null) {
      border = val.intValue(); 
    }
    
    val = (Integer) def.get(SlideSettings.PLAY_STATE);
    if (val != null) {
      playState = val.intValue();  
    }
    
    val = (Integer) def.get(SlideSettings.TRANSPARENCY);
    if (val != null) {
      transparency = val.intValue(); 
    }

  }

  /**
   * Writes every field, including transparency, as boxed Integers beside the slide string. The
   * result can be passed back to the Hashtable constructor to rebuild the settings.
   */
  public Object toHashtable() {
    Hashtable rtn = new Hashtable();

    rtn.put(SlideSettings.SLIDE, slide);
    rtn.put(SlideSettings.INDEX, new Integer(index));
    rtn.put(SlideSettings.TOTAL, new Integer(total));
    rtn.put(SlideSettings.SPEED, new Integer(speed));
    rtn.put(SlideSettings.BORDER_RED, new Integer(borderColor.getRed()));
    rtn.put(SlideSettings.BORDER_GREEN, new Integer(borderColor.getGreen()));
    rtn.put(SlideSettings.BORDER_BLUE, new Integer(borderColor.getBlue()));
    rtn.put(SlideSettings.BORDER, new Integer(border));
    rtn.put(SlideSettings.PLAY_STATE, new Integer(playState));
    rtn.put(SlideSettings.TRANSPARENCY, new Integer(transparency));
    return rtn;
  }

  /**
   * Returns the border.
   * @return int
   */
  public int getBorder() {
    return border;
  }

  /**
   * Sets the border.
   * @param border The border to set
   */
  public void setBorder(int border) {
    this.border = border;
  }

  /**
   * Returns the borderColor.
   * @return Color
   */
  public Color getBorderColor() {
    return borderColor;
  }

  /**
   * Sets the borderColor.
   * @param borderColor The borderColor to set
   */
  public void setBorderColor(Color borderColor) {
    this.borderColor = borderColor;
  }

  /**
   * Returns the index.
   * @return int
   */
  public int getIndex() {
    return index;
  }

  /**
   * Sets the index.
   * @param index The index to set
   */
  public void setIndex(int index) {
    this.index = index;
  }

  /**
   * Returns the slide.
   * @return String
   */
  public String getSlide() {
    return slide;
  }

  /**
   * Sets the slide.
   * @param slide The slide to set
   */
  public void setSlide(String slide) {
    this.slide = slide;
  }

  /**
   * Returns the total.
   * @return int
   */
  public int getTotal() {
    return total;
  }

  /**
   * Sets the total.
   * @param total The total to set
   */
  public void setTotal(int total) {
    this.total = total;
  }

  public int getSpeed() {
    return speed;
  }

  public void setSpeed(int speed) {
    this.speed = speed;
  }

  /**
   * Returns the playState.
   * @return int
   */
  public int getPlayState() {
    return playState;
  }

  /**
   * Sets the playState.
   * @param playState The playState to set
   */
  public void setPlayState(int playState) {
    this.playState = playState;
  }

  /**
   * Returns the transparency.
   * @return int
   */
  public int getTransparency() {
    return transparency;
  }

  /**
   * Sets the transparency.
   * @param transparency The transparency to set
   */
  public void setTransparency(int transparency) {
    this.transparency = transparency;
  }

}
