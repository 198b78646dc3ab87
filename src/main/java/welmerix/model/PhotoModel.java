package welmerix.model;

public class PhotoModel
	extends ImageModel {

  private AlbumModel album =  null;
  /**
   * The name is stored but there is no accessor for it.
   */
  private String name = "(default)";
  
  /**
   * Constructor for PhotoModel.
   */
  public PhotoModel(AlbumModel a, String name) {
    super();
    this.name = name;
    this.album = a;
  }
  
  /**
   * Returns the album.
   * @return AlbumModel
   */
  public AlbumModel getAlbum() {
    return album;
  }

  /**
   * Sets the album.
   * @param album The album to set
   */
  public void setAlbum(AlbumModel album) {
    this.album = album;
  }
}
