/*
 * Wraps a Swing component as drag-and-drop data under one JVM-local object flavour. The transfer
 * data handed out is this object itself, so a receiver reads the dragged component back through
 * getSource.
 */
package welmerix.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;

/**
 * This Transferable can transfer an AlbumIconView.
 */
public class AlbumTransfer implements Transferable {

  public static DataFlavor FLAVOUR;
  static {
    try {
      // The JVM-local MIME type limits the flavour to drags within the same Java virtual machine,
      // where the object is handed over without serialization.
      FLAVOUR = new DataFlavor(
        DataFlavor.javaJVMLocalObjectMimeType);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected JComponent source;

  public AlbumTransfer(JComponent src) {
    source = src;
  }

  // Implementation of the Transferable interface	
  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] { FLAVOUR };
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return FLAVOUR.equals(flavor);
  }

  public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException, IOException {
    // Only the single FLAVOUR is accepted; any other flavour ends in UnsupportedFlavorException.
    if (isDataFlavorSupported(flavor))
      return this;

    throw new UnsupportedFlavorException(flavor);
  }

  public JComponent getSource() {
    return source;
  }

  /**
   * Sets new value for source.
   * @param component
   */
  public void setSource(JComponent component) {
    source = component;
  }

}
