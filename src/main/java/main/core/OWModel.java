/*
 * Polls remote hosts on a background thread, pushes the results to registered OWListener objects,
 * and launches the game. start() runs run() on a new thread. run() first sends one-shot values
 * such as rates, versions, news and message, then loops once per second, counting down checkTime.
 * When the countdown ends, it probes the web, authentification and game hosts, refreshes the
 * player count and forwards new messages. The state setters notify listeners only when a value
 * changes. doPlay picks a command from the play-action option and the OS, runs specialActions,
 * then executes the command.
 */
package main.core;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

import main.OWLauncher;
import main.support.LanguageSupport;
import main.support.LoggerSupport;

public class OWModel implements Runnable
{
	/**
	 * UNKNOWN is only the starting value, so the first probe of each server always differs from it
	 * and notifies listeners.
	 */
	public enum ServerState { UNKNOWN,ONLINE,OFFLINE };
	
	private final EventListenerList listeners = new EventListenerList();
	public final static String CHECK_TIME_OPTION = "checkTime";
	public final static String PLAY_ACTION_OPTION = "playAction";
	public final static String VERIFY_REALMLIST_OPTION = "verifyRealmlist";
	public final static String DELETE_CACHE_OPTION = "deleteCache";
	public final static String COMMAND_WOW_OPTION = "commandWow";
	public final static String COMMAND_LAUNCHER_OPTION = "commandLauncher";
	/**
	 * Addresses probed on each check; the web site and authentification servers share one host.
	 */
	public final static String WEB_SITE_HOST_OPTION = "webSiteHost";
	public final static String AUTHENTIFICATION_HOST_OPTION = "authentificationHost";
	public final static String GAME_SERVER_HOST_OPTION = "gameServerHost";
	public final static String OPEN_WOW = "Open Wow";
	/**
	 * Bounds, in seconds, enforced by setCheckTime.
	 */
	public final static int MIN_CHECK_TIME = 20;
	public final static int MAX_CHECK_TIME = 300;
	/**
	 * Number of consecutive probes that report players while the game port is unreachable, reached
	 * before listeners get networkBlockingPort.
	 */
	public final static int NETWORK_BLOCKING_PORT_MAX = 5;
	
	private OWWebSite webSite;
	private int checkTime;
	/**
	 * Seconds since the last probe; starting it equal to checkTime makes the first pass of the
	 * loop probe at once.
	 */
	private int timeCount;
	private ServerState webSiteServerState = ServerState.UNKNOWN;
	private ServerState authentificationServerState = ServerState.UNKNOWN;
	private ServerState gameServerState = ServerState.UNKNOWN;
	private ServerState webSiteServerLastState = ServerState.UNKNOWN;
	private ServerState authentificationServerLastState = ServerState.UNKNOWN;
	private ServerState gameServerLastState = ServerState.UNKNOWN;
	private String playerVersion;
	/**
	 * Reset to 0 by any probe that does not show the blocking pattern, and after each
	 * notification.
	 */
	private int networkPortBlocking = 0;
	
	
	public OWModel()
	{
		webSite = new OWWebSite();
		// The stored value is clamped, so a saved 5 becomes 20.
		setCheckTime(OWLauncher.PROP.<Integer>getKey(CHECK_TIME_OPTION, 20));
		timeCount = checkTime;
	}
	
	/**
	 * Each call creates another polling thread working on the same fields.
	 */
	public void start()
	{
		/* start only one thread to check all resource */
		new Thread(this).start();
	}
	
	private void setPlayerCount(final int count)
	{
		for(final OWListener l : getOWListeners()) l.refreshPlayerCount(count);
	}
		
    public void addOWListener(final OWListener l) 
    {
        listeners.add(OWListener.class, l);
    }

	public OWListener[] getOWListeners()
	{
	    return listeners.getListeners(
	    		OWListener.class);
	}
	
