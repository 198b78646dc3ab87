/*
 * Holds WelmeRix models; synchronized add and remove each notify the collection's observers once.
 */
package welmerix.model;

public class WelmeRixCollection
	extends ObservableCollection {

  /**
   * Constructor for WelmeRixCollection.
   */
  public WelmeRixCollection() {
    super();
  }
  
  public synchronized void removeWelmeRix(WelmeRixModel pvm) {
    remove(pvm);
  }
  
  public synchronized void addWelmeRix(WelmeRixModel pvm) {
    add(pvm);
  }

}
