package welmerix.view;

import welmerix.AbstractViewer;
import welmerix.Registry;
import welmerix.model.WelmeRixModel;

/**
 * Preview of a single WelmeRix. It uses the preview control bar, which has the settings button
 * but no switch-view button.
 */
public class PreviewView extends AbstractDisplayerView {
    ImageControlBar imgControls = null;
    public PreviewView(WelmeRixModel model, AbstractViewer viewer) {
	super(model, viewer);
    }

    protected ImageControlBar getImageControls(AbstractViewer viewer) {
	// The bar is kept in a field as well as returned to the superclass.
	imgControls = ImageControlBar.getPreviewBar(viewer);
	return imgControls;
    }

    protected boolean needsLabel() {
	return true;
    }

    protected String getNoPicText() {
	return "No album is assigned to this WelmeRix.";
    }

    /**
     * Like the icons, the preview does not refresh while full screen is active.
     */
    protected boolean needRefresh() {
	return !Registry.getMainApplication().isDisplayActive();
    }

}
