/*
 * Loads images from URLs, paths, files or bytes, turns them into opaque buffered copies, scales
 * them to fit a frame and paints translucent borders. Toolkit loading is asynchronous, so
 * getBufferedImage waits on a MediaTracker before copying. getBufferedImageInFrame and
 * getScaledImage both size their output with getScale, which keeps the aspect ratio. The border
 * overloads all end in one drawBorder that fills four non-overlapping strips, and the model-based
 * overload takes width, alpha and colour from the slide settings.
 */
package welmerix.util;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import welmerix.model.WelmeRixModel;
import welmerix.model.SlideSettings;

public class ImageUtils {

    /* Supported formats for images */

    private static String[] supportedFormat = { "jpg", "png" };

    public static Image getImage(URL url) throws Exception
    {
        return Toolkit.getDefaultToolkit().getImage(url);
    }
    
    public static Image getImage(String filename) throws Exception
    {
        return Toolkit.getDefaultToolkit().getImage(filename);
    }

    public static Image getImage(File file) throws Exception
    {
        return Toolkit.getDefaultToolkit().getImage(file.toURL());
    }

    public static Image getImage(byte[] bytes)
    {
        // ImageIO.read decodes synchronously, and it returns null for bytes that no reader
        // recognises; an IOException is printed and also ends in null.
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
        return null;
    }

    /**
     * Returns a buffered image of the given file
     */

    public static BufferedImage getBufferedImage(File file, Component c) throws Exception
    {
        return getBufferedImage(getImage(file), c);
    }

    public static BufferedImage getBufferedImage(Image img, Component c) throws Exception
    {
        /** Wait for the image to finish loading */

        MediaTracker mt = new MediaTracker(c);

        // Toolkit images load in the background and report -1 for width and height until they
        // finish, so this wait has to come before the sizes are read below.
        mt.addImage(img,0);
        mt.waitForID(0);

        /** Construct an image with no transparency on the backbuffer */

        BufferedImage bi = new BufferedImage(img.getWidth(null),img.getHeight(null),BufferedImage.TYPE_INT_RGB);
        // The target is TYPE_INT_RGB, so any alpha in the source is dropped and transparent areas
        // come out opaque.
        Graphics2D biContext = bi.createGraphics();
        biContext.drawImage(img,0,0,null);

        return bi;
    }

    /**
     * Return a buffered image in the given frame
     */

    public static BufferedImage getBufferedImageInFrame(BufferedImage bi, int fwidth, int fheight, Component c) throws Exception
    {
        AffineTransform at = new AffineTransform();
        // The scale fits the whole image inside fwidth by fheight: one side meets the frame and
        // the other is equal or smaller.
        double scale = getScale(bi.getWidth(),bi.getHeight(),fwidth,fheight);

        at.scale(scale,scale);

        BufferedImageOp biop = new AffineTransformOp(at,AffineTransformOp.TYPE_BILINEAR);

        // The target size is truncated to int, so a 333 pixel side at scale 0.5 becomes 166.
        BufferedImage target = new BufferedImage((int)(bi.getWidth()*scale),(int)(bi.getHeight()*scale),BufferedImage.TYPE_INT_RGB);

        Graphics2D writeBuffer = (Graphics2D)target.getGraphics();

        writeBuffer.drawImage(bi,biop,0,0);

        return target;
    }


    private static double getScale(int origWidth, int origHeight, int targetWidth, int targetHeight)
    {
        double imageRatio = ((double)origWidth)/((double)origHeight);
        double paintRatio = ((double)targetWidth)/((double)targetHeight);

        double scale = 1;

        // Picks the limiting side. For an 800x400 image (ratio 2) in a 400x400 frame (ratio 1), 1
        // < 2, so the width decides: 400/800 = 0.5, giving 400x200. A 400x800 image in the same
        // frame is decided by height instead, giving 200x400. Small images get a scale above 1.
        if (paintRatio < imageRatio)
        {
            scale = ((double)targetWidth)/((double)origWidth);
        } else
        {
            scale = ((double)targetHeight)/((double)origHeight);
        }

        return scale;
    }


    public static BufferedImage getBufferedImageInFrame(File f, int fwidth, int fheight, Component c) throws Exception
    {
        BufferedImage bi = getBufferedImage(f,c);

        return getBufferedImageInFrame(bi,fwidth,fheight,c);
    }

