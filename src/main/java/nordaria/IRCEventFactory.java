package nordaria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nordaria.events.AwayEvent;
import nordaria.events.CtcpEvent;
import nordaria.events.ErrorEvent;
import nordaria.events.IRCEvent;
import nordaria.events.JoinCompleteEvent;
import nordaria.events.JoinEvent;
import nordaria.events.KickEvent;
import nordaria.events.MessageEvent;
import nordaria.events.MotdEvent;
import nordaria.events.NickChangeEvent;
import nordaria.events.NickInUseEvent;
import nordaria.events.NickListEvent;
import nordaria.events.NoticeEvent;
import nordaria.events.QuitEvent;
import nordaria.events.TopicEvent;
import nordaria.events.dcc.DccEvent;
import nordaria.events.impl.IRCEventImpl;
import nordaria.parsers.CommandParser;
import nordaria.parsers.ConnectionCompleteParser;

/**
 * Turns a server line into its event through the parser of its command; a line with no parser
 * stays a DEFAULT event, and any other error reply (4xx, 5xx) is an ErrorEvent.
 */
class IRCEventFactory
{
	private static final Map<String, CommandParser> PARSERS = new HashMap<String, CommandParser>();

	static
	{
		PARSERS.put("001", new ConnectionCompleteParser());
		PARSERS.put("PRIVMSG", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				String target = token.arg(0), message = token.arg(1);
				if (message.startsWith("\u0001"))
				{
					String ctcp = message.replace("\u0001", "");
					if (ctcp.startsWith("DCC ")) return new DccEvent(token.data(), event.getSession(), ctcp.substring(4).split(" ")[0]);
					return new CtcpEvent(token.data(), event.getSession(), ctcp);
				}
				if (target.startsWith("#") || target.startsWith("&"))
					return new MessageEvent(token.data(), event.getSession(), IRCEvent.Type.CHANNEL_MESSAGE, token.nick(), message, channel(event, target));
				return new MessageEvent(token.data(), event.getSession(), IRCEvent.Type.PRIVATE_MESSAGE, token.nick(), message, null);
			}
		});
		PARSERS.put("NOTICE", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				return new NoticeEvent(token.data(), event.getSession(), token.arg(1));
			}
		});
		PARSERS.put("JOIN", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				if (token.nick().equalsIgnoreCase(event.getSession().getNick()))
					return new JoinCompleteEvent(token.data(), event.getSession(), new Channel(token.arg(0)));
				return new JoinEvent(token.data(), event.getSession(), token.nick(), token.arg(0));
			}
		});
		PARSERS.put("QUIT", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				return new QuitEvent(token.data(), event.getSession(), token.nick(), event.getSession().getChannelsOf(token.nick()));
			}
		});
		PARSERS.put("NICK", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				return new NickChangeEvent(token.data(), event.getSession(), token.nick(), token.arg(0));
			}
		});
		PARSERS.put("KICK", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				return new KickEvent(token.data(), event.getSession(), channel(event, token.arg(0)), token.arg(1), token.nick(), token.arg(2));
			}
		});
		// A topic set now ("TOPIC #channel :topic") or given on joining ("332 me #channel :topic")
		PARSERS.put("TOPIC", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				return new TopicEvent(token.data(), event.getSession(), token.arg(1));
			}
		});
		PARSERS.put("332", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				return new TopicEvent(token.data(), event.getSession(), token.arg(2));
			}
		});
		// End of a names list: the session gathered its "353" lines into the channel.
		PARSERS.put("366", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				Channel channel = event.getSession().getChannel(token.arg(1));
				if (channel == null) return event;
				return new NickListEvent(token.data(), event.getSession(), channel, new ArrayList<String>(channel.getNicks()));
			}
		});
		PARSERS.put("372", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				return new MotdEvent(token.data(), event.getSession(), token.arg(1));
			}
		});
		PARSERS.put("433", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				return new NickInUseEvent(token.data(), event.getSession(), token.arg(1));
			}
		});
		// Another nick is away (301), or the server confirms the own nick is back (305) or away (306).
		PARSERS.put("301", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				return new AwayEvent(token.data(), event.getSession(), token.arg(1), true);
			}
		});
		PARSERS.put("305", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				return new AwayEvent(token.data(), event.getSession(), event.getSession().getNick(), false);
			}
		});
		PARSERS.put("306", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				return new AwayEvent(token.data(), event.getSession(), event.getSession().getNick(), true);
			}
		});
		PARSERS.put("ERROR", new CommandParser()
		{
			public IRCEvent createEvent(EventToken token, IRCEvent event)
			{
				return new ErrorEvent(token.data(), event.getSession(), ErrorEvent.ErrorType.SERVER_ERROR);
			}
		});
	}

	/**
	 * The session's channel of that name, or a new one when the session is not in it.
	 */
	private static Channel channel(IRCEvent event, String name)
	{
		Channel channel = event.getSession().getChannel(name);
		return channel != null ? channel : new Channel(name);
	}

	static IRCEvent createEvent(EventToken token, Session session)
	{
		IRCEvent event = new IRCEventImpl(token.data(), session, IRCEvent.Type.DEFAULT);
		CommandParser parser = PARSERS.get(token.command().toUpperCase());
		if (parser != null) return parser.createEvent(token, event);
		if (token.command().matches("[45]\\d\\d")) return new ErrorEvent(token.data(), session, ErrorEvent.ErrorType.NUMERIC_ERROR);
		return event;
	}
}
