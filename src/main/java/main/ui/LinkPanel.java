/*
 * Shows six labelled links with icons in a transparent two-row, three-column grid, filled left to
 * right and then top to bottom in the order they are added. Because the parent has no layout
 * manager, the panel sizes itself to its preferred size and places itself at a fixed position.
 */
package main.ui;

import java.awt.Dimension;
import java.awt.GridLayout;

import main.core.OWModel;
import main.support.LanguageSupport;
import main.support.RessourcesSupport;
import main.ui.utils.JLink;
import main.ui.utils.XPanel;

public class LinkPanel extends XPanel {

	private static final long serialVersionUID = -5766187606839563825L;

	public LinkPanel(final OWModel model) {
		super();

		setLayout(new GridLayout(2, 3));
		setOpaque(false);

		JLink vote = new JLink(LanguageSupport.VOTE, "http://www.gameportal.example/vote.php");
		vote.setIcon(RessourcesSupport.VOTE);
		add(vote);

		JLink site = new JLink(LanguageSupport.BUGTRACK, "https://bugtracker.example/projects/overview");
		site.setIcon(RessourcesSupport.SITE);
		add(site);

		JLink shop = new JLink(LanguageSupport.SHOP, "http://www.gameportal.example/shop.php");
		shop.setIcon(RessourcesSupport.SHOP);
		add(shop);

		JLink top = new JLink("Top 50 PvP", "http://www.gameportal.example/top50.php");
		top.setIcon(RessourcesSupport.TOP);
		add(top);

		JLink forum = new JLink(LanguageSupport.FORUMS, "http://www.gameportal.example/forum/index.php");
		forum.setIcon(RessourcesSupport.FORUM);
		add(forum);

		JLink contact = new JLink(LanguageSupport.CONTACT,
				"http://www.gameportal.example/nous-contacter/");
		contact.setIcon(RessourcesSupport.CONTACT);
		add(contact);

		// The preferred size has to be read after all six links are added, because GridLayout
		// computes it from the largest child times the number of rows and columns.
		Dimension dim = getPreferredSize();
		setBounds(10, 410, dim.width, dim.height);
	}
}
