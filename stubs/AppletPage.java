/*
 * Stand-in for the web page that hosted the game applet (no browser runs applets any more).
 * It is not part of the game: it holds the game applet (480 x 530) and, below it, the stand-in
 * for the ranking-entry applet named "entryApp", gives them their page parameters (name=value
 * arguments), a code base and an applet context, and starts them as a browser would.
 * Start it after the build: java -cp target/classes stubs/AppletPage.java [name=value ...]
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("removal")
public class AppletPage implements AppletContext {
	final Frame frame = new Frame("Puzzle");
	final Game game = new Game();
	final EntryApp entry = new EntryApp();
	private final Map<String, Applet> applets = new LinkedHashMap<>();
	private final URL codeBase = Game.class.getProtectionDomain().getCodeSource().getLocation();

	public static void main(String[] args) {
		new AppletPage(args).start();
	}

	/** Lays the page out and calls init() on each applet, as a browser does before start(). */
	AppletPage(String[] args) {
		Map<String, String> params = new HashMap<>();
		for (String arg : args) {
			int eq = arg.indexOf('=');
			params.put(arg.substring(0, eq), arg.substring(eq + 1));
		}
		game.setStub(new Stub(params));
		entry.setStub(new Stub(new HashMap<>()));
		applets.put("game", game);
		applets.put("entryApp", entry);

		game.setPreferredSize(new Dimension(480, 530));
		frame.add(game, BorderLayout.CENTER);
		frame.add(entry, BorderLayout.SOUTH);
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				for (Applet a : applets.values()) {
					a.stop();
					a.destroy();
				}
				System.exit(0);
			}
		});
		for (Applet a : applets.values()) {
			a.init();
		}
		frame.pack(); // again, for the entry applet's fields that its init() added
	}

	void start() {
		frame.setVisible(true);
		game.requestFocus();
		for (Applet a : applets.values()) {
			a.start();
		}
	}

	/** Each applet's view of the page: its parameters and the code base. */
	private class Stub implements AppletStub {
		private final Map<String, String> params;

		Stub(Map<String, String> params) {
			this.params = params;
		}

		public boolean isActive() {
			// Always true here, even before start() and after stop(); a browser's stub reports an
			// applet active only between those calls.
			return true;
		}

		public URL getDocumentBase() {
			// Gives the code base, whereas a browser gives the URL of the page holding the applet.
			return codeBase;
		}

		public URL getCodeBase() {
			return codeBase;
		}

		public String getParameter(String name) {
			return params.get(name);
		}

		public AppletContext getAppletContext() {
			return AppletPage.this;
		}

		public void appletResize(int width, int height) {
		}
	}

	public AudioClip getAudioClip(URL url) {
		// Returns null, unlike a browser, which gives a playable clip for the URL.
		return null;
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return applets.get(name);
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(applets.values());
	}

	public void showDocument(URL url) {
	}

	public void showDocument(URL url, String target) {
	}

	public void showStatus(String status) {
		System.out.println(status);
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}

/*
 * Stand-in for the ranking-entry applet. The real one sent the score to a ranking server, which is
 * not rebuilt: this one takes a name and prints what would have been sent.
 */
@SuppressWarnings("removal")
class EntryApp extends Applet implements InterEntryApp, ActionListener {
	private String address;
	private int nameLen;
	final List<String> params = new ArrayList<>();
	private volatile boolean done;
	final TextField name = new TextField(12);
	final Button send = new Button("Send");

	public void init() {
		add(new Label("Name"));
		add(name);
		add(send);
		name.setEnabled(false);
		send.setEnabled(false);
		send.addActionListener(this);
	}

	public void init(String str, int nameLen, int lank, Color col, Font font, int font_height, boolean debug) {
		address = str;
		this.nameLen = nameLen;
	}

	public synchronized void readyMakeParam() {
		params.clear();
		done = false;
	}

	public synchronized void addMakeParam(String param) {
		params.add(param);
	}

	public void startEntry() {
		name.setEnabled(true);
		send.setEnabled(true);
		name.requestFocus();
	}

	public boolean endOk() {
		return done;
	}

	public synchronized void actionPerformed(ActionEvent e) {
		String n = name.getText();
		System.out.println(address + " " + params + " " + n.substring(0, Math.min(n.length(), nameLen)));
		name.setEnabled(false);
		send.setEnabled(false);
		done = true;
	}
}
