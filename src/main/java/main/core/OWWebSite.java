/*
 * Fetches the realm's home page as lines of text and scrapes values out of it by substring search:
 * player count, version, XP and honour rates, realmlist, the latest news and a short message found
 * under a "twitter" marker. Two copies of the page are kept: webSite is fetched once and backs the
 * cached getters, while littleWebSite is replaced on each refreshLittleWebSite call and backs the
 * polling methods getPlayerCount, getNewTwitterMessage and getNewNewsMessage. When a fetch fails
 * and no copy is held yet, the page bundled as main/support/res/default.htm is used instead. Parse
 * failures are caught and turned into -1, null or LanguageSupport.UNKNOWN.
 */
package main.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import main.support.LanguageSupport;
import main.support.LoggerSupport;

public class OWWebSite
{

	public static final String WEB_SITE_ADDRESS = "http://www.realm-portal.example/";
	public static final String BUGTRACKER_ADDRESS = "https://tracker.realm-portal.example/projects/overview";
	public static final String SHOP_ADDRESS = "http://www.realm-portal.example/shop.php";
	public static final String TOP_PVP_ADDRESS = "http://www.realm-portal.example/top50.php";
	public static final String VOTE_ADDRESS = "http://www.realm-portal.example/vote.php";
	public static final String FORUMS_ADDRESS = "http://www.realm-portal.example/forum/index.php";
	public static final String CONTACT_ADDRESS = "http://www.realm-portal.example/nous-contacter/";

	/**
	 * Page lines from the first successful fetch, or from the bundled copy; once set they are not
	 * fetched again.
	 */
	private String[] webSite = null;
	/**
	 * Page lines from the latest refreshLittleWebSite call; null until that method has run, so
	 * before then the polling methods throw inside their try and return -1 or null.
	 */
	private String[] littleWebSite = null;

	/**
	 * Last news seen; set by getLastNews and replaced by getNewNewsMessage when a different title
	 * appears.
	 */
	private OWNews lastNews = null;

	/**
	 * Last message seen; getNewTwitterMessage reports a change only once getTwitterMessage has set
	 * this.
	 */
	private String twitterMessage = null;

	/**
	 * Cached scraped values; a null value means webSite is parsed again on the next call.
	 */
	private String version = null;
	private String xpRate = null;
	private String honnorRate = null;
	private String realmlist;

	public OWWebSite()
	{

	}

	public int getPlayerCount()
	{
		try
		{
			String line = null;
			// Stops at the first line containing "nb_online"; if none matches, line ends up
			// holding the last line of the page.
			for(String s : littleWebSite)
			{
				line = s;
				if(s.contains("nb_online")) break;
			}
			// The count is the text after the second '>' up to the next '<': for <span
			// id="nb_online"><b>42</b> the split puts "42</b" at index 2 and the loop below keeps
			// "42".
			line = line.split(">")[2];
			String nb = "";
			for(char c : line.toCharArray())
			{
				if(c == '<') break;
				nb += c;
			}
			return Integer.parseInt(nb);
		}
		catch(Exception e)
		{
			// Covers a null littleWebSite, a split with too few pieces and a non-numeric count
			// alike.
			return -1;
		}
	}

