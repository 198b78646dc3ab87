/*
 * Fills an IconPanel with one WelmeRixView per WelmeRixModel and wraps the view components in
 * captioned panels. Only the component given to decorateFirstView gets a Full Screen View button,
 * which shows the Displayer and sets the application's display-active flag. removeView undoes the
 * observer registration that each WelmeRixView makes in its constructor.
 */
package welmerix.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import welmerix.Displayer;
import welmerix.Registry;
import welmerix.model.WelmeRixCollection;
import welmerix.model.WelmeRixModel;

/**
 * This panel displays WelmeRix icons that represent configured PortaViews.
 */
public class WelmeRixPanel extends IconPanel {

    private WelmeRixCollection portaViews = null;
    private List welmeRixViews = null;

    public WelmeRixPanel(WelmeRixCollection portaViews) {
	super(portaViews);
    }

    public Component decorateFirstView(Component comp) {
	JPanel rtn = new JPanel(new BorderLayout());
	rtn.add(comp, BorderLayout.CENTER);
	JLabel lbl = new JLabel("This WelmeRix:");
	lbl.setHorizontalAlignment(SwingConstants.CENTER);
	lbl.setVerticalAlignment(SwingConstants.CENTER);
	rtn.add(lbl, BorderLayout.NORTH);

	JButton fullScreen = new JButton("Full Screen View");
	fullScreen.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Show, refresh, then set the flag; once it is set, the icon and preview views stop
		    // refreshing because their needRefresh returns false.
		    Displayer disp = Registry.getMainApplication().getDisplayer();
		    disp.setVisible(true);
		    disp.getView().refreshImage();
		    Registry.getMainApplication().setDisplayActive(true);
		}
	    });
	rtn.add(fullScreen, BorderLayout.SOUTH);
	return rtn;
    }

    public Component decorateSecondView(Component comp) {
	JPanel rtn = new JPanel(new BorderLayout());
	rtn.add(comp, BorderLayout.CENTER);
	JLabel lbl = new JLabel("Other WelmeRix(s):");
	lbl.setHorizontalAlignment(SwingConstants.CENTER);
	lbl.setVerticalAlignment(SwingConstants.CENTER);

	rtn.add(lbl, BorderLayout.NORTH);

	// The 20-pixel top gap separates this group from the first one.
	rtn.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 0));

	return rtn;
    }


    public Object getViewFromModel(Object model, IconPanel ipanel) {
	// Any model that is not a WelmeRixModel throws ClassCastException here.
	WelmeRixModel element = (WelmeRixModel) model;
	WelmeRixView view = new WelmeRixView(element, (WelmeRixPanel) ipanel);
	return view;
    }

    public void removeView(Object view) {
	WelmeRixView pvv = (WelmeRixView) view;
	// Without this the model keeps notifying, and so holding, a view that is no longer shown.
	pvv.getWelmeRixModel().deleteObserver(pvv);
    }

}
