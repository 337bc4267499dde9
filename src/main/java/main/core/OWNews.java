package main.core;

/**
 * One news item of the portal: title, author line, text lines and the read-more link.
 */
public class OWNews
{
	private final String title;
	private final String author;
	private final String[] text;
	private final String link;

	public OWNews(final String title, final String author, final String[] text, final String link)
	{
		this.title = title;
		this.author = author;
		// The array is stored as given, and getText returns this same array.
		this.text = text;
		this.link = link;
	}

	public String getTitle()
	{
		return title;
	}

	public String getAuthor()
	{
		return author;
	}

	public String[] getText()
	{
		return text;
	}

	public String getLink()
	{
		return link;
	}
}
