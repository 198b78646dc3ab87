package welmerix.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import welmerix.model.SlideSettings;
import welmerix.view.AlbumIconView;
import welmerix.view.WelmeRixView;

public class AlbumTransferHandler
	extends TransferHandler {

  /**
   * Import the data to the component.
   * @param c JComponent
   * @param t Transferable
   * @return true if successful, false otherwise.
   */
  public boolean importData(JComponent c, Transferable t) {

    // Drops are accepted only on a WelmeRixView; anything else is refused before the flavour is
    // read.
    if (!(c instanceof WelmeRixView)) {
      return false;
    }
    WelmeRixView pvv = (WelmeRixView)c;

    try {
      Object obj = t.getTransferData(AlbumTransfer.FLAVOUR);
      if (!(obj instanceof AlbumTransfer)) {
        return false;
      }
      AlbumTransfer at = (AlbumTransfer)obj;

      // Don't drop on myself. 
      if (c.equals(at.getSource())) {
        return false;
      }

      // The source is assumed to be an AlbumIconView, as createTransferable only builds transfers
      // for those; any other type throws here and is caught below.
      AlbumIconView aiv = (AlbumIconView)at.getSource();

      SlideSettings ss = pvv.getWelmeRixModel().getSlideSettings();
      // Each new album starts its slideshow at the first photo.
      ss.setIndex(0);
      int total = 0;
      List photos = aiv.getAlbumModel().getPhotos();

      // An album with no photo list counts as zero photos rather than failing.
      if (photos == null) {
        total = 0;
      } else {
        total = photos.size();
      }
      ss.setTotal(total);
      ss.setSlide(aiv.getAlbumModel().getName());
      // Setting the settings back notifies observers with SETTINGS_CHANGED, which is what triggers
      // the image reload.
      pvv.getWelmeRixModel().setSlideSettings(ss);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Determined if the import is possible.
   * @param c JComponent
   * @param transferFlavors DataFlavor[]
   * @return true if import is possble, false otherwise.
   */
  public boolean canImport(JComponent c, DataFlavor[] transferFlavors) {

    // Only WelmeRixView targets are accepted, as in importData.
    if (!(c instanceof WelmeRixView)) {
      return false;
    }
    for (int i = 0; i < transferFlavors.length; i++) {
      if (transferFlavors[i].equals(AlbumTransfer.FLAVOUR)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Report what actions are available.
   * @param c JComponent
   * @return int <br>
   *         NONE <br>
   *         COPY <br>
   *         MOVE <br>
   *         COPY_OR_MOVE <br>
   *         LINK <br>
   */
  public int getSourceActions(JComponent c) {

    if (!(c instanceof AlbumIconView)) {
      return NONE;
    }
    return (TransferHandler.COPY_OR_MOVE);
  }
  
  /**
   * Create a transferable based onthe component.
   * @param c JComponent
   * @return Transferable
   */
  protected Transferable createTransferable(JComponent c) {

    // Returning null tells Swing there is nothing to drag from other components.
    if (!(c instanceof AlbumIconView)) {
      return null;
    }
    return new AlbumTransfer(c);
  }

  /**
   * The export is done.
   * @param source JComponent
   * @param t Transferable
   * @param action int
   */
  protected void exportDone(JComponent source, Transferable t, int action) {
  }
}