	private ServerState connectTo(final String host,final int port)
	{
		try
		{
			Socket s = new Socket();
			// bind(null) lets the system pick the local address and an ephemeral port before
			// connecting.
			s.bind(null);
		    // A 750 ms connect timeout bounds each probe; unknown hosts, refusals and timeouts all
		    // land in the catch and count as OFFLINE.
		    s.connect(new InetSocketAddress(InetAddress.getByName(host),port),750);
		    s.close();
		    return ServerState.ONLINE;
		}
		catch (Exception exception)
		{
			return ServerState.OFFLINE;
		}
	}
	
	public String getPlayerVersion()
	{
		
		// Only a found version is cached; a null result (no matching line) or the UNKNOWN fallback
		// leaves the file to be read again next time.
		if(playerVersion != null) return playerVersion;
		
		String file = null;
		
		if(OWLauncher.DEBUG) file  = "D:\\Program Files (x86)\\World of Warcraft\\Patch.html";
		else file = "Patch.html";
		
		try
		{
			BufferedReader r = new BufferedReader(new FileReader(file));
			String line = null;
			while((line = r.readLine()) != null)
			{
				if(line.startsWith("<p><b>World of Warcraft Client Patch"))
				{
					// Example: "<p><b>World of Warcraft Client Patch 1.2</b></p>" becomes "1.2".
					playerVersion = line.replace("<p><b>World of Warcraft Client Patch ", "").replace("</b></p>", "");
					break;
				}
			}
			r.close();
			return playerVersion;
		}
		catch (Exception e)
		{
			return LanguageSupport.UNKNOWN;
		}
		
	}
	
	public int getCheckTime() 
	{
		return checkTime;
	}
	
	public void setCheckTime(final int checkTime) 
	{
		// Example: 5 becomes 20, 500 becomes 300, and 60 stays 60.
		if(checkTime < MIN_CHECK_TIME) { this.checkTime = MIN_CHECK_TIME; return; }
		if(checkTime > MAX_CHECK_TIME) { this.checkTime = MAX_CHECK_TIME; return; }
		this.checkTime = checkTime;
	}
	
	private ServerState isWebSiteWorking()
	{
		try
		{
			// Success only means the page could be opened; its content is never read.
			BufferedReader r = new BufferedReader(new InputStreamReader(new URL("http://www.gameportal.example/").openStream(),"UTF-8"));
			r.close();
			return ServerState.ONLINE;
		}
		catch (Exception e)
		{
			return ServerState.OFFLINE;
		}
	}
	
	private void setWebSiteServerState(final ServerState state,final ServerState otherState)
	{
		ServerState l_state = state;
		// The port probe and the page fetch must agree: ONLINE only when both are ONLINE; a
		// mismatch or two OFFLINE results give OFFLINE.
		if(!state.equals(otherState)) l_state = ServerState.OFFLINE;
		
		webSiteServerLastState = webSiteServerState;
		webSiteServerState = l_state;
		// Listeners hear only transitions, so ONLINE followed by ONLINE sends nothing.
		if(!l_state.equals(webSiteServerLastState))
		for(OWListener l : getOWListeners()) l.webSiteServerStateToggle(webSiteServerState);
	}
	
	private void setAuthentificationServerState(final ServerState state)
	{
		authentificationServerLastState = authentificationServerState;
		authentificationServerState = state;
		if(!state.equals(authentificationServerLastState))
		for(OWListener l : getOWListeners()) l.authentificationServerStateToggle(authentificationServerState);
	}
	
	private void setGameServerState(final ServerState state)
	{
		gameServerLastState = gameServerState;
		gameServerState = state;
		if(!state.equals(gameServerLastState))
		for(OWListener l : getOWListeners()) l.gameServerStateToggle(gameServerState);
	}
	
	public OWWebSite getWebSite()
	{
		return webSite;
	}
	
