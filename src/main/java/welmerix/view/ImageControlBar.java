/*
 * Builds a Swing panel of slideshow buttons whose clicks are forwarded to the AbstractViewer
 * passed in. The mode picks the extra button: DISPLAY adds one that hides the Displayer and clears
 * the application's display-active flag, and any other mode adds one that opens a SettingsDialog
 * for the preview's model. The static factories getPreviewBar and getDisplayBar only choose the
 * mode. Swapping a button through a setter changes only the stored reference, not the button
 * already placed on the panel.
 */
package welmerix.view;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import welmerix.AbstractViewer;
import welmerix.Displayer;
import welmerix.Registry;
import welmerix.model.SlideSettings;

/**
 * Control bar to control image display
 */
public class ImageControlBar extends JPanel {
    /**
     * Read by every button listener at click time. In DISPLAY mode it must also be a Displayer,
     * because the switch button casts it.
     */
    private AbstractViewer viewer = null;

    private static int CL_WIDTH = 100;
    private static int CL_HEIGHT = 40;
    private JButton prevButton = null;
    private JButton pauseButton = null;
    private JButton playButton = null;
    private JButton nextButton = null;
    private JButton settingsButton = null;

    /**
     * Mode values for the constructor. Only DISPLAY is tested, so any value other than 1 gets the
     * settings button.
     */
    public static int PREVIEW = 0;
    public static int DISPLAY = 1;

    public ImageControlBar(int mode, AbstractViewer av) {
	setLayout(new BorderLayout());
	

	JPanel buttonPanel = new JPanel();

	// create a display mode button
	viewer = av;
	
	JButton btn = null;
	if(mode == DISPLAY) {

	    btn = new JButton("Switch to Manager View");
	    btn.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			// Throws ClassCastException here if a DISPLAY bar was built for a viewer that is not a
			// Displayer.
			Displayer disp = (Displayer)viewer;
			disp.setVisible(false);
			// Clearing the flag lets PreviewView and WelmeRixView refresh again, since their
			// needRefresh returns true only while it is false.
			Registry.getMainApplication().setDisplayActive(false);
		    }
		});
	    buttonPanel.add(btn);
	}



	prevButton = new JButton(createImageIcon("backward.gif"));
	prevButton.setToolTipText("Previous Picture");
	prevButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    viewer.prevSlide();
		}
	    });
	buttonPanel.add(prevButton);
	pauseButton = new JButton(createImageIcon("pause.gif"));
	pauseButton.setToolTipText("Pause");
	pauseButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    viewer.pause();
		}
	    });
	buttonPanel.add(pauseButton);

	playButton = new JButton(createImageIcon("play.gif"));
	playButton.setToolTipText("Play");
	playButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    viewer.play();
		}
	    });
	buttonPanel.add(playButton);
	nextButton = new JButton(createImageIcon("forward.gif"));
	nextButton.setToolTipText("Next Picture");
	nextButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    viewer.nextSlide();
		}
	    });
	buttonPanel.add(nextButton);

	// add Border and Play Settings dialog button
	 if(mode != DISPLAY) {
	     // Shown for every mode except DISPLAY, including mode values other than PREVIEW.
	     settingsButton = new JButton("Border and Play Speed Settings...");
	     buttonPanel.add(settingsButton);
	     settingsButton.addActionListener(new ActionListener() {
		     public void actionPerformed(ActionEvent e) {
			 // A new dialog is built on each click from the preview's current model, so it edits
			 // whichever model the preview holds at that moment.
			 SettingsDialog sd = new SettingsDialog(Registry.getMainApplication(),
								Registry.getMainApplication().getPreview().getWelmeRixModel());
			 sd.pack();
			 sd.show();
		     }
		 });
	     
	 }

	
	
	add(buttonPanel, BorderLayout.CENTER);
    }

    /** Returns an ImageIcon, or null if the path was invalid. */
    protected ImageIcon createImageIcon(String imgName) {
	// The leading slash makes the path absolute on the classpath rather than relative to this
	// class's package.
	URL imgURL = ImageControlBar.class.getResource("/welmerix/images/" + imgName);
	if (imgURL == null) {
	    return null;
	}
	return new ImageIcon(imgURL);
    }

    public static ImageControlBar getPreviewBar(AbstractViewer av) {
	return new ImageControlBar(PREVIEW, av);
    }

    public static ImageControlBar getDisplayBar(AbstractViewer av) {
	return new ImageControlBar(DISPLAY, av);
    }

    public void setImageCount(SlideSettings ss) {
	
    }


    public JButton getNextButton() {
	return nextButton;
    }

    public JButton getPauseButton() {
        return pauseButton;
    }

    public JButton getPlayButton() {
	return playButton;
    }

    public JButton getPrevButton() {
	return prevButton;
    }

    public void setNextButton(JButton button) {
	nextButton = button;
    }

    public void setPauseButton(JButton button) {
	pauseButton = button;
    }

    public void setPlayButton(JButton button) {
	playButton = button;
    }

    public void setPrevButton(JButton button) {
	prevButton = button;
    }

    public JButton getSettingsButton() {
	return settingsButton;
    }

    public void setSettingsButton(JButton button) {
	settingsButton = button;
    }
}
