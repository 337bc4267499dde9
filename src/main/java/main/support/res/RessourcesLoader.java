package main.support.res;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Loads images from the class path, each path relative to the root folder given.
 */
public class RessourcesLoader
{
	private final String root;

	public RessourcesLoader(final String root)
	{
		this.root = root;
	}

	public ImageIcon getImageIcon(final String path)
	{
		// Root and path are joined with nothing between them, so "img/" with "bt.png" gives
		// "img/bt.png".
		return new ImageIcon(getClass().getClassLoader().getResource(root + path));
	}

	public Image getImage(final String path)
	{
		return getImageIcon(path).getImage();
	}
}
