package welmerix.view;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.TransferHandler;

import welmerix.Log;
import welmerix.Registry;
import welmerix.dnd.AlbumTransferHandler;
import welmerix.model.WelmeRixModel;
import welmerix.model.SlideSettings;
import welmerix.util.ImageUtils;

/**
 * Icon for one WelmeRix. It shows the current image with its border, a label for the album and
 * play state, and accepts dropped albums.
 */
public class WelmeRixView extends IconView implements DropTargetListener {
    private WelmeRixModel welmeRixModel = null;

    /**
     * Shared by every instance and loaded only once, by the first view built. It stays null if
     * loading fails.
     */
    public static Image emptyImage = null;

    private final static int WIDTH = 150;
    private final static int HEIGHT = 150;

    public WelmeRixView(WelmeRixModel pview, WelmeRixPanel pvp) {
	super(pvp);

	welmeRixModel = pview;
	welmeRixModel.addObserver(this);

	installDnD();
	installListener();

	initEmptyImage();

        setPreferredSize(new Dimension(WIDTH, HEIGHT));
        
    }

    protected void doRefresh() {
	SlideSettings ss = welmeRixModel.getSlideSettings();
	
	// A total of zero means no album, so the index and speed are not shown.
	if(ss.getTotal() == 0) {
	    setToolTipText("No album is showing here.");
	} else {
	    String tipText = welmeRixModel.getName() + " (Album: " + ss.getSlide() + " " +
		(ss.getIndex()+1) + " of " + ss.getTotal() + ")";

	    // Every play state other than PAUSE is treated as playing.
	    if(ss.getPlayState() == SlideSettings.PAUSE) {
		tipText += " [Paused]";
	    } else {
		tipText += " [Playing, refreshing every " + ss.getSpeed() + " seconds ]";
	    }
	    setToolTipText(tipText);
	}
    }

    
    protected void installListener() {
	addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // The source is always this view, since the listener is added only here. Clicking the
		    // icon loads its model into the preview.
		    WelmeRixView pvv = (WelmeRixView)e.getSource();
		    Registry.getMainApplication().getPreview().setWelmeRixModel(pvv.getWelmeRixModel());
		}
	    });
	
    }
    
    // The empty image is stored in the class, there is one shared
    // instance of it
    protected void initEmptyImage() {
	if(emptyImage == null) {
	    URL url = WelmeRixView.class.getResource("/welmerix/images/empty.jpg");
	    try {
		Log.debug("Loading empty image: " + url);
		Image fullSize = ImageUtils.getImage(url);
		// The image is scaled to fit the icon frame, the same size getIconImage uses.
		emptyImage = ImageUtils.getBufferedImageInFrame(ImageUtils.getBufferedImage(fullSize, this),
							    DEFAULT_WIDTH, DEFAULT_HEIGHT, this);
	    } catch(Exception e) {
		e.printStackTrace();
	    }
	}
    }

    protected void installDnD() {
        setDropTarget(new DropTarget(this, this));
        setTransferHandler(new AlbumTransferHandler());
    }

    public WelmeRixModel getWelmeRixModel() {
	return welmeRixModel;
    }

    public void setWelmeRixModel(WelmeRixModel model) {
	welmeRixModel = model;
    }

    protected Image getIconImage() {
	// get image
	Image img = welmeRixModel.getImageModel().getImage();
	// Falls back to the shared empty image when there is no image or scaling fails. That image may
	// itself be null.
	if(img == null) {
	    return emptyImage;
	} else {
	    try {
		// fit the image into the icon frame
		return ImageUtils.getBufferedImageInFrame(ImageUtils.getBufferedImage(img, this),
							  DEFAULT_WIDTH, DEFAULT_HEIGHT, this); 
	    } catch (Exception e) {
		e.printStackTrace();
		return emptyImage;
	    }
	}
    }

    protected String getIconLabel() {
	String name = null;

	// load name
	name = welmeRixModel.getName();

	// album name in brackets after name
	String aname = null;

    	SlideSettings ss = welmeRixModel.getSlideSettings();

	// An empty slide name means no album, giving a two-line label with no index or state.
	if(ss.getSlide().equals("")) {
	    aname = "No Album";
	    String[] lbls = new String[] { name, aname };
	    
	    return getMultiLineLabel(lbls);
	}

 	aname =  "" + ss.getSlide();

	// picture number - total
	String pic = " [" + (ss.getIndex()+1) + "/" +  ss.getTotal() + "]";
	aname += pic;

	String state = null;
	if(ss.getPlayState() == SlideSettings.PAUSE) {
	    state = "- Paused -";
	} else {
	    state = "- Playing -";
	}
	
	String[] lbls = new String[] { name, aname, state };


	return getMultiLineLabel(lbls);
    }

    public void dragEnter(DropTargetDragEvent dtde) {
    }

    public void dragOver(DropTargetDragEvent dtde) {
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    /**
     * Drops bypass the drag callbacks and go straight to the album transfer handler; the drag
     * source is told whether the album was taken.
     */
    public void drop(DropTargetDropEvent dtde) {
        dtde.acceptDrop(dtde.getDropAction());
        TransferHandler th = getTransferHandler();
        dtde.dropComplete(th.importData(this, dtde.getTransferable()));

    }

    public void dragExit(DropTargetEvent dte) {
    }
    
    /**
     * Refreshing stops while the full-screen display is active.
     */
    protected boolean needRefresh() {
	return !Registry.getMainApplication().isDisplayActive();
    }
    
    protected Image postProcessIcon(Image img) {
	// The cast requires getIconImage to return a BufferedImage. The border is drawn onto a copy,
	// as the empty image is shared by every view.
	BufferedImage bi = (BufferedImage)img;
	bi = new BufferedImage(bi.getColorModel(), bi.copyData(null), bi.isAlphaPremultiplied(), null);
	ImageUtils.drawBorder(welmeRixModel, bi);
	return bi;
    }

}