	public void run()
	{
		
		/* first time */
		String xpRate = getWebSite().getXPRate();
    	for(OWListener l : getOWListeners()) l.xpRate(xpRate);
    	String honnorRate = getWebSite().getHonnorRate();
    	for(OWListener l : getOWListeners()) l.honnorRate(honnorRate);
    	String version = getWebSite().getVersion();
    	for(OWListener l : getOWListeners()) l.version(version);
    	String playerVersion = getPlayerVersion();
    	for(OWListener l : getOWListeners()) l.playerVersion(playerVersion);
    	// getLastVersion does a network fetch on this thread, so the start-up values arrive one
    	// after another before polling begins.
    	String lastVersion = OWLauncher.getLastVersion();
    	for(OWListener l : getOWListeners()) l.newLauncherVersion(lastVersion);
    	OWNews news = getWebSite().getLastNews();
    	for(OWListener l : getOWListeners()) l.newsMessage(news);
    	String twitter = getWebSite().getTwitterMessage();
    	for(OWListener l : getOWListeners()) l.twitterMessage(twitter);
	
		while(true)
		{
			// With checkTime 20, the loop probes, then over the next twenty passes counts 1 to 20
			// (reporting 19 down to 0), and probes on the pass after that. Probes are therefore
			// about 21 seconds apart, plus probe time. Testing "not less than" means a checkTime
			// lowered below the current count triggers a probe on the next pass.
			if(!(timeCount < checkTime))
			{
				/* connect web site server */
				setWebSiteServerState(connectTo(OWLauncher.PROP.<String>getKey(WEB_SITE_HOST_OPTION, "203.0.113.10"),80), isWebSiteWorking());
				/* connect authentification server */
				setAuthentificationServerState(connectTo(OWLauncher.PROP.<String>getKey(AUTHENTIFICATION_HOST_OPTION, "203.0.113.10"),3724));
				/* connect game server */
				setGameServerState(connectTo(OWLauncher.PROP.<String>getKey(GAME_SERVER_HOST_OPTION, "203.0.113.20"),8085));
				/* refresh players count */
				getWebSite().refreshLittleWebSite();
				/* set players count represents */
				int playerCount;
				setPlayerCount(playerCount = webSite.getPlayerCount());
				/* check network port blocking */
				if(playerCount > 0 && gameServerState.equals(ServerState.OFFLINE))
					networkPortBlocking++;
				else networkPortBlocking = 0;
				// Example: five probes in a row with 12 players and the game port OFFLINE raise
				// networkBlockingPort once, on the fifth, and the count restarts. A single probe
				// with the port reachable, or with zero players, resets it.
				if(networkPortBlocking >= NETWORK_BLOCKING_PORT_MAX)
				{
					networkPortBlocking = 0;
					for(final OWListener l : getOWListeners()) l.networkBlockingPort();
				}
				/* refresh twitter message */
				String newTwitter = getWebSite().getNewTwitterMessage();
				// A null result means there is nothing new, so no toggle is sent.
				if(newTwitter != null)
				for(OWListener l : getOWListeners()) l.twitterMessageToggle(newTwitter);
				/* refresh newsMessage message */
				OWNews newNews = getWebSite().getNewNewsMessage();
				if(newNews != null)
				for(OWListener l : getOWListeners()) l.newsMessageToggle(newNews);
				/* time reset */
				timeCount = 0;
			}
			else 
			{
				timeCount++;
				for(OWListener l : getOWListeners()) l.timeBeforeNextCheck(checkTime-timeCount);
			}
			/* sleep 1 seconds */
			try { Thread.sleep(1000); } 
			catch (Exception e) { LoggerSupport.error(e.getMessage(), e); }
		}
	}
	
