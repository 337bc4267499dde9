/*
 * Loads every image the launcher draws, once, as static constants through a single
 * RessourcesLoader rooted at main/support/res/, the folder OWWebSite also reads its bundled page
 * from. Each path below is relative to that root.
 */
package main.support;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import main.support.res.RessourcesLoader;

public class RessourcesSupport
{

	/**
	 * Must stay above the image fields: static fields initialise in textual order, so a field
	 * placed before RES would call a method on null and class loading would fail.
	 */
	public static final RessourcesLoader RES = new RessourcesLoader("main/support/res/");
	// icons
	public static final Image APP_ICON = RES.getImage("img/icon2.png");
	/**
	 * Same file as APP_ICON, loaded again as an ImageIcon for places that need an Icon rather than
	 * an Image.
	 */
	public static final ImageIcon APP_IMG_ICON = RES.getImageIcon("img/icon2.png");
	public static final Image SYSTRAY_ICON = RES.getImage("img/IDEbleu.png");
	public static final Image SYSTRAY_ICON_OFFLINE = RES.getImage("img/OFFrouge.png");
	public static final Image SYSTRAY_ICON_ONLINE = RES.getImage("img/ONvert.png");
	public static final Image SYSTRAY_ICON_SYNC = RES.getImage("img/SYNCjaune.png");
	public static final Image APP_TITLE_BORDER = RES.getImage("img/title_border.png");
	public static final Icon CLOSE_BT_ICON_NORMAL = RES.getImageIcon("img/close_bt_normal.jpg");
	public static final Icon CLOSE_BT_ICON_SELECT = RES.getImageIcon("img/close_bt_selected.jpg");
	public static final Icon CLOSE_BT_ICON_PRESSED = RES.getImageIcon("img/close_bt_pressed.jpg");
	public static final Icon MINI_BT_ICON_NORMAL = RES.getImageIcon("img/mini_bt_normal.jpg");
	public static final Icon MINI_BT_ICON_SELECT = RES.getImageIcon("img/mini_bt_selected.jpg");
	public static final Icon MINI_BT_ICON_PRESSED = RES.getImageIcon("img/mini_bt_pressed.jpg");
	public static final Image BACKGROUND = RES.getImage("img/background.jpg");
	public static final Image NORTH = RES.getImage("img/north.jpg");
	public static final Image TWITTER = RES.getImage("img/twitter.png");
	public static final Icon SITE = RES.getImageIcon("img/site.png");
	public static final Icon SHOP = RES.getImageIcon("img/shop.png");
	public static final Icon VOTE = RES.getImageIcon("img/vote.png");
	public static final Icon TOP = RES.getImageIcon("img/top.png");
	public static final Icon FORUM = RES.getImageIcon("img/forum.png");
	public static final Icon CONTACT = RES.getImageIcon("img/contact.png");
	public static final Icon SETTINGS = RES.getImageIcon("img/settings.png");
	public static final Image SETTING = RES.getImage("img/setting.jpg");
	public static final Icon ABOUT = RES.getImageIcon("img/about.png");
	public static final Icon CHAT = RES.getImageIcon("img/chat.png");
	public static final Image CHAT_ICON = RES.getImage("img/chat_icon.png");

	/**
	 * All members are static, so an instance carries no state.
	 */
	public RessourcesSupport()
	{

	}

}
