/*
 * Holds an image for a model and acts as the asynchronous XML-RPC callback that fills it. A
 * successful reply, expected to be a byte array, is turned into an image and observers are
 * notified with no argument. An error is logged and its stack trace printed. All of these methods
 * are synchronized on the model.
 */
package welmerix.model;

import java.awt.Image;
import java.net.URL;

import org.apache.xmlrpc.AsyncCallback;

import welmerix.Log;
import welmerix.util.ImageUtils;

public abstract class ImageModel 
	extends DomainModel
	implements AsyncCallback {

	private Image image = null;
  
	/**
	 * Constructor for ImageModel.
	 */
	public ImageModel() {
		this(null);
	}

	/**
	 * Constructor for ImageModel.
	 */
	public ImageModel(Image img) {
		image = img;
	}

	public synchronized Image getImage() {
		return image;
	}

	public synchronized void setImage(Image image) {
		this.image = image;
	}
  
  public synchronized void handleResult(Object result, URL url, String method) {
    byte[] img = (byte[]) result;
    this.image = ImageUtils.getImage(img);

    setChanged();
    notifyObservers();
    
  }
  
  public synchronized void handleError(Exception exception, URL url, String method) {
    Log.debug("Error loading image Master url: " + url.toString() + " Exception: " + exception);
    exception.printStackTrace();  
  }

}
