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
		EventToken token = new EventToken(event.getRawEventData());
		switch (event.getType())
		{
			case DEFAULT:
				if (token.command().equals("PING")) session.sayRaw("PONG :" + token.arg(0));
				// A names reply: "353 me = #channel :@op +voiced nick"
				else if (token.command().equals("353") && session.getChannel(token.arg(2)) != null)
				{
					Channel channel = session.getChannel(token.arg(2));
					for (String name : token.arg(3).split(" "))
					{
						name = name.replaceFirst("^[@+%&~]+", "");
						if (name.length() > 0 && !channel.getNicks().contains(name)) channel.getNicks().add(name);
					}
				}
				break;
			case CONNECT_COMPLETE:
				// The welcome reply names the nick the server registered.
				session.setNick(token.arg(0));
				break;
			case JOIN_COMPLETE:
				session.addChannel(((JoinCompleteEvent) event).getChannel());
				break;
			case JOIN:
				JoinEvent join = (JoinEvent) event;
				Channel joined = session.getChannel(join.getChannelName());
				if (joined != null && !joined.getNicks().contains(join.getNick())) joined.getNicks().add(join.getNick());
				break;
			case QUIT:
				for (Channel channel : ((QuitEvent) event).getChannelList())
					channel.getNicks().remove(((QuitEvent) event).getNick());
				break;
			case KICK_EVENT:
				KickEvent kick = (KickEvent) event;
				if (kick.getWho().equalsIgnoreCase(session.getNick()))
				{
					session.removeChannel(kick.getChannel().getName());
					if (session.isRejoinOnKick()) session.join(kick.getChannel().getName());
				}
				else kick.getChannel().getNicks().remove(kick.getWho());
				break;
			case NICK_CHANGE:
				NickChangeEvent change = (NickChangeEvent) event;
				if (change.getOldNick().equalsIgnoreCase(session.getNick())) session.setNick(change.getNewNick());
				for (Channel channel : session.getChannelsOf(change.getOldNick()))
				{
					channel.getNicks().remove(change.getOldNick());
					channel.getNicks().add(change.getNewNick());
				}
				break;
			default:
				break;
		}
		return event;
	}
}