    /*
     * Get a scaled JPEG image based on the width and height that was passed in.
     */ 

    public static byte[] getScaledImage(File f, int width, int height) throws Exception
    {
        InputStream in = new FileInputStream(f);
        Image inImage = null;

        try {
            // The com.sun JPEG codec reads only JPEG input, and the finally block closes the file
            // stream even when decoding throws.
            JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(in);
            inImage = decoder.decodeAsBufferedImage();
        } finally {
            in.close();
        }

        double scale = getScale(inImage.getWidth(null),inImage.getHeight(null),width,height);
        int scaledW = (int)(scale*inImage.getWidth(null));
        int scaledH = (int)(scale*inImage.getHeight(null));

        BufferedImage outImage = new BufferedImage(scaledW,scaledH,BufferedImage.TYPE_INT_RGB);

        AffineTransform tx = new AffineTransform();
        // The transform is applied only when the image must shrink.
        if (scale < 1.0)
            tx.scale(scale,scale);

        Graphics2D g2d = outImage.createGraphics();
        g2d.drawImage(inImage, tx, null);
        g2d.dispose();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);

        // The drawn image is re-encoded as JPEG into memory, and those bytes are what the caller
        // receives.
        encoder.encode(outImage);

        out.close();

        return out.toByteArray();
    }


    public static void drawBorderRatio(Graphics2D g, float trans, int ratio, int maxWidth, int maxHeight, Color c)
    {
        drawBorderRatio(g,trans,ratio,0,0,maxWidth,maxHeight,c);
    }

    public static void drawBorderRatio(Graphics2D g, float trans, int ratio, int xoffset, int yoffset, int maxWidth, int maxHeight, Color c)
    {
        // The border width is a percentage of the longer side, in integer arithmetic: 640x480 with
        // ratio 5 gives 640*5/100 = 32 pixels.
        int bwidth = ((maxWidth>maxHeight)?maxWidth:maxHeight)*ratio/100;

        drawBorder(g,trans,bwidth,xoffset,yoffset,maxWidth,maxHeight,c);
    }

    public static void drawBorder(Graphics2D g, float trans, int bwidth, int maxWidth, int maxHeight, Color c)
    {
        drawBorder(g,trans,bwidth,0,0,maxWidth,maxHeight,c);
    }


    public static void drawBorder(Graphics2D g, float trans, int bwidth, int xoffset, int yoffset, int maxWidth, int maxHeight, Color c)
    {
        // A zero width returns before the colour or composite is touched.
        if (bwidth==0) return;

        /** Set the border color */

        g.setColor(c);

        /** Paint the border with transparency */

        Composite orig = g.getComposite();

        // AlphaComposite.getInstance rejects alpha values outside 0 to 1, so values above 1 are
        // clamped to fully opaque.
        if (trans > 1.0f)
            g.setComposite(createComposite(1.0f));
        else
            g.setComposite(createComposite(trans));

        // The strips wind round the frame like a pinwheel. The left strip runs from the top to the
        // bottom strip, the bottom strip from the left edge to the right strip, the right strip
        // from below the top strip down, and the top strip from the left strip across. Each corner
        // is painted once, so translucent corners are no darker than the edges.
        g.fillRect(xoffset,yoffset,bwidth,maxHeight-bwidth);
        g.fillRect(xoffset,maxHeight+yoffset-bwidth,maxWidth-bwidth,bwidth);
        g.fillRect(maxWidth+xoffset-bwidth,bwidth+yoffset,bwidth,maxHeight-bwidth);
        g.fillRect(bwidth+xoffset,yoffset,maxWidth-bwidth,bwidth);

        // Restoring the composite keeps later painting with g from being translucent; the colour
        // set above is left in place.
        g.setComposite(orig);
    }

    private static AlphaComposite createComposite(float alpha)
    {
        AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alpha);

        return ac;
    }


    public static void drawBorder(WelmeRixModel pvm, BufferedImage bi)
    {
        SlideSettings ss = pvm.getSlideSettings();

        Graphics2D g = (Graphics2D)bi.getGraphics();

        // Transparency is kept in tenths, so 7 becomes 0.7, and anything above 10 is clamped to
        // opaque by drawBorder. The border is painted at offset 0,0 over the image's own edges.
        drawBorderRatio(g,((float)ss.getTransparency())/10,ss.getBorder(),bi.getWidth(),bi.getHeight(),ss.getBorderColor());
    }

}