	public String getNewTwitterMessage()
	{
		try
		{
			String line = "";
			int count = 0;
			boolean start = false;
			// Takes the third line after the first line containing "twitter": that line sets
			// start, and the lines after it count 1, 2, 3.
			for(String s : littleWebSite)
			{
				if(start)
					count++;
				if(count == 3)
				{
					line = s.replace("</p>", "");
					break;
				}
				if(s.contains("twitter"))
					start = true;
			}
			// The new text is stored and returned only when an earlier message is known, it
			// differs and the new one is not empty; in every other case null, which callers get as
			// "nothing new".
			if(twitterMessage != null && !twitterMessage.equals(line) && line.length() > 0) return twitterMessage = line;
			return null;
		}
		catch(Exception e)
		{
			LoggerSupport.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Recherche si une news toute fraiche est apparue !
	 * 
	 * @return la news si elle existe
	 */
	public OWNews getNewNewsMessage()
	{
		try
		{
			String line = "";
			boolean start = false;
			// Collects the lines strictly between the first line with class="index" and the first
			// with class="entrymeta", each followed by a newline.
			for(String s : littleWebSite)
			{
				if(s.contains("class=\"entrymeta\"")) break;
				if(start) line += s + "\n";
				if(s.contains("class=\"index\"")) start = true;
			}
			// Tags are removed or turned into newlines so each piece of the entry lands on its own
			// line; a link's opening tag becomes a new line that starts with its address.
			line = line.replace("<br />", "\n");
			line = line.replace("<div style=\"font-size:10px\">", "");
			line = line.replace("</a>", "");
			line = line.replace("</div></h2>", "");
			line = line.replace("<p>", "");
			line = line.replace("<a href=\"", "\n");
			line = line.replace("<br...", "");
			line = line.replace("\">Lire la suite", "");
			// tab[0] and tab[1] become the first two constructor arguments, tab[2] to
			// tab[length-2] the body and the last piece the last argument; with 5 pieces the body
			// holds tab[2] and tab[3]. Fewer than 3 pieces gives a negative array size, which the
			// catch turns into null.
			String[] tab = line.split("\n");
			String[] text = new String[tab.length - 3];
			for(int i = 2; i < tab.length - 1; i++)
				text[i - 2] = tab[i];
			OWNews temp = new OWNews(tab[0], tab[1], text, tab[tab.length - 1]);
			// A news is reported only after getLastNews has set lastNews, and only when its title
			// differs from the stored one.
			if(lastNews != null && !temp.getTitle().equals(lastNews.getTitle()))
			{
				lastNews = temp;
				return temp;
			}
			else
			{
				return null;
			}

		}
		catch(Exception e)
		{
			LoggerSupport.error(e.getMessage(), e);
			return null;
		}
	}

	public String getTwitterMessage()
	{
		if(twitterMessage != null) return twitterMessage;
		try
		{
			String line = "";
			int count = 0;
			boolean start = false;
			// Reads webSite rather than littleWebSite, giving the baseline that
			// getNewTwitterMessage compares against.
			for(String s : getWebSite())
			{
				if(start)
					count++;
				if(count == 3)
				{
					line = s.replace("</p>", "");
					break;
				}
				if(s.contains("twitter"))
					start = true;
			}
			// Even an empty result is stored, so later calls return it without parsing again.
			twitterMessage = line;
		}
		catch(Exception e)
		{
			LoggerSupport.error(e.getMessage(), e);
		}

		return twitterMessage;

	}

	/**
	 * Retourne la derniere news poster sur le site si celle si n'est pas déja receuperer !
	 * 
	 * @return null si erreur
	 */
	public OWNews getLastNews()
	{
		if(lastNews != null) return lastNews;
		try
		{
			String line = "";
			boolean start = false;
			// Parses exactly like getNewNewsMessage but from webSite; on failure lastNews stays
			// null and the next call tries again.
			for(String s : getWebSite())
			{
				if(s.contains("class=\"entrymeta\"")) break;
				if(start) line += s + "\n";
				if(s.contains("class=\"index\"")) start = true;
			}
			line = line.replace("<br />", "\n");
			line = line.replace("<div style=\"font-size:10px\">", "");
			line = line.replace("</a>", "");
			line = line.replace("</div></h2>", "");
			line = line.replace("<p>", "");
			line = line.replace("<a href=\"", "\n");
			line = line.replace("<br...", "");
			line = line.replace("\">Lire la suite", "");
			String[] tab = line.split("\n");
			String[] text = new String[tab.length - 3];
			for(int i = 2; i < tab.length - 1; i++)
				text[i - 2] = tab[i];
			lastNews = new OWNews(tab[0], tab[1], text, tab[tab.length - 1]);
		}
		catch(Exception e)
		{
			LoggerSupport.error(e.getMessage(), e);
		}
		return lastNews;
	}

	private String[] getWebSite()
	{
		if(webSite != null) return webSite;
		try(BufferedReader br = new BufferedReader(new InputStreamReader(new URL(WEB_SITE_ADDRESS).openStream(), "UTF-8")))
		{
			String line = null;
			StringBuffer buf = new StringBuffer();
			while((line = br.readLine()) != null)
				buf.append(line + "\n");
			webSite = buf.toString().split("\n");
		}
		catch(Exception e)
		{
			// A failed fetch falls back to the bundled page; if that also yields null, the next
			// call fetches again.
			if(webSite == null) webSite = loadOffLineWebSite();

		}
		return webSite;
	}

	private String[] loadOffLineWebSite()
	{
		try
		{
			// Reads from the classpath, in the same folder RessourcesSupport loads its images
			// from; a missing resource makes the stream null, the reader throws, and null is
			// returned.
			BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("main/support/res/default.htm"), "UTF-8"));
			String line = null;
			StringBuffer buf = new StringBuffer();
			while((line = br.readLine()) != null)
				buf.append(line + "\n");
			br.close();
			return buf.toString().split("\n");

		}
		catch(Exception e)
		{
			LoggerSupport.error(e.getMessage(), e);
			return null;
		}
	}

