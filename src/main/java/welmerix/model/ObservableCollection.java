/*
 * Keeps objects in a Vector and tells observers after each add, remove, clear or addAll, passing
 * no argument.
 */
package welmerix.model;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

public class ObservableCollection
	extends Observable {

  private List list = new Vector();
  
  /**
   * Returns the live list iterator, so removal through it skips notification.
   */
  public Iterator iterator() {
    return list.iterator();
  }
  
  public void clear() {
    list.clear();
    setChanged();
    notifyObservers();
  }
  
  public void notifyChange() {
  	setChanged();
  	notifyObservers();  
  }
  
  public void notifyChildrenObservers() {
    // No setChanged is called on the children, so by Observable's rules only those already marked
    // changed actually notify.
    Iterator i = list.iterator();
    while (i.hasNext()) {
      Object obj = i.next(); 
      if (obj instanceof Observable) {
        Observable obs = (Observable) obj;
        obs.notifyObservers();
      }
    }
  }
  
  public void addAll(ObservableCollection col) {
    Iterator i = col.iterator();
    
    while (i.hasNext()) {
      Object e = i.next();
      list.add(e);
    }
    
    // Notifies once for the whole batch, even when col was empty.
    setChanged();
    notifyObservers();
  }
  
  public int size() {
    return list.size();  
  }

  public void remove(Object obj) {
  	list.remove(obj);
  	setChanged();
  	notifyObservers();
  }
    
  public void add(Object obj) {
  	list.add(obj);
  	setChanged();
  	notifyObservers();
  }
    	
}