	public void doPlay()
	{
		String os = System.getProperty("os.name");
		String cmd = null;
		// 0 launches the game client and 1 the launcher; any other value, or an OS other than
		// Windows, Mac or Linux, leaves cmd null and nothing runs. On Linux the commands come from
		// options that default to running through wine.
		int action = OWLauncher.PROP.<Integer>getKey(PLAY_ACTION_OPTION,0);
		
		switch(action)
		{
			case 0 :
			{
				if(os.startsWith("Win")) 
				{
					if(OWLauncher.DEBUG) cmd  = "D:\\Program Files (x86)\\World of Warcraft\\Wow.exe";
					else cmd = "Wow.exe";
				}
				else if(os.startsWith("Mac")) cmd = "Wow";
				else if(os.startsWith("Linux")) 
				{ 
					cmd = OWLauncher.PROP.<String>getKey(COMMAND_WOW_OPTION, "wine Wow.exe");
				}
				break;
			}
			case 1 :
			{
				if(os.startsWith("Win")) 
				{
					if(OWLauncher.DEBUG) cmd  = "D:\\Program Files (x86)\\World of Warcraft\\Launcher.exe";
					else cmd = "Launcher.exe";
				}
				else if(os.startsWith("Mac")) cmd = "Launcher";
				else if(os.startsWith("Linux")) 
				{ 
					cmd = OWLauncher.PROP.<String>getKey(COMMAND_LAUNCHER_OPTION, "wine Launcher.exe");
				}
				break;
			}
		}
		
		if(cmd != null)
		{
			// Runs before exec, so the realmlist and cache are prepared before the client starts;
			// it is skipped when there is nothing to launch.
			specialActions();
			
			try
			{
				// exec(String) splits on whitespace, so a configured "wine Wow.exe" runs wine with
				// Wow.exe as its argument.
				Runtime.getRuntime().exec(cmd);
			}
			catch (Exception e1)
			{
				JOptionPane.showMessageDialog(null, LanguageSupport.ERROR_FRAME_MSG, LanguageSupport.ERROR_FRAME_TITLE, JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	private void specialActions()
	{
		// The two tasks sit in separate try blocks, so a failure while checking the realmlist
		// still lets cache deletion run.
		try
		{
			if(OWLauncher.PROP.<Boolean>getKey(VERIFY_REALMLIST_OPTION,true) && getWebSite().getRealmlist() != null)
			{
				File dir = null;
				if(OWLauncher.DEBUG) dir = new File("D:\\Program Files (x86)\\World of Warcraft\\Data\\");
				else dir = new File("Data/");
				
				File realmfile = null;
				if((realmfile = findRealmlistFile(dir)) != null)
				{
					BufferedReader r = new BufferedReader(new FileReader(realmfile));
					String line = null;
					// Only the first line of the file is kept, and the whole line is compared with
					// the site's realmlist text below.
					if((line = r.readLine()) != null && line.startsWith("set realmlist")){}
					r.close();
					
					// An empty file (null line) or any difference asks the user; on yes, the file
					// is overwritten with just the site's realmlist.
					if(line == null || !line.equals(getWebSite().getRealmlist()))
					{
						int result =  JOptionPane.showConfirmDialog(null, String.format(LanguageSupport.REALMLIST_MSG, line, getWebSite().getRealmlist()), LanguageSupport.SINGLETON_TITLE, JOptionPane.YES_NO_OPTION);
						if(result == JOptionPane.YES_OPTION)
						{
							BufferedWriter w = new BufferedWriter(new FileWriter(realmfile));
							w.write(getWebSite().getRealmlist());
							w.close();
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			LoggerSupport.error(e.getMessage(), e);
		}
		
		try
		{
			if(OWLauncher.PROP.<Boolean>getKey(DELETE_CACHE_OPTION, true))
			{
				File dir = null;
				if(OWLauncher.DEBUG) dir = new File("D:\\Program Files (x86)\\World of Warcraft\\Cache\\WDB\\");
				else dir = new File("Cache/WDB/");
				
				// Only .wdb files one level below the WDB folder are deleted; files directly in it
				// and anything deeper are left alone.
				for(File f : dir.listFiles())
				{
					if(f.isDirectory())
						for(File temp : f.listFiles())
							if(temp.isFile() && temp.getName().endsWith(".wdb"))
							{
								temp.delete();
							}
				}
			}
		}
		catch (Exception e)
		{
			LoggerSupport.error(e.getMessage(), e);
		}
	}
	
	private File findRealmlistFile(final File dir)
	{
		// Searches only the immediate subdirectories of dir, not dir itself, and returns the first
		// realmlist.wtf in listFiles order, or null.
		for(File f : dir.listFiles())
		{
			if(f.isDirectory())
				for(File temp : f.listFiles())
					if(temp.isFile() && temp.getName().equals("realmlist.wtf"))
						return temp;
		}
		return null;
	}
}