	public void refreshLittleWebSite()
	{
		try(BufferedReader br = new BufferedReader(new InputStreamReader(new URL(WEB_SITE_ADDRESS).openStream(), "UTF-8")))
		{
			String line = null;
			StringBuffer buf = new StringBuffer();
			while((line = br.readLine()) != null)
				buf.append(line + "\n");
			littleWebSite = buf.toString().split("\n");
		}
		catch(Exception e)
		{
			// On failure the previous copy is kept, and the bundled page is used only when there
			// is none yet.
			if(littleWebSite == null) littleWebSite = loadOffLineWebSite();

		}
	}

	private String findTextInWebPage(String text)
	{
		String line = null;
		// Returns the first line containing text, or null; a null then makes decodeLineFromWebPage
		// throw inside the caller's try.
		for(String s : getWebSite())
		{
			if(s.contains(text))
			{
				line = s;
				break;
			}
		}
		return line;
	}

	private String decodeLineFromWebPage(String line)
	{
		// Keeps the text after the first ':' up to the next '<': "Taux xp: x5</li>" gives " x5",
		// leading space included.
		line = line.split(":")[1];
		String nb = "";
		for(char c : line.toCharArray())
		{
			if(c == '<') break;
			nb += c;
		}
		return nb;
	}

	public String getHonnorRate()
	{
		if(honnorRate != null) return honnorRate;
		try
		{
			String line = findTextInWebPage("Honneur");
			return honnorRate = decodeLineFromWebPage(line);
		}
		catch(Exception e)
		{
			LoggerSupport.error(e.getMessage(), e);
			// UNKNOWN is not stored, so a later call parses again.
			return LanguageSupport.UNKNOWN;
		}
	}

	public String getRealmlist()
	{
		if(realmlist != null) return realmlist;
		try
		{
			String line = null;
			for(String s : getWebSite())
			{
				if(s.contains("Le realmlist"))
				{
					line = s;
					break;
				}
			}
			// Same second-'>' rule as getPlayerCount.
			line = line.split(">")[2];
			String nb = "";
			for(char c : line.toCharArray())
			{
				if(c == '<') break;
				nb += c;
			}
			realmlist = nb;
		}
		catch(Exception e)
		{
			// On failure realmlist stays null and null is returned, not UNKNOWN.
			LoggerSupport.error(e.getMessage(), e);
		}
		return realmlist;
	}

	public String getXPRate()
	{
		if(xpRate != null) return xpRate;
		try
		{
			String line = findTextInWebPage("Taux xp");
			return decodeLineFromWebPage(line);
		}
		catch(Exception e)
		{
			LoggerSupport.error(e.getMessage(), e);
			return LanguageSupport.UNKNOWN;
		}
	}

	public String getVersion()
	{
		if(version != null) return version;
		try
		{
			String line = findTextInWebPage("Version");
			return version = decodeLineFromWebPage(line);
		}
		catch(Exception e)
		{
			LoggerSupport.error(e.getMessage(), e);
			return LanguageSupport.UNKNOWN;
		}
	}
}
