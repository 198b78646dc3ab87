/*
 * Builds an AlbumIconView for each AlbumModel in the collection and unhooks views when they are
 * discarded.
 */
package welmerix.view;

import welmerix.model.AlbumCollection;
import welmerix.model.AlbumModel;

public class AlbumPanel extends IconPanel
{
    public AlbumPanel(AlbumCollection ac)
    {
        super(ac);
    }

    public Object getViewFromModel(Object model, IconPanel ipanel)
    {
        AlbumIconView aiv = new AlbumIconView((AlbumModel)model,(AlbumPanel)ipanel);
        return aiv;
    }

    public void removeView(Object m)
    {
        AlbumIconView aiv = (AlbumIconView)m;

        // Without this step the model would keep notifying the discarded icon.
        aiv.getAlbumModel().deleteObserver(aiv);
    }
}
