package main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Helpers of the tests: components found in a window, waits on the event thread, the portal's
 * pages served on 127.0.0.1:80, a TLS server on 443 and an IRC server's side on 127.0.0.1:6667.
 */
public class TestSupport
{
	/**
	 * Every component of the type under root, root included, depth first: a parent before its
	 * children, children in their container's order.
	 */
	public static <T> List<T> find(Component root, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) found.add(type.cast(root));
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents()) found.addAll(find(c, type));
		return found;
	}

	/**
	 * Must not be called on the event thread. An Exception from the call is rethrown as is; an
	 * Error, such as a failed assertion, comes out wrapped in InvocationTargetException by
	 * invokeAndWait.
	 */
	public static <T> T onEdt(Callable<T> call) throws Exception
	{
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result.set(call.call());
			}
			catch (Exception e)
			{
				error.set(e);
			}
		});
		if (error.get() != null) throw error.get();
		return result.get();
	}

	/**
	 * Polls the condition on the event thread until it holds, failing after the timeout.
	 */
	public static void waitFor(String what, Callable<Boolean> condition, long millis) throws Exception
	{
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
		{
			try
			{
				// An AssertionError in the condition arrives wrapped as an
				// InvocationTargetException, so it too counts as not yet and is retried.
				if (Boolean.TRUE.equals(onEdt(condition))) return;
			}
			catch (Exception e)
			{
				// not ready yet
			}
			// Checks every 100 ms, so a timeout may end up to that much later than asked.
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/**
	 * The visible option pane whose message is the text, once one shows.
	 */
	public static JOptionPane waitOptionPane(String message, long millis) throws Exception
	{
		AtomicReference<JOptionPane> pane = new AtomicReference<JOptionPane>();
		// Searches every visible dialog each poll; if several match, the last found is returned.
		waitFor("a message: " + message, () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible())
					for (JOptionPane p : find(w, JOptionPane.class))
						if (String.valueOf(p.getMessage()).equals(message)) pane.set(p);
			return pane.get() != null;
		}, millis);
		return pane.get();
	}

	/**
	 * Serves each path's text on 127.0.0.1:80, read at each request so a test may change it.
	 */
	public static HttpServer http(Map<String, byte[]> pages) throws Exception
	{
		// Binding port 80 needs the right to use low ports on many systems; a backlog of 0 takes
		// the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			// Only the path is matched, so a query is ignored; an unknown path gets 404 with no
			// body, length -1.
			byte[] body = pages.get(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			if (body != null) out.write(body);
			// Closing the body ends the exchange.
			out.close();
		});
		server.start();
		return server;
	}

	/**
	 * A started server on 127.0.0.1:443, for the test's own contexts, over TLS with a certificate for
	 * the host, made by keytool, that this JVM's HTTPS connections then trust.
	 */
	public static HttpServer https(String host) throws Exception
	{
		// The store is made anew each call; the old file goes first since keytool refuses an alias
		// that already exists.
		char[] password = "stubpass".toCharArray();
		File store = new File("stub-tls.p12");
		store.delete();
		// The SAN names the host so the default hostname check passes; a failed keytool run shows
		// up as the load below failing.
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-alias", "stub",
				"-dname", "CN=" + host, "-ext", "SAN=dns:" + host, "-storetype", "PKCS12", "-keystore", store.getPath(),
				"-storepass", new String(password)).inheritIO().start().waitFor();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream(store), password);
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The same store is the trust store, so clients accept this certificate and no other.
		trustManagers.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		// Applies to every HttpsURLConnection made afterwards in this JVM, not only those to this
		// server.
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.start();
		return server;
	}

	public static Map<String, byte[]> pages(String... pathsAndTexts)
	{
		// A concurrent map, since the test thread changes pages while the server's thread reads
		// them.
		Map<String, byte[]> pages = new ConcurrentHashMap<String, byte[]>();
		// Arguments alternate path, text; an odd count throws ArrayIndexOutOfBoundsException on
		// the last path.
		for (int i = 0; i < pathsAndTexts.length; i += 2)
			pages.put(pathsAndTexts[i], pathsAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
		return pages;
	}

	/**
	 * The server's side of one IRC client connection on 127.0.0.1:6667.
	 */
	public static class FakeIrc implements AutoCloseable
	{
		private final ServerSocket server;
		private Socket client;
		private BufferedReader in;
		private Writer out;

		public FakeIrc() throws Exception
		{
			server = new ServerSocket();
			// Lets a test bind 6667 again while an earlier socket still lingers in TIME_WAIT.
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress("127.0.0.1", 6667));
			// accept gives up after 10 seconds with a SocketTimeoutException.
			server.setSoTimeout(10000);
		}

		public void accept() throws Exception
		{
			client = server.accept();
			// Reads time out likewise, so expect fails instead of hanging.
			client.setSoTimeout(10000);
			in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
			out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8);
		}

		/**
		 * The next line the client sent that starts with the text, skipping the others.
		 */
		public String expect(String start) throws Exception
		{
			String line;
			// Skipped lines are gone, so a later expect cannot find them.
			while ((line = in.readLine()) != null)
				if (line.startsWith(start)) return line;
			throw new AssertionError("connection ended before " + start);
		}

		public void send(String... lines) throws Exception
		{
			// IRC lines end in CR LF.
			for (String line : lines) out.write(line + "\r\n");
			out.flush();
		}

		public void drop() throws Exception
		{
			// Closes only the client's connection; the listening socket stays, so the client may
			// reconnect and accept run again.
			client.close();
		}

		public void close() throws Exception
		{
			// client is null when accept never ran.
			if (client != null) client.close();
			server.close();
		}
	}
}
