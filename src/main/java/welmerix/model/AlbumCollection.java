/*
 * Holds album models; each synchronized add or remove notifies the collection's observers once.
 */
package welmerix.model;

public class AlbumCollection
	extends ObservableCollection {

  /**
   * Constructor for AlbumCollection.
   */
  public AlbumCollection() {
    super();
  }
  
  public synchronized void removeAlbum(AlbumModel am) {
    remove(am);
  }
  
  public synchronized void addAlbum(AlbumModel am) {
    add(am);
  }

}
