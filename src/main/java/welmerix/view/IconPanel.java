package welmerix.view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JScrollPane;

import welmerix.model.ObservableCollection;

/**
 * A scroll pane class for the placement of icon views.
 */

public abstract class IconPanel extends JScrollPane
{

    private IconPanelContent content = null;

    /**
     * Default constructor
     */

    public IconPanel()
    {
        this(new ObservableCollection());
    }

    /**
     * Passed in collection constructor
     */

    public IconPanel(ObservableCollection olist)
    {
        // Scrollbars appear only when the content outgrows the viewport.
        super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        content = new IconPanelContent(this,olist);

        setBackground(Color.white);
        setViewportView(content);
        // The content listens for viewport changes, though it currently ignores them.
        this.getViewport().addChangeListener(content);
    }

    /**
     * Select the first item
     */

    public void selectFirst()
    {
        content.selectFirst();
    }

    /**
     * Refresh the panel to resize itself for the new
     * size of the items inside.
     */

    public void refresh()
    {
        content.refresh();

        this.repaint();
    }


    /**
     * Also repaints the content; the null check covers calls made during JScrollPane construction,
     * before content is set.
     */
    public void repaint()
    {
        super.repaint();

        if (content!=null)
            content.repaint();
    }


    /**
     * ****************************************************
     * Abstract methods and their default implementations
     * ****************************************************
     */

    /**
     * Parameterized method to create a view (icon) based
     * on a model to add to the panel.
     *
     * @return a view
     */

    public abstract Object getViewFromModel(Object model, IconPanel ipanel);

    /**
     * Method to remove the view if needed.  This would
     * be necessary if a listener were listening to
     * the view (icon)
     */

    public abstract void removeView(Object iconView);

    /**
     * Decorate the first view that was created
     */

    public Component decorateFirstView(Component c)
    {
        // Default leaves the first view undecorated; the returned component is what gets added to
        // the panel.
        return c;
    }

    /**
     * Decorate the second view that was created
     */

    public Component decorateSecondView(Component c)
    {
        return c;
    }

}
