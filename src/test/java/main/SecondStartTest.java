/*
 * Holds port 35432 open, then loads OWLauncher on a daemon thread. It expects the single-instance
 * message, so loading the class alone runs the check for another running launcher.
 */
package main;

import static main.TestSupport.waitOptionPane;

import java.net.ServerSocket;

import org.junit.Test;

import main.support.LanguageSupport;

public class SecondStartTest
{
	@Test
	public void aSecondStartIsRefused() throws Exception
	{
		try (ServerSocket first = new ServerSocket(35432))
		{
			Thread start = new Thread(() -> {
				try
				{
					Class.forName("main.OWLauncher");
				}
				catch (Throwable e)
				{
					// the program ends after the message
				}
			});
			start.setDaemon(true);
			start.start();
			waitOptionPane(LanguageSupport.SINGLETON_MSG, 10000);
		}
	}
}
