package welmerix;

import java.util.Observable;
import java.util.Observer;

import welmerix.model.SlideSettings;
import welmerix.model.WelmeRixModel;

/**
 * Sends the slide settings of another WelmeRix, when they are changed on this program, to that
 * WelmeRix (main.update).
 */
public class RemoteUpdateController implements Observer {

  private WelmeRixModel model = null;

  /**
   * Local changes keep the model's settings object; the master's poll sets a new one, which holds
   * what the remote WelmeRix has already.
   */
  private SlideSettings lastSettings = null;

  /** The settings the remote WelmeRix is known to hold. */
  private Object lastSent = null;

  public RemoteUpdateController(WelmeRixModel model) {
    this.model = model;
    // Taken now, so the first notification that keeps this object counts as a local change; with
    // lastSent still null, it is always sent.
    lastSettings = model.getSlideSettings();
    model.addObserver(this);
  }

  public void update(Observable observable, Object value) {
    // This WelmeRix's own settings are not sent: its main.update would set them again.
    if (model == Registry.getMainApplication().getThisWelmeRixModel()) {
      return;
    }
    SlideSettings ss = model.getSlideSettings();
    Object settings = ss.toHashtable();
    // A new settings object came from the remote; a photo arriving notifies with settings sent.
    boolean changedHere = ss == lastSettings && !settings.equals(lastSent);
    // Both are recorded even when nothing is sent, so the next notification is compared with what
    // the remote holds now.
    lastSettings = ss;
    lastSent = settings;
    if (changedHere) {
      Registry.getClient().updateRemoteWelmeRix(model);
    }
  }

}
