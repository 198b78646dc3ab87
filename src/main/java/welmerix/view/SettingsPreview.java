/*
 * Swing panel that previews a border over an image fitted into a fixed 160x128 frame. The
 * constructor scales the image once, and each paint draws that copy and then overlays a border
 * built from the current values of two sliders and a button's background colour. stateChanged only
 * repaints, so slider moves refresh the preview when this panel is registered as their listener.
 */
package welmerix.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import welmerix.util.ImageUtils;

public class SettingsPreview extends JPanel implements ChangeListener {
   
    private BufferedImage image = null;
    private JSlider borderSlider = null;
    private JSlider transSlider = null;
    private JButton colorButton = null;
    private BufferedImage origImage = null;
    
    
    /**
     * Bounds the fitted copy, and sets the exact size of the blank fallback frame.
     */
    private final static int PREVIEW_WIDTH = 160;
    private final static int PREVIEW_HEIGHT = 128;
    
    
    public SettingsPreview(Image img, JSlider bs, JSlider ts, JButton cbut) {
        borderSlider = bs;
        transSlider = ts;
        colorButton = cbut;
        
        try {
            image = ImageUtils.getBufferedImageInFrame(
            ImageUtils.getBufferedImage(img, this),
            PREVIEW_WIDTH,
            PREVIEW_HEIGHT, this);
            
            
            
            
            
        } catch (Exception e) {
            e.printStackTrace();
            // No image yet (or a bad one): the border is previewed on a blank frame.
            image = new BufferedImage(PREVIEW_WIDTH, PREVIEW_HEIGHT, BufferedImage.TYPE_INT_RGB);
        }
        
        // Preferred size follows the fitted image, or 160x128 when the fallback was used.
        setPreferredSize(new Dimension(image.getWidth(),
                                       image.getHeight()));
    }
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        
        image.createGraphics();     
        g2.drawImage(image, 0, 0, this);
        
        // The transparency slider is scaled down by ten, so a value of 7 gives 0.7f; all values
        // are read at paint time, not cached.
        ImageUtils.drawBorderRatio(g2, 
                                   transSlider.getValue()/10.0f, 
                                   borderSlider.getValue(),
                                   image.getWidth(), image.getHeight(), colorButton.getBackground());
        
    }
    
    @Override
    public void stateChanged(ChangeEvent e) {
        repaint();
        
    }
    
   
}
