package welmerix.model;

import java.net.InetAddress;
import java.util.Observable;
import java.util.Observer;

import welmerix.Registry;
import welmerix.RemoteUpdateController;

/**
 * Models domain data and notifies any interested parties of changes to the
 * underlying model. The best way to think of this is to consider the classes
 * _View and _Views as having this model stored within them. In this 
 * situation the model serves a logical function with logical operations
 * and the View class and subclasses are will get notified of the changes to
 * the underlying model and reflect that in how they display the data.
 * 
 */
public class WelmeRixModel extends NameModel implements Observer {
  public final static String IMAGE_CHANGED = "image_changed";
  public final static String SETTINGS_CHANGED = "settings_changed";

  private InetAddress inetAddress = null;
  private AlbumModel album = null;
  private SlideSettings slideSettings = null;
  private WelmeRixImageModel imageModel = null;
  private RemoteUpdateController remoteController = null;

  /**
   * Constructor for WelmeRixModel.
   */
  public WelmeRixModel(final String name, 
                        final InetAddress address,
                        final AlbumModel album) {
    // The SlideSettings must exist before the image model, which reads it when notified.
    super(name);
    inetAddress = address;
    this.album = album;
    slideSettings = new SlideSettings();
    imageModel = new WelmeRixImageModel(this);
    remoteController = new RemoteUpdateController(this);
  }

  public void nextSlide() {
    // Wraps to 0 after the last photo, so with a total of 5, index 4 goes to 0; a total of 0
    // throws ArithmeticException.
    slideSettings.setIndex( (slideSettings.getIndex() + 1)
                           % slideSettings.getTotal());
    setSlideSettings(slideSettings);
  }

  public void prevSlide() {
     if (slideSettings.getIndex() == 0 ) {
       // Going back from the first photo wraps to the last, total - 1; with a total of 0 this
       // gives -1.
       slideSettings.setIndex(slideSettings.getTotal() - 1);
     } else {
			slideSettings.setIndex( (slideSettings.getIndex() - 1) % slideSettings
					.getTotal()); 
     }
    setSlideSettings(slideSettings);
  }

	public void play() {
		slideSettings.setPlayState(SlideSettings.PLAY);
		setSlideSettings(slideSettings);
	}
	
	public void pause(){
		slideSettings.setPlayState(SlideSettings.PAUSE);
		setSlideSettings(slideSettings);
	}

  public InetAddress getInetAddress() {
    return inetAddress;
  }

  public void setInetAddress(InetAddress address) {
    this.inetAddress = address;
  }

  public AlbumModel getAlbum() {
    return album;
  }

  public void setAlbum(AlbumModel model) {
    this.album = model;
  }

  public SlideSettings getSlideSettings() {
    return slideSettings;
  }

  public void setSlideSettings(SlideSettings slideSettings) {
    this.slideSettings = slideSettings;
    // Every settings change notifies observers with SETTINGS_CHANGED, even when the same object is
    // passed back in.
    setChanged();
    notifyObservers(SETTINGS_CHANGED);
  }

  public WelmeRixImageModel getImageModel() {
    return imageModel;
  }

  public void setImageModel(WelmeRixImageModel imageModel) {
    this.imageModel = imageModel;
  }
  
  /**
   * Passes notifications from observed objects on to this model's observers.
   */
  public void update(Observable observable, Object value) {
    // Notifications from the image model are passed on unchanged to this model's observers.
    setChanged();
    notifyObservers(value);
  }
  
  public void updateRemote() {
    Registry.getClient().updateWelmeRixModel(this);
  }

}
