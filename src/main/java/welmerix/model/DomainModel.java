/*
 * Adds forceNotifyObservers, which marks the model changed and notifies every observer with no
 * argument.
 */
package welmerix.model;

import java.util.Observable;

public class DomainModel
	extends Observable {

  /**
   * Constructor for DomainModel.
   */
  public DomainModel() {
  	super();
  }
  
  public void forceNotifyObservers() {
    setChanged();
    notifyObservers();
  }

}
