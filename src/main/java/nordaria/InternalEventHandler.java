/*
 * Brings the session up to date with each event on the reading thread, before the event is
 * dispatched, and returns the event unchanged. Channel state builds in order: the session's own
 * JOIN registers the channel, the following names lines fill it, and the end-of-names reply is
 * then turned into a NickListEvent from what was gathered. The factory builds QUIT and NICK events
 * before this handler runs, so their channel lists still include the old nick.
 */
package nordaria;

import nordaria.events.IRCEvent;
import nordaria.events.JoinCompleteEvent;
import nordaria.events.JoinEvent;
import nordaria.events.KickEvent;
import nordaria.events.NickChangeEvent;
import nordaria.events.QuitEvent;
import nordaria.parsers.InternalEventParser;

/**
 * Keeps the session in step with the server before its listeners see an event: answers PING,
 * follows the own nick, and who is in each joined channel.
 */
class InternalEventHandler implements InternalEventParser
{
	private final Session session;

	InternalEventHandler(Session session)
	{
		this.session = session;
	}

	public IRCEvent receiveEvent(IRCEvent event)
	{
		switch (event.getType())
		{
			case DEFAULT:
				// Events of type DEFAULT carry only the raw line, so it is parsed again here.
				EventToken token = new EventToken(event.getRawEventData());
				// The reply carries the same token the server sent with its PING.
				if (token.command().equals("PING")) session.sayRaw("PONG :" + token.arg(0));
				// A names reply: "353 me = #channel :@op +voiced nick"
				else if (token.command().equals("353"))
				{
					// The third argument is the channel; names for a channel not held by the
					// session are skipped.
					Channel named = session.getChannel(token.arg(2));
					// Rank signs are stripped, so "@op" is stored as "op"; addNick drops empty and
					// repeated nicks.
					if (named != null)
						for (String name : token.arg(3).split(" ")) named.addNick(name.replaceFirst("^[@+%&~]+", ""));
				}
				break;
			case CONNECT_COMPLETE:
				// The welcome reply names the nick the server registered.
				session.setNick(new EventToken(event.getRawEventData()).arg(0));
				break;
			case JOIN_COMPLETE:
				// Registering the channel here lets the names lines and JOIN lines that follow
				// find it.
				session.addChannel(((JoinCompleteEvent) event).getChannel());
				break;
			case JOIN:
				JoinEvent join = (JoinEvent) event;
				Channel joined = session.getChannel(join.getChannelName());
				if (joined != null) joined.addNick(join.getNick());
				break;
			case QUIT:
				// The list was computed before this removal, so it holds every channel where the
				// quitter was known.
				for (Channel channel : ((QuitEvent) event).getChannelList())
					channel.getNicks().remove(((QuitEvent) event).getNick());
				break;
			case KICK_EVENT:
				KickEvent kick = (KickEvent) event;
				// Only a kick of the session's own nick drops the channel; a rejoin sends JOIN,
				// whose echo later brings a fresh Channel.
				if (kick.getWho().equalsIgnoreCase(session.getNick()))
				{
					session.removeChannel(kick.getChannel().getName());
					if (session.isRejoinOnKick()) session.join(kick.getChannel().getName());
				}
				else kick.getChannel().getNicks().remove(kick.getWho());
				break;
			case NICK_CHANGE:
				NickChangeEvent change = (NickChangeEvent) event;
				// Nicks are compared ignoring case, as IRC treats them.
				if (change.getOldNick().equalsIgnoreCase(session.getNick())) session.setNick(change.getNewNick());
				// Removing and then adding keeps one entry per channel, with the new nick appended
				// last.
				for (Channel channel : session.getChannelsOf(change.getOldNick()))
				{
					channel.getNicks().remove(change.getOldNick());
					channel.addNick(change.getNewNick());
				}
				break;
			default:
				break;
		}
		return event;
	}
}
