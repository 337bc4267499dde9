/*
 * Callback set OWModel uses to push server states, the countdown to the next check, player count,
 * rates, versions, news and messages. The server-state methods fire only on a change; the message
 * toggle methods fire only when new content arrives.
 */
package main.core;

import java.util.EventListener;

public interface OWListener extends EventListener
{
	public void webSiteServerStateToggle(final OWModel.ServerState state);
	public void authentificationServerStateToggle(final OWModel.ServerState state);
	public void gameServerStateToggle(final OWModel.ServerState state);
	public void refreshPlayerCount(final int count);
	public void timeBeforeNextCheck(final int seconds);
	public void networkBlockingPort();
	public void newsMessage(final OWNews news);
	public void newsMessageToggle(final OWNews news);
	public void twitterMessage(final String msg);
	public void twitterMessageToggle(final String msg);
	public void honnorRate(final String rate);
	public void xpRate(final String rate);
	public void version(final String version);
	public void newLauncherVersion(final String version);
	public void playerVersion(final String version);
}
