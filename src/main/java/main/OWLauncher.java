/*
 * Starts the launcher. A static initializer claims a fixed local port to keep a second copy from
 * running, then creates the shared PropertiesManager and JFrame. main reads the start flags,
 * checks that the working directory looks like a game folder, loads the properties file and builds
 * the window on the Swing event thread. exit() clears the isRunning preference before ending the
 * process, and getLastVersion fetches and caches the newest released version, falling back to
 * VERSION.
 */
package main;

import java.awt.BorderLayout;
import java.awt.SystemTray;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Date;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import main.support.LanguageSupport;
import main.support.LoggerSupport;
import main.support.PropertiesManager;
import main.support.RessourcesSupport;
import main.ui.MainPanel;

public class OWLauncher 
{
	/**
	 * Held open for the life of the process, so a second start fails to bind the same port in the
	 * static initializer and quits.
	 */
	public static ServerSocket SOCKET;
	
	public static final String SOURCEFORGE = "http://files.example/projects/launcher/files/";
	public static final PropertiesManager PROP;
	/**
	 * Cached by getLastVersion after the first lookup, whether that lookup succeeded or fell back
	 * to VERSION.
	 */
	public static String LAST_VERSION;
	public static final String VERSION = "0.21";
	
	public static final JFrame FRAME;
	
	/**
	 * Set only by decodeArgs; when true, the directory check is skipped and OWModel uses fixed
	 * absolute game paths.
	 */
	public static boolean DEBUG;
	public static boolean MODEL_STOP;
	
	static 
	{
		if(System.getProperty("os.name").startsWith("Win")) 
		{
			try
			{
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			catch(Exception e)
			{
				LoggerSupport.error(e.getMessage(), e);
			}
		}
		
		try
		{
			// If the bind fails, an information dialog is shown and the process exits before PROP
			// and FRAME are created.
			SOCKET = new ServerSocket(35432);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null,LanguageSupport.SINGLETON_MSG,LanguageSupport.SINGLETON_TITLE,JOptionPane.INFORMATION_MESSAGE);
			OWLauncher.exit();
		}
		
		PROP =  new PropertiesManager("./");
		
		FRAME =  new JFrame();
		
		DEBUG = false;
		MODEL_STOP = false;
	}
	
	public static void main(final String[] args) 
	{
		LoggerSupport.info("New start : "+new Date().toString());
		// Arguments are decoded first because DEBUG decides whether the directory check on the
		// next line runs.
		decodeArgs(args);
		if(!DEBUG) checkWowGameDirectory();
		PROP.load("OWLauncher.properties");
		// main returns as soon as this is queued; the frame is built later on the event thread.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run() 
			{
				FRAME.setTitle("Open Wow Launcher "+" "+VERSION);
				FRAME.setIconImage(RessourcesSupport.APP_ICON);
				FRAME.setSize(800, 600);
				// With a system tray available, closing only hides the window and the process
				// keeps running; otherwise closing ends the JVM.
				if(SystemTray.isSupported()) FRAME.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
				else FRAME.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				FRAME.setLocationRelativeTo(null);
				FRAME.setLayout(new BorderLayout());
				FRAME.setResizable(false);
				if(System.getProperty("os.name").startsWith("Win")) 
				{
					// Swing requires setUndecorated before the frame becomes displayable, so this
					// must stay ahead of setVisible; the bar added to NORTH stands in for the
					// removed title bar.
					FRAME.setUndecorated(true);
					FRAME.add(new OWFrameBar(),BorderLayout.NORTH);
				}
				FRAME.add(new MainPanel(),BorderLayout.CENTER);
				FRAME.setVisible(true);
			}
		});
	}
	
	private static void decodeArgs(final String[] args)
	{
		for(String arg : args)
		{
			if(arg.equals("-debug")) DEBUG = true;
			if(arg.equals("-modelstop")) MODEL_STOP = true;
			LoggerSupport.debug("Start argument found: "+arg);
		}
	}
	
	private static void checkWowGameDirectory()
	{
		File dir = new File(".");

		// Only regular files directly in the working directory count, matched case-insensitively,
		// so a file named WoW.exe passes.
		for(File f : dir.listFiles())
		{
			if(f.isFile())
			{
				if(f.getName().toLowerCase().startsWith("wow")) return;
			}
		}
		JOptionPane.showMessageDialog(null, LanguageSupport.NO_WOW_FILE_FOUND_MSG,LanguageSupport.SINGLETON_TITLE,JOptionPane.INFORMATION_MESSAGE);
		exit();
	}
	
	public static void exit(final int code)
	{
		// Shows the generic error dialog, then ends through exit(), which also clears the
		// isRunning preference.
		JOptionPane.showMessageDialog(null, LanguageSupport.ERROR_FRAME_MSG,LanguageSupport.ERROR_FRAME_TITLE,JOptionPane.ERROR_MESSAGE);
		exit();
	}
	
	public static void exit()
	{
		Preferences pref = Preferences.userNodeForPackage(OWLauncher.class);
		// Stored in the per-user preferences node for this package, so the value outlives the
		// process.
		pref.putBoolean("isRunning", false);
		System.exit(0);
	}
	
	public static String getLastVersion()
	{
		if(LAST_VERSION != null) return LAST_VERSION;
		
		try(BufferedReader br = new BufferedReader(new InputStreamReader(new URL(SOURCEFORGE).openStream())))
		{
			String line;
			// Scans for a line under 200 characters containing the release marker and takes the
			// second slash-separated piece, e.g. "x/0.22/OWLauncher.jar:  released on" gives
			// "0.22".
			while((line  = br.readLine().trim()) != null)
			{
				if(line.contains("/OWLauncher.jar:  released on") && line.length() < 200) break;
			}
			LAST_VERSION =  line.split("/")[1];
			if(LAST_VERSION == null || LAST_VERSION.length() == 0) LAST_VERSION =  VERSION;
			return LAST_VERSION;
		}
		catch (Exception e)
		{
			// Any exception while reading or parsing, including running out of lines, reports the
			// running VERSION as the latest.
			LAST_VERSION =  VERSION;
			return LAST_VERSION;
		}
	}
}
