/*
 * Modal dialog that edits one WelmeRixModel's slide settings: play speed, border width, border
 * colour and border transparency. Every control starts from the model's current SlideSettings, and
 * nothing is written back until OK, which copies all four values, notifies the model's observers
 * once and disposes; Cancel only disposes. A border width of 0 greys out and disables the colour
 * and transparency controls through updateBorderSliders, which runs at build time and on every
 * width change. A SettingsPreview gets the model's image together with the border slider,
 * transparency slider and colour button, and is repainted when they change.
 */
package welmerix.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import welmerix.Registry;
import welmerix.model.WelmeRixModel;
import welmerix.model.SlideSettings;

public class SettingsDialog extends JDialog {

    /**
     * The model being edited. Its settings are read when the controls are built and written only
     * by the OK button.
     */
    private WelmeRixModel pvm = null;

    private JSlider speedSlider = null;
    private JSlider borderSlider = null;
    
    private JSlider transSlider = null;
    private JPanel transPanel = null;

    private JButton colorButton = null;
    private JPanel colorButtonPanel = null;
    /**
     * Pending border colour. It starts as the model's colour and changes only when the chooser
     * returns a colour.
     */
    private Color borderColor = null;
    private SettingsPreview previewPanel = null;
    
    public SettingsDialog(JFrame parent, WelmeRixModel m) {
	// Modal, so showing the dialog blocks the caller until it is disposed; m must be non-null
	// because its name goes into the title.
	super(parent, "Border and Play Settings for " + m.getName(), true);

	pvm = m;

	// Position comes from the main application window: at (100,50) with size 900x600 the dialog
	// goes to (100+300+50, 50+120) = (450,170).
	Point p = new Point(Registry.getMainApplication().getLocation());
	Dimension d = new Dimension(Registry.getMainApplication().getSize());


	// position relative to parent
	p.x += (d.width/3)+50;

	p.y += d.height/5;
	setLocation(p);
	setResizable(false);
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	// The sliders fill the centre and the OK/Cancel row goes south.
	getContentPane().setLayout(new BorderLayout());

	initSliders();


	initButtons();

    }

