package welmerix;

import javax.swing.JFrame;

import welmerix.view.AbstractDisplayerView;

/**
 * A window showing a WelmeRix in its view; the control bar's buttons act on that WelmeRix.
 */
public abstract class AbstractViewer extends JFrame {

  public AbstractViewer(String title) {
    super(title);
  }

  /**
   * The control-bar actions look up the view's model on every call, so they act on whichever
   * WelmeRix the view holds at that moment.
   */
  public abstract AbstractDisplayerView getView();

  public void prevSlide() {
    getView().getWelmeRixModel().prevSlide();
  }

  public void nextSlide() {
    getView().getWelmeRixModel().nextSlide();
  }

  public void play() {
    getView().getWelmeRixModel().play();
  }

  public void pause() {
    getView().getWelmeRixModel().pause();
  }

}
