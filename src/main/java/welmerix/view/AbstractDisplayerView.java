package welmerix.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import welmerix.AbstractViewer;
import welmerix.model.WelmeRixModel;
import welmerix.model.SlideSettings;
import welmerix.util.ImageUtils;

public abstract class AbstractDisplayerView extends JPanel implements Observer {

    private WelmeRixModel welmeRixModel = null;

    private AbstractViewer viewer = null;

    private ImageControlBar controlBar = null;

    private JLabel picLabel = null;
    private JLabel titleLabel = null;

    public AbstractDisplayerView(WelmeRixModel pvm, AbstractViewer viewer)
    {
        this.welmeRixModel = pvm;

        this.viewer = viewer;
        // Registers before init so model changes reach update, which uses the components init
        // creates.
        pvm.addObserver(this);

        this.init();
    }

    /**
     * Returns the text to display on the screen when no
     * picture is active
     */

    protected abstract String getNoPicText();

    /**
     * Initialize the pictureViewer
     */

    private void init()
    {
        // The title label is created only when needsLabel is true; refreshImage touches it under
        // the same check.
        if (needsLabel()) {
            titleLabel = new JLabel();

            titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
            titleLabel.setBorder(BorderFactory.createEtchedBorder());
        }

        picLabel = new JLabel(getNoPicText());

        picLabel.setHorizontalAlignment(SwingConstants.CENTER);
        picLabel.setVerticalAlignment(SwingConstants.CENTER);
        picLabel.setVerticalTextPosition(SwingConstants.BOTTOM);

        setLayout(new BorderLayout());

        // Subclass hook called from the constructor, so it runs before subclass fields are
        // initialised.
        controlBar = getImageControls(viewer);

        if (needsLabel()) {
            add(titleLabel,BorderLayout.NORTH);
        }

        add(controlBar,BorderLayout.SOUTH);
        add(picLabel,BorderLayout.CENTER);

        setPreferredSize(new Dimension(640,480));
    }

    /**
     * Returns the control bar for the given viewer
     */

    protected abstract ImageControlBar getImageControls(AbstractViewer view);

    /**
     * Returns whether the screen needs to display the title label
     */

    protected abstract boolean needsLabel();

    /**
     * Return whether the image needs to be refreshed
     */

    protected abstract boolean needRefresh();

    /**
     * Refresh the state of the button bar
     */

    public void refreshBar(Observable dmodel)
    {
        if (dmodel instanceof WelmeRixModel)
        {
            WelmeRixModel m = (WelmeRixModel)dmodel;
            SlideSettings ss = m.getSlideSettings();

            // With no pictures every control is disabled.
            if (ss.getTotal()==0)
            {
                controlBar.getPrevButton().setEnabled(false);
                controlBar.getPauseButton().setEnabled(false);
                controlBar.getPlayButton().setEnabled(false);
                controlBar.getNextButton().setEnabled(false);

                JButton sb = controlBar.getSettingsButton();

                // The settings button can be null for bars that have none.
                if (sb!=null)
                    sb.setEnabled(false);
            } else
            {
                JButton sb = controlBar.getSettingsButton();

                if (ss.getPlayState()== SlideSettings.PAUSE) {
                    controlBar.getPrevButton().setEnabled(true);
                    controlBar.getPauseButton().setEnabled(false);
                    controlBar.getPlayButton().setEnabled(true);
                    controlBar.getNextButton().setEnabled(true);

                    if (sb!=null)
                        sb.setEnabled(true);
                } else
                {
                    controlBar.getPrevButton().setEnabled(false);
                    controlBar.getPauseButton().setEnabled(true);
                    controlBar.getPlayButton().setEnabled(false);
                    controlBar.getNextButton().setEnabled(false);

                    if (sb!=null)
                        sb.setEnabled(false);
                }
            }
        }
    }


    /**
     * Refresh the state of the image displayed on the screen
     */

    public void refreshImage()
    {
        if (!needRefresh())
            return;

        if (needsLabel()) {
            SlideSettings ss = getWelmeRixModel().getSlideSettings();

            if (ss.getTotal()!=0)
            {
                // The index is zero based, so it is shown plus one.
                String txt = welmeRixModel.getName()+" (Picture "+(ss.getIndex()+1)+" of "+ss.getTotal()+")";

                if (ss.getPlayState()== SlideSettings.PLAY)
                    txt+=" (Refreshing every " + ss.getSpeed() +" sec)";
                else
                    txt+=" (Paused)";

                titleLabel.setText(txt);
            } else
            {
                titleLabel.setText(welmeRixModel.getName());
            }
        }

        /** Display the image or say it needs to be selected */

        BufferedImage bi = null;

        Image img = welmeRixModel.getImageModel().getImage();

        /** Make sure that the picture label has a size first */

        if (img!=null && picLabel.getWidth()>20 && picLabel.getHeight()>20) {

            try {
                // Loads into an RGB buffer, then scales it to fit the label's current size.
                bi = ImageUtils.getBufferedImageInFrame(ImageUtils.getBufferedImage(img,picLabel),picLabel.getWidth(),picLabel.getHeight(),picLabel);
            } catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        /** Load up the screen and refresh it */

        if (bi!=null) {

            /** Draw a border on the buffered image */

            ImageUtils.drawBorder(welmeRixModel,bi);

            ImageIcon ii = new ImageIcon(bi);

            picLabel.setIcon(ii);
            picLabel.setText("");
            picLabel.repaint();
        } else
        {
            // Any failure or absent image falls back to the text message.
            picLabel.setIcon(null);
            picLabel.setText(getNoPicText());
            picLabel.setForeground(getNoPicTextColor());
            picLabel.repaint();
        }
    }

    /**
     * Refresh the control bar and the image
     */

    public void refresh()
    {
        refreshBar(welmeRixModel);
        refreshImage();
    }

    /**
     *   Update the display if anything has changed
     */

    public void update(Observable dispModel, Object arg)
    {
        // The image refreshes before the bar; refresh does the reverse order.
        refreshImage();
        refreshBar(dispModel);
    }

    /**
     * Return the viewer model associated with this
     * viewer view.
     *
     * @return <code>WelmeRixModel</code> the model
     */

    public WelmeRixModel getWelmeRixModel() {
        return welmeRixModel;
    }


    /**
     * Set the viewer model associated with this view
     *
     * @param pvm <code>WelmeRixModel</code> to use
     */

    public void setWelmeRixModel(WelmeRixModel pvm) {

        /** Remove the current model from having this as its observer */

        if (this.welmeRixModel!=null)
            welmeRixModel.deleteObserver(this);

        welmeRixModel = pvm;

        pvm.addObserver(this);

        /** Check to see if it has an image and display it */

        refresh();
    }


    /*
     * Return the color to use for no picture
     */

    protected Color getNoPicTextColor()
    {
        return Color.black;
    }
}