    private void initButtons() {
	final JDialog diag = this;

 	JButton okButton = new JButton("OK");
	okButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // The listener reads the sliders only at click time, so earlier slider moves never
		    // reach the model unless OK is pressed.
		    pvm.getSlideSettings().setSpeed(speedSlider.getValue());
		    pvm.getSlideSettings().setBorder(borderSlider.getValue());

		    // The chosen colour, not the button background, which is GRAY while the border is 0.
		    pvm.getSlideSettings().setBorderColor(borderColor);
		    pvm.getSlideSettings().setTransparency(transSlider.getValue());

		    // Called once, after all four setters, so observers redraw with the complete new
		    // settings.
		    pvm.forceNotifyObservers();
		    diag.dispose();
		}
	    });

	JButton cancelButton = new JButton("Cancel");
	cancelButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
 		    // Closing without writing anything discards every change made in the dialog.
 		    diag.dispose();
		}
	    });

	JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	p.add(okButton);
	p.add(cancelButton);

	getContentPane().add(p, BorderLayout.SOUTH);
    }

    private void initSliders() {
	// get slide settings
	SlideSettings ss = pvm.getSlideSettings();

	JPanel speedPanel = initSpeedPanel(ss);

	JPanel borderPanel = initMainBorderPanel(pvm);



	// A one-column grid: speed panel in row 0, border panel in row 1.
	JPanel content = new JPanel(new GridBagLayout());

	GridBagConstraints c = new GridBagConstraints();
	c.gridx = 0;
	c.gridy = 0;

	c.fill = GridBagConstraints.BOTH;
	content.add(speedPanel, c);

	c.gridx = 0;
	c.gridy = 1;
	c.fill = GridBagConstraints.BOTH;
	content.add(borderPanel, c);

	getContentPane().add(content, BorderLayout.CENTER);
    }

    /**
     * Grid layout: width slider, colour button and transparency slider stacked in column 0, rows 0
     * to 2, with the preview in column 1 beside all three.
     */
    private JPanel initMainBorderPanel(WelmeRixModel pvm) {
	SlideSettings ss = pvm.getSlideSettings();

	JPanel borderPanel = new JPanel(new GridBagLayout());
	borderPanel.setBorder(new TitledBorder("Picture Border"));

	// The call order is required. The transparency and colour panels must exist before
	// initBorderPanel runs updateBorderSliders, and all three sliders must exist before
	// initPreviewPanel attaches listeners to them.
	JPanel transPanel = initTransPanel(ss);
	JPanel colorPanel = initColorPanel(ss);
	JPanel borderSliderPanel = initBorderPanel(ss);
	JPanel ppanel = initPreviewPanel(pvm);

	GridBagConstraints c = new GridBagConstraints();
	c.gridx = 0;
	c.gridy = 0;
	c.fill = GridBagConstraints.BOTH;
	borderPanel.add(borderSliderPanel, c);

	c.gridx = 1;
	c.gridy = 0;
	// One constraints object is reused, so the height, fill and insets set for the preview are
	// reset before the next add.
	c.gridheight = 3;
	c.gridwidth = 1;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.CENTER;
	c.insets = new Insets(10,10,10,10);

	borderPanel.add(ppanel, c);

	c.gridx = 0;
	c.gridy = 1;
	c.gridheight = 1;
	c.gridwidth = 1;
	c.fill = GridBagConstraints.BOTH;
	c.insets = new Insets(0,0,0,0);
	borderPanel.add(colorPanel, c);

	c.gridx = 0;
	c.gridy = 2;
	c.gridheight = 1;
	c.gridwidth = 1;
	c.fill = GridBagConstraints.BOTH;
	c.ipadx = 0;
	c.ipady = 0;
	borderPanel.add(transPanel, c);

	return borderPanel;
    }
    
    private JPanel initPreviewPanel(WelmeRixModel pvm) {
	// The preview holds the sliders and the button directly, so they must already exist or it
	// receives null.
	previewPanel = new SettingsPreview(pvm.getImageModel().getImage(), borderSlider, transSlider, colorButton);
	borderSlider.addChangeListener(previewPanel);
	transSlider.addChangeListener(previewPanel);


	return previewPanel;

    }

    private JPanel initTransPanel(SlideSettings ss) {
	transPanel = new JPanel();
	transPanel.setBorder(new TitledBorder("Border Transparency"));
	// Range 1 to 10 starting at the stored transparency; JSlider throws IllegalArgumentException
	// if that value lies outside the range.
	transSlider = new JSlider(JSlider.HORIZONTAL,
				   1, 10, ss.getTransparency());
	transSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
	transSlider.setPaintTicks(true);
	transSlider.setMinorTickSpacing(1);
	transSlider.setPaintLabels(true);
	// With tick spacing 1 and snapping, only whole steps from 1 to 10 can be chosen.
	transSlider.setSnapToTicks(true);

	Dictionary tlabels = new Hashtable();
	tlabels.put(new Integer(1), new JLabel("Transparent"));
	tlabels.put(new Integer(10), new JLabel("Solid"));

	
	transSlider.setLabelTable(tlabels);
	transPanel.add(transSlider);
	
	return transPanel;
    }

    private JPanel initColorPanel(SlideSettings ss) {
	colorButtonPanel = new JPanel(new GridBagLayout());
	colorButtonPanel.setBorder(new TitledBorder("Border Color"));

	GridBagConstraints cc = new GridBagConstraints();
	cc.fill = GridBagConstraints.BOTH;
	cc.gridx = 0;
	cc.gridy = 0;
	cc.weightx = 1.0;
	cc.weighty = 1.0;

	// The single space gives the button a size; the chosen colour is shown only through its
	// background.
	colorButton = new JButton(" ");
	borderColor = ss.getBorderColor();
	colorButton.setBackground(borderColor);
	colorButton.setFocusable(false);
	colorButtonPanel.add(colorButton, cc);

	colorButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // The chooser opens over the colour panel, starting from the button's background,
		    // which is the pending colour because the button is enabled only when the width is
		    // above 0.
		    Color c=JColorChooser.showDialog(((Component)e.getSource()).getParent(), 
						       "Border Color",
						       colorButton.getBackground());

		    // null means the chooser was cancelled
		    if(c != null) {
			borderColor = c;
			colorButton.setBackground(c);
		    }
		    // Repainted even when the chooser is cancelled; this does no harm, as nothing has
		    // changed.
		    previewPanel.repaint();
		}
	    });
	
	return colorButtonPanel;
    }

    private JPanel initBorderPanel(SlideSettings ss) {
	JPanel borderSliderPanel = new JPanel();
	borderSliderPanel.setBorder(new TitledBorder("Border Width"));
	// Range 0 to 16 starting at the stored width. Ticks every 2 with snapping allow only even
	// widths, so a drag released at 7 ends on 6 or 8.
	borderSlider = new JSlider(JSlider.HORIZONTAL,
				    0, 16, ss.getBorder());
	borderSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
	borderSlider.setPaintTicks(true);
	borderSlider.setMinorTickSpacing(2);
	borderSlider.setPaintLabels(true);
	borderSlider.setSnapToTicks(true);
	
	Dictionary labels = new Hashtable();
	labels.put(new Integer(0), new JLabel("None"));
	labels.put(new Integer(8), new JLabel("Medium"));
	labels.put(new Integer(16), new JLabel("Thick"));
	borderSlider.setLabelTable(labels);
	
	borderSliderPanel.add(borderSlider);


	// Each width change enables or disables the colour and transparency controls again.
	borderSlider.addChangeListener(new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
		    updateBorderSliders();
		}
	    });

	// Sets the opening state, so a model whose stored width is 0 opens with those controls already
	// greyed.
	updateBorderSliders();

	return borderSliderPanel;
    }

    private void updateBorderSliders() {
	// For example, dragging the width from 4 to 0 greys the controls; moving it back to 2 restores
	// the button to borderColor, not to the GRAY it showed while disabled.
	if(borderSlider.getValue() == 0) {
	    // no border: disable the other border controls
	    colorButton.setEnabled(false);
	    colorButton.setBackground(Color.GRAY);

	    colorButtonPanel.setEnabled(false);
	    ((TitledBorder)colorButtonPanel.getBorder()).setTitleColor(Color.GRAY);

	    transSlider.setEnabled(false);
	    transPanel.setEnabled(false);
	    ((TitledBorder)transPanel.getBorder()).setTitleColor(Color.GRAY);
	    disableLabels(transSlider);
	} else {
	    // The button shows the chosen colour again.
	    colorButton.setEnabled(true);
	    colorButton.setBackground(borderColor);
	    
	    colorButtonPanel.setEnabled(true);
	    ((TitledBorder)colorButtonPanel.getBorder()).setTitleColor(Color.BLACK);

	    transSlider.setEnabled(true);
	    transPanel.setEnabled(true);
	    ((TitledBorder)transPanel.getBorder()).setTitleColor(Color.BLACK);
	    enableLabels(transSlider);
	}
    }

    private void disableLabels(JSlider slider) {
	changeLabelsColor(slider, Color.GRAY);
    }

    private void enableLabels(JSlider slider) {
	changeLabelsColor(slider, Color.BLACK);
    }

    /**
     * Casts every label-table value to JLabel; the tables built in this class hold only JLabels.
     */
    private void changeLabelsColor(JSlider slider, Color c) {
	Dictionary labels = slider.getLabelTable();
	Enumeration en = labels.keys();
	while(en.hasMoreElements()) {
	    JLabel l  = (JLabel)labels.get(en.nextElement());
	    l.setForeground(c);
	}
    }

    private JPanel initSpeedPanel(SlideSettings ss) {
	JPanel speedPanel = new JPanel(new BorderLayout());
	speedPanel.setBorder(new TitledBorder("Album Play Speed (seconds)"));
	// Range 10 to 30 seconds starting at the stored speed, with minor ticks every 5.
	speedSlider = new JSlider(JSlider.HORIZONTAL,
				   10, 30, ss.getSpeed());
	speedSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
	speedSlider.setPaintTicks(true);
	speedSlider.setMinorTickSpacing(5);
	
	Dictionary slabels = new Hashtable();
	slabels.put(new Integer(5), new JLabel("5"));
	slabels.put(new Integer(10), new JLabel("10"));
	slabels.put(new Integer(15), new JLabel("15"));
	slabels.put(new Integer(20), new JLabel("20"));
	slabels.put(new Integer(25), new JLabel("25"));
	slabels.put(new Integer(30), new JLabel("30"));
	
	speedSlider.setLabelTable(slabels);
	speedSlider.setPaintLabels(true);
	// Snapping to the 5-second ticks limits the choice to 10, 15, 20, 25 or 30.
	speedSlider.setSnapToTicks(true);
	
	speedPanel.add(speedSlider);
	return speedPanel;
    }

}
