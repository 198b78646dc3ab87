package welmerix.view;

import java.awt.Image;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

import welmerix.Log;

/**
 * Abstract class to represent an item in an icon panel.
 * The class is abstract that forces the author to provide
 * an image and a label.
 */

public abstract class IconView extends JToggleButton implements Observer
{
    public static final int DEFAULT_WIDTH = 100;
    public static final int DEFAULT_HEIGHT = 100;

    private ImageIcon icon = null;

    private IconPanel iconPanel = null;

    /**
     * Constructor requires that an IconPanel be passed in
     */

    public IconView(IconPanel ipanel)
    {
        this.iconPanel = ipanel;

        setHorizontalAlignment(CENTER);
    }

    /**
     * Overrides update to refresh the image if something in
     * the model changes that effects the image.
     */

    public void update(Observable o, Object arg)
    {
        refresh();
    }

    /**
     * Abstract method to get the image that will be on the icon
     *
     * @return Image
     */

    protected abstract Image getIconImage();

    /**
     * Abstract method to get the label that will be on the icon
     */

    protected abstract String getIconLabel();

    /**
     * Hook for subclasses, called at the end of a refresh
     */

    protected void doRefresh()
    {
    }

    /**
     * Override to not refresh
     */

    protected abstract boolean needRefresh();


    /**
     * Override to post process the icon
     */

    protected Image postProcessIcon(Image img)
    {
        return img;
    }

    /**
     * Refresh the image
     */

    public void refresh()
    {
        // When the subclass declines, the icon, label and tooltip all stay as they were.
        if (!needRefresh())
            return;

        try {

            Image img = getIconImage();

            // A null image keeps the previous icon instead of clearing it.
            if (img!=null) {

                icon = new ImageIcon(postProcessIcon(img));
                setIcon(icon);

            }

        } catch (Exception e)
        {
            // Image errors are only logged so the label still gets updated.
            Log.debug(e.toString());
        }

        setText(getIconLabel());

        setVerticalTextPosition(BOTTOM);
        setHorizontalTextPosition(CENTER);

        doRefresh();

        this.repaint();
        iconPanel.repaint();
    }

    /**
     * Little handy method to get a multi-line label
     *
     * @param lines a <code>String[]</code> lines to display
     * @return <code>String</code> that is fed to the icon
     */

    protected String getMultiLineLabel(String[] lines)
    {
        StringBuffer rtn = new StringBuffer();

        // Wrapping in html lets Swing render the br tags as line breaks; the lines are not
        // escaped.
        rtn.append("<html>");

        /** Create the html text */

        for (int i=0;i<lines.length;i++)
        {
            rtn.append(lines[i]);

            if (i!=lines.length-1)
                rtn.append("<br>");

        }

        rtn.append("</html>");

        return rtn.toString();
    }
}
