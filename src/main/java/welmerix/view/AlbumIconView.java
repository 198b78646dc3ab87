/*
 * Shows one album as a toggle-button icon in an AlbumPanel. It observes its AlbumModel, so any
 * change to the album reruns the inherited refresh. That refresh takes from this class the album
 * image, a two-line label with the name and photo count, and the tooltip. Pressing the mouse on
 * the icon starts a copy drag through AlbumTransferHandler.
 */
package welmerix.view;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseEvent;

import javax.swing.TransferHandler;
import javax.swing.event.MouseInputAdapter;

import welmerix.Registry;
import welmerix.dnd.AlbumTransferHandler;
import welmerix.model.AlbumModel;

public class AlbumIconView extends IconView {

    private AlbumModel albumModel = null;

    // something small for an icon!

    private static final int WIDTH = 120;
    private static final int HEIGHT = 100;

    public AlbumIconView(AlbumModel amodel, AlbumPanel apanel)
    {
        super(apanel);

        albumModel = amodel;

        albumModel.addObserver(this);

        installDnD();

        setPreferredSize(new Dimension(WIDTH,HEIGHT));

        refresh();
    }


    protected void installDnD() {
        setTransferHandler(new AlbumTransferHandler());

        DnDStarter starter = new DnDStarter(this);

        addMouseListener(starter);
        addMouseMotionListener(starter);
    }

    static class DnDStarter extends MouseInputAdapter {

        private final AlbumIconView outer;

        DnDStarter(AlbumIconView outer) {
            this.outer = outer;
        }

        public void mousePressed(MouseEvent e) {
            TransferHandler th = outer.getTransferHandler();
            // Each press hands the drag to the handler set in installDnD, so that handler must be
            // installed before these listeners fire.
            th.exportAsDrag(outer, e, TransferHandler.COPY);
        }
    }

    /**
     * Returns the image of the album
     */

    public Image getIconImage()
    {
        Image retImage = albumModel.getImage();

        return retImage;
    }

    /**
     * Returns the album name and its picture count
     */

    public String getIconLabel()
    {
        // An album named Summer with 12 photos gives "<html>Summer<br>(12 pictures)</html>".
        String[] lbl = { albumModel.getName() , "("+albumModel.getPhotos().size()+" pictures)"};

        return getMultiLineLabel(lbl);
    }

    public AlbumModel getAlbumModel() {
        return albumModel;
    }

    public void setAlbumModel(AlbumModel model) {
        this.albumModel = model;
    }

    /**
     * Return whether the view needs to refresh
     */

    protected boolean needRefresh()
    {
        // While the main application's display is active, refreshes are skipped, and the icon,
        // label and tooltip keep their old values.
        return !Registry.getMainApplication().isDisplayActive();
    }


    /**
     * Update the tooltip
     */

    protected void doRefresh()
    {
        String tipText = "Album "+albumModel.getName()+" has " + albumModel.getPhotos().size() +" photos";

        setToolTipText(tipText);
    }


}
