/*
 * Holds every user-facing text as a static constant, each looked up once by key through a single
 * LanguageManager when the class is first initialised. Because the values are resolved during
 * class initialisation, each constant keeps the text returned at that moment for as long as the
 * class is loaded. OWWebSite uses UNKNOWN as its fallback when scraping fails.
 */
package main.support;

import main.OWLauncher;
import main.support.lang.LanguageManager;

public class LanguageSupport
{

	/**
	 * Shared lookup object; every localised constant below calls it while the class initialises.
	 */
	public static final LanguageManager LANG;

	/**
	 * This block must stay above the constants: Java runs static initialisers in textual order, so
	 * a constant placed before it would call getAnInternationalizeString on a null LANG and class
	 * loading would fail with an ExceptionInInitializerError.
	 */
	static
	{
		// The manager receives a resource folder and the name "OWLauncher"; every key below is
		// resolved through it.
		LANG = new LanguageManager("main/support/lang/", "OWLauncher");
	}
	// general
	public static final String APP_TITLE = "Open Wow Launcher";
	/**
	 * APP_TITLE, APP_VERSION and CHAT_FRAME_TITLE are fixed texts, the same in every language.
	 */
	public static final String APP_VERSION = "Version: " + OWLauncher.VERSION;
	/**
	 * Returned by the OWWebSite getters when a value cannot be read from the page.
	 */
	public static final String UNKNOWN = LANG.getAnInternationalizeString("unknown");
	public static final String WEB_SITE = LANG.getAnInternationalizeString("web_site");
	public static final String WEB_SITE_GO = LANG.getAnInternationalizeString("web_site_go");
	public static final String AUTHEN_SERVER = LANG.getAnInternationalizeString("authen_server");
	public static final String GAME_SERVER = LANG.getAnInternationalizeString("game_server");
	public static final String REFRESH_TIME = LANG.getAnInternationalizeString("refresh_time");
	public static final String SINGLETON_MSG = LANG.getAnInternationalizeString("singleton_msg");
	public static final String SINGLETON_TITLE = LANG.getAnInternationalizeString("singleton_title");
	public static final String PLAYER = LANG.getAnInternationalizeString("player");
	/**
	 * A localised label looked up by key, separate from APP_VERSION, which is built from
	 * OWLauncher.VERSION without any lookup.
	 */
	public static final String VERSION = LANG.getAnInternationalizeString("version");
	public static final String XP_RATE = LANG.getAnInternationalizeString("xp_rate");
	/**
	 * The key is spelled "honnor_rate"; the lookup matches that exact spelling, so renaming it
	 * means changing the key in the language data too.
	 */
	public static final String HONNOR_RATE = LANG.getAnInternationalizeString("honnor_rate");
	public static final String EXIT = LANG.getAnInternationalizeString("exit");
	public static final String SHOW = LANG.getAnInternationalizeString("show");
	public static final String POPULATION = LANG.getAnInternationalizeString("population");
	public static final String POPULATION_MSG = LANG.getAnInternationalizeString("population_msg");
	public static final String BUGTRACK = LANG.getAnInternationalizeString("bugtrack");
	public static final String AUTHEN_SERVER_STATE = LANG.getAnInternationalizeString("authen_server_state");
	public static final String GAME_SERVER_STATE = LANG.getAnInternationalizeString("game_server_state");
	public static final String WEB_SITE_SERVER_STATE = LANG.getAnInternationalizeString("web_site_server_state");
	public static final String ONLINE = LANG.getAnInternationalizeString("online");
	public static final String OFFLINE = LANG.getAnInternationalizeString("offline");
	public static final String PLAY = LANG.getAnInternationalizeString("play");
	public static final String NO_WOW_FILE_FOUND_MSG = LANG.getAnInternationalizeString("no_wow_file_found_msg");
	// setting frame
	public static final String SETTINGS = LANG.getAnInternationalizeString("settings");
	public static final String PROXY_BLOCKING_PORT = LANG.getAnInternationalizeString("proxy_blocking_port");
	public static final String PLAYER_VERSION = LANG.getAnInternationalizeString("player_version");
	public static final String READ_THE_NEXT = LANG.getAnInternationalizeString("read_the_next");
	public static final String GENERAL = LANG.getAnInternationalizeString("general");
	public static final String TIME_CHECK = LANG.getAnInternationalizeString("time_check");
	public static final String PLAY_ACTION = LANG.getAnInternationalizeString("play_action");
	public static final String PLAY_ACTION_0 = LANG.getAnInternationalizeString("play_action_0");
	public static final String PLAY_ACTION_1 = LANG.getAnInternationalizeString("play_action_1");
	public static final String TIME_CHECK_INFO = LANG.getAnInternationalizeString("time_check_info");
	public static final String APPLY = LANG.getAnInternationalizeString("apply");
	public static final String VERIFY_REALM = LANG.getAnInternationalizeString("verify_realm");
	public static final String DELETE_CACHE = LANG.getAnInternationalizeString("delete_cache");
	public static final String COMMAND_WOW = LANG.getAnInternationalizeString("command_wow");
	public static final String COMMAND_WOW_EXAMPLE = LANG.getAnInternationalizeString("command_wow_example");
	public static final String COMMAND_LAUNCHER = LANG.getAnInternationalizeString("command_launcher");
	public static final String COMMAND_LAUNCHER_EXAMPLE = LANG.getAnInternationalizeString("command_launcher_example");
	public static final String REALMLIST_MSG = LANG.getAnInternationalizeString("realmlist_msg");
	// error frame
	public static final String ERROR_FRAME_TITLE = LANG.getAnInternationalizeString("error_frame_title");
	public static final String ERROR_FRAME_MSG = LANG.getAnInternationalizeString("error_frame_msg");
	public static final String SHOP = LANG.getAnInternationalizeString("shop");
	public static final String VOTE = LANG.getAnInternationalizeString("vote");
	public static final String FORUMS = LANG.getAnInternationalizeString("forums");
	public static final String CONTACT = LANG.getAnInternationalizeString("contact");
	public static final String ABOUT = LANG.getAnInternationalizeString("about");
	public static final String ABOUT_AUTHORS = LANG.getAnInternationalizeString("about_authors");
	public static final String ABOUT_TESTERS = LANG.getAnInternationalizeString("about_testers");
	public static final String GPL = LANG.getAnInternationalizeString("gpl");
	public static final String NEW_VERSION_AVAILABLE = LANG.getAnInternationalizeString("new_version_available");
	public static final String LOADING = LANG.getAnInternationalizeString("loading");
	public static final String NEW_NEWS = LANG.getAnInternationalizeString("new_news");
	public static final String NEW_NEWS_MORE = LANG.getAnInternationalizeString("new_news_more");
	public static final String NEW_TWITTER = LANG.getAnInternationalizeString("new_twitter");
	public static final String NEW_TWITTER_MORE = LANG.getAnInternationalizeString("new_twitter_more");
	// chat frame
	public static final String CHAT = LANG.getAnInternationalizeString("chat");
	public static final String NICK = LANG.getAnInternationalizeString("nick");
	public static final String CONNECT = LANG.getAnInternationalizeString("connect");
	public static final String DISCONNECT = LANG.getAnInternationalizeString("disconnect");
	public static final String MESSAGE = LANG.getAnInternationalizeString("message");
	public static final String SEND = LANG.getAnInternationalizeString("send");
	public static final String CHAT_FRAME_TITLE = "OWLauncher Chat";
	public static final String CLASSE = LANG.getAnInternationalizeString("classe");
	public static final String RACE = LANG.getAnInternationalizeString("race");
	public static final String LEVEL = LANG.getAnInternationalizeString("level");
	public static final String CHAT_USERS = LANG.getAnInternationalizeString("chat_users");
	public static final String OS = LANG.getAnInternationalizeString("os");
	public static final String AFK = LANG.getAnInternationalizeString("afk");
	public static final String PRIVATE_CHAT_MESSAGE = LANG.getAnInternationalizeString("private_chat_message");
	public static final String CHAT_CONNECTION_STATE = LANG.getAnInternationalizeString("chat_connection_state");
	/**
	 * CHAT_CONNECTED and CHAT_DISCONNECTED reuse the "connect" and "disconnect" keys, so they
	 * always show the same text as CONNECT and DISCONNECT; giving them their own wording needs new
	 * keys, not only new translations.
	 */
	public static final String CHAT_CONNECTED = LANG.getAnInternationalizeString("connect");
	public static final String CHAT_DISCONNECTED = LANG.getAnInternationalizeString("disconnect");
	/**
	 * Uses the key "trying", whose name differs from the field's.
	 */
	public static final String CHAT_TRYTO_CONNECT = LANG.getAnInternationalizeString("trying");

	/**
	 * All members are static, so an instance carries no state.
	 */
	public LanguageSupport()
	{
	}
}
