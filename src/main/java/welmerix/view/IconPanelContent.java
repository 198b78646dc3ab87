package welmerix.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import welmerix.model.ObservableCollection;

/**
 * A component for a list of icons
 */

public class IconPanelContent extends JPanel implements javax.swing.event.ChangeListener, java.util.Observer
{
    public static int FIT_WIDTH = 0;
    public static int FIT_HEIGHT = 1;

    private int mode = FIT_WIDTH;

    /** Holds the list of models */

    private ObservableCollection models = null;

    /** Holds the list of views */

    private List views = null;

    /** A generic pointer so that this panel can create a view and remove a view */

    private IconPanel panel = null;

    /** What icon is selected */

    private ButtonGroup buttonGroup = new ButtonGroup();

    public void selectFirst()
    {
        select(0);
    }

    public void select(int n)
    {
        int sel = n;

        if (views==null)
        {
            return;
        }

        if (views.size()==0)
        {
            return;
        }

        // Out-of-range indexes wrap to the first item, which happens when the list shrinks.
        if (sel>=views.size()) {
            sel = 0;
        }

        IconView iv = (IconView)views.get(sel);

        if (iv==null) {
            return;
        }

        // Selects by simulating a click, so the icon's action listeners fire too.
        iv.doClick();
    }

    /**
     * Constructor requires a list passed in
     */

    public IconPanelContent(IconPanel panel, ObservableCollection models)
    {
        this.panel = panel;
        this.models = models;

        views = new Vector();

        FlowLayout layout = new FlowLayout();
        layout.setAlignment(FlowLayout.LEFT);

        setLayout(layout);

        models.addObserver(this);

        refresh();
    }

    /**
     * Refresh
     */

    public void refresh()
    {
        int ctr = 0;

        // Defaults to the first item when nothing was selected.
        int lastSelected = 0;

        /** Delete what is currently visible */

        IconView sampleIcon = null;

        for (Iterator iter = views.iterator() ; iter.hasNext();)
        {
            IconView iv = (IconView)iter.next();

            /** Remember which was selected */

            if (iv.isSelected())
                lastSelected = ctr;

            // Lets the panel detach each old view from its model before the views are dropped.
            panel.removeView(iv);
            buttonGroup.remove(iv);

            ctr++;
        }

        views.clear();

        this.removeAll();

        /** Re-create the panel */

        boolean isFirst = true;
        boolean isSecond = false;

        // Views are rebuilt from the models in order, so view index matches model index.
        for (Iterator iter = models.iterator(); iter.hasNext();)
        {
            IconView icon = (IconView)panel.getViewFromModel(iter.next(),panel);
            views.add(icon);

            if (isFirst) {
                add(panel.decorateFirstView(icon));

                isFirst = false;
                isSecond = true;
            } else if (isSecond) {
                add(panel.decorateSecondView(icon));

                isSecond = false;
            } else {
                add(icon);
            }

            // Sharing one ButtonGroup keeps at most one icon selected.
            buttonGroup.add(icon);

            icon.refresh();

            sampleIcon = icon;
        }

        // make a selection

        select(lastSelected);

        /** Set a new preferred size for the panel size to restrict the width */

        int width = IconView.DEFAULT_WIDTH;
        // Estimate of 80 pixels per model, used before any icon exists.
        int height = 80*models.size();   // estimate from the number of models

        // Sized from the preferred sizes, as nothing has been laid out yet: the flow layout puts
        // each added view, decorated or not, in a row of its own below a gap.
        if (sampleIcon!=null) {
            width = sampleIcon.getPreferredSize().width;
            height = 20; // padding for scrollbars
            Component[] rows = getComponents();
            for (int i=0; i<rows.length; i++)
                height += rows[i].getPreferredSize().height+((FlowLayout)getLayout()).getVgap();
        }

        setPreferredSize(new Dimension(width,height));
    }

    /**
     * Viewport changes are ignored
     */

    public void stateChanged(ChangeEvent e)
    {
    }


    /**
     * Catch change in model to re-create the panel
     */

    public void update(Observable o, Object arg)
    {
        refresh();
    }
}
