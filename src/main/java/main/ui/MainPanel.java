package main.ui;

import java.awt.BorderLayout;
import java.awt.SystemTray;

import javax.swing.JPanel;

import main.OWLauncher;
import main.core.OWModel;
import main.support.SysTraySupport;

/**
 * Content of the launcher frame: the status bar above the center panel, both fed by one model,
 * and the tray icon where the desktop has a system tray.
 */
public class MainPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public MainPanel() {
		super(new BorderLayout());
		// One model feeds the status bar, the center and the tray, and it is started only after
		// all of them are built.
		final OWModel model = new OWModel();
		final CenterPanel center = new CenterPanel(model);
		add(new StatusPanel(model), BorderLayout.NORTH);
		add(center, BorderLayout.CENTER);
		// SysTraySupport ends the program when it cannot place its icon, so it is made only where
		// a tray exists.
		if (SystemTray.isSupported()) new SysTraySupport(model, center);
		// -modelstop leaves the model stopped: no server is polled.
		if (!OWLauncher.MODEL_STOP) model.start();
	}
}
