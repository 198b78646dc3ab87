package welmerix.model;

import java.awt.Image;
import java.util.Observable;
import java.util.Observer;

import welmerix.Registry;
import welmerix.server.WelmeRixClient;

public class WelmeRixImageModel
	extends ImageModel
	implements Observer {

  private Image image = null;
  private String currSlide = null;
  private int currIndex = 0;
  
	/**
	 * Constructor for WelmeRixImageModel.
	 */
	public WelmeRixImageModel(WelmeRixModel dmodel) {
		super();
		// Two-way observation: settings changes reach this model, and image changes are passed
		// back to the WelmeRixModel's observers.
		dmodel.addObserver(this);
		addObserver(dmodel);
	}

	public void update(Observable observable, Object value) {
		// Plain notifications without an argument, such as image updates, are ignored.
		if (value == null) { return; }
    
		if (value.equals(WelmeRixModel.SETTINGS_CHANGED)) {
			WelmeRixModel dm = (WelmeRixModel) observable;
      String newSlide = dm.getSlideSettings().getSlide();      
      int newIndex = dm.getSlideSettings().getIndex();
			if (needToRenewImage(newSlide, newIndex)) {
        currSlide = newSlide;
        currIndex = newIndex;
        WelmeRixClient client = Registry.getClient();
        // The request is asynchronous; handleResult later replaces the image and notifies
        // observers.
        client.getPhotoFromMaster(dm.getSlideSettings(), this);
			}
		}
	}

	private boolean needToRenewImage(String newSlide, int newIndex) {

    if (newSlide == null) return false;

		if (currSlide == null && newSlide != null) {
			return true;
		}
		// A new image is needed only when the slide or the index has changed.
		return !(currSlide.equals(newSlide) && newIndex == currIndex);
	}

}
