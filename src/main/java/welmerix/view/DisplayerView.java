package welmerix.view;

import java.awt.Color;

import welmerix.AbstractViewer;
import welmerix.model.WelmeRixModel;

public class DisplayerView extends AbstractDisplayerView {

    ImageControlBar imgControls = null;

    public DisplayerView(WelmeRixModel pvm, AbstractViewer viewer)
    {
        super(pvm,viewer);
        // Runs after the superclass constructor, so the black background is set after init.
        setBackground(Color.black);
    }

    /**
     * Returns the display control bar for the given viewer
     */

    protected ImageControlBar getImageControls(AbstractViewer view)
    {
        imgControls = ImageControlBar.getDisplayBar(view);

        return imgControls;
    }

    /**
     * Returns whether the screen needs to display the title label
     */

    protected boolean needsLabel()
    {
        return false;
    }

    /**
     * Returns the text to display when no
     * picture is selected
     */

    protected String getNoPicText()
    {
        return "No picture selected.  Switch to WelmeRix Manager to select an Album.";
    }


    /**
     * Returns the color when no picture is
     * selected
     */

    protected Color getNoPicTextColor()
    {
        // White text to stand out on the black background.
        return Color.white;
    }
    /**
     * Returns whether a refresh is required
     */

    protected boolean needRefresh()
    {
        return true;
    }

}
