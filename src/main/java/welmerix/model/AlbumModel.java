package welmerix.model;

import java.util.List;

public class AlbumModel
	extends ImageModel {

  /**
   * Stays null until setPhotos is called; callers must handle null.
   */
  private List photos =  null;
  private String name = null;
  
  /**
   * Constructor for AlbumModel.
   */
  public AlbumModel(String name) {
    super();
    this.name = name;
  }
  
  public List getPhotos() {
    return photos;
  }
  
  public void setPhotos(List list) {
    photos = list;
  }
  
  public static AlbumModel getEmptyAlbumModel() {
    // A placeholder album with no photos.
    AlbumModel am = new AlbumModel("(Empty)");
    return am;
  }

  /**
   * Returns the name.
   * @return String
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the name.
   * @param name The name to set
   */
  public void setName(String name) {
    this.name = name;
  }

}
