/*
 * Shows one news item as styled text in a read-only, transparent text pane, with a link to the
 * full item below it. The panel registers with the model as a listener, and news notifications
 * replace the loading text with the item's title, author and body lines. All other listener
 * callbacks do nothing.
 */
package main.ui;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import main.core.OWListener;
import main.core.OWModel;
import main.core.OWNews;
import main.support.LanguageSupport;
import main.support.LoggerSupport;
import main.ui.utils.JLink;
import main.ui.utils.XPanel;

public class NewsPanel extends XPanel implements OWListener {

	private static final long serialVersionUID = 1L;

	private JTextPane text;
	/**
	 * A single attribute set is changed before each insertion, so each inserted run takes whatever
	 * style is set at that moment.
	 */
	private SimpleAttributeSet form;

	public NewsPanel(final OWModel model) {
		super();
		model.addOWListener(this);
		setLayout(null);
		setBounds(10, 50, 355, 340);

		text = new JTextPane();
		text.setOpaque(false);
		text.setEditable(false);
		text.setFocusable(false);
		form = new SimpleAttributeSet();
		text.setBounds(5, 5, 350, 340);
		StyleConstants.setForeground(form, Color.WHITE);
		StyleConstants.setFontSize(form, 10);
		insertText(LanguageSupport.LOADING);
		add(text);
	}

	/**
	 * Appends the string plus a newline at the end of the document using the current attributes.
	 * Insertion failures are logged, not thrown.
	 */
	private void insertText(final String t) {
		try {
			text.getDocument().insertString(text.getDocument().getLength(), t + "\n", form);
		} catch (Exception e) {
			LoggerSupport.error(e.getMessage(), e);
		}
	}

	public void newsMessage(final OWNews n) {
		// A null item is ignored, which leaves the previous content in place.
		if (n != null) {
			// Removes both the text pane and any earlier link panel, so repeated news items do not
			// stack up link panels.
			removeAll();
			text.setText("");
			// The title is drawn blue at size 14 and the author white, bold, at size 10. The body
			// is light gray at size 12, and bold is reset so the body text is not bold.
			StyleConstants.setForeground(form, new Color(27, 120, 189));
			StyleConstants.setFontSize(form, 14);
			insertText(n.getTitle());
			StyleConstants.setForeground(form, Color.WHITE);
			StyleConstants.setFontSize(form, 10);
			StyleConstants.setBold(form, true);
			insertText(n.getAuthor());
			StyleConstants.setForeground(form, Color.LIGHT_GRAY);
			StyleConstants.setFontSize(form, 12);
			StyleConstants.setBold(form, false);
			for (int i = 0; i < n.getText().length; i++)
				insertText(n.getText()[i]);
			JPanel temp = new JPanel(new FlowLayout(FlowLayout.LEFT));
			temp.setOpaque(false);
			JLink l = new JLink(LanguageSupport.READ_THE_NEXT, n.getLink());
			l.setForeground(new Color(195, 183, 23));
			temp.add(l);
			// The link strip at y=300 overlaps the lower part of the text pane, which spans y=5 to
			// 345.
			temp.setBounds(0, 300, 350, 30);
			// Adding the link strip before the text pane gives it the lower index. Swing paints
			// the lower index on top and sends it mouse events first, so the link stays visible
			// and clickable.
			add(temp);
			add(text);
		}
	}

	@Override
	public void authentificationServerStateToggle(final OWModel.ServerState s) {
	}

	@Override
	public void gameServerStateToggle(final OWModel.ServerState s) {
	}

	@Override
	public void honnorRate(final String s) {
	}

	@Override
	public void networkBlockingPort() {
	}

	@Override
	public void newLauncherVersion(final String s) {
	}

	@Override
	public void playerVersion(final String s) {
	}

	@Override
	public void refreshPlayerCount(final int i) {
	}

	@Override
	public void timeBeforeNextCheck(final int i) {
	}

	@Override
	public void twitterMessage(String text) {

	}

	@Override
	public void version(String s) {
	}

	@Override
	public void webSiteServerStateToggle(OWModel.ServerState s) {
	}

	@Override
	public void xpRate(String s) {
	}

	@Override
	public void newsMessageToggle(OWNews news) {
		newsMessage(news);
	}

	@Override
	public void twitterMessageToggle(String text) {
	}

}
