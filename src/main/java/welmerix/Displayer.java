/*
 * Shows one WelmeRixModel through a DisplayerView in a borderless frame as large as the screen,
 * and the inherited slide controls reach that model through getView.
 */
package welmerix;

import java.awt.Toolkit;

import welmerix.model.WelmeRixModel;
import welmerix.view.AbstractDisplayerView;
import welmerix.view.DisplayerView;

/**
 * The full-screen window showing this WelmeRix's photo.
 */
public class Displayer extends AbstractViewer {

  private DisplayerView view = null;

  public Displayer(WelmeRixModel pvm) {
    super("WelmeRix");
    setUndecorated(true);
    view = new DisplayerView(pvm, this);
    getContentPane().add(view);
    setSize(Toolkit.getDefaultToolkit().getScreenSize());
  }

  public AbstractDisplayerView getView() {
    return view;
  }

}
