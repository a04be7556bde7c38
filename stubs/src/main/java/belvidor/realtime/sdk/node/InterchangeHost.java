// Stand-in for the switch that loads drivers: one short host runner, written for this project.
package belvidor.realtime.sdk.node;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import belvidor.realtime.sdk.eventrecorder.EventRecorder;
import belvidor.realtime.sdk.message.bitmap.ActiveActiveMessage;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;

/**
 * Runs interchange drivers through a script, one event a line, and prints every part of every Action
 * that comes back. Usage: {@code InterchangeHost <script>}. Lines:
 * <pre>
 * # comment
 * interchange NAME DRIVER-CLASS source|sink|both [PARTNER-NAME]
 * param NAME &lt;user parameter string&gt;
 * init NAME
 * connect NAME | disconnect NAME | tranmgr-disconnect NAME
 * command NAME open | close | resync | get PARAM | set PARAM VALUE
 * remote NAME &lt;hex of the bytes the remote sent&gt;
 * tranmgr NAME &lt;MTI&gt; &lt;field&gt;=&lt;value&gt; ...     (127.N=&lt;value&gt; for private fields)
 * timeout NAME &lt;user ref&gt; [data]
 * </pre>
 * Output: "NAME -&gt; tranmgr MTI 2=... 127.2=...", "NAME -&gt; remote HEX" and "NAME -&gt; partner HEX"
 * each followed by the message's toString, "NAME timer REF PERIOD|STOP DATA", "NAME comms CONNECT",
 * "NAME get PARAM = VALUE"; an exception from a driver is recorded as an event. Fields are separated
 * by one space: a value runs to the next " N=" or " N.N=" and keeps any other spaces. Timers are only printed: a timeout line fires one, with the data the
 * timer was set with unless the line gives data after the reference. When both nodes of a pair are
 * initialised their partner link comes up; messages to the partner are delivered to it.
 */
public final class InterchangeHost
{
	private static final HexFormat HEX = HexFormat.of().withUpperCase();
	/** Private fields 127.N go up to 64: their bitmap is 8 bytes. */
	private static final int PRIV_FIELDS = 64;

	private final Map<String, Node> nodes = new LinkedHashMap<>();

	/** A line the host cannot run. */
	private static final class ScriptError extends RuntimeException
	{
		ScriptError(String message)
		{
			super(message);
		}
	}

	private static final class Node
	{
		AInterchangeDriver driver;
		AInterchangeDriverEnvironment env;
		boolean initialised;
		/** Timers set and not stopped or fired: user reference to data. */
		final Map<String, String> timers = new HashMap<>();

		String name()
		{
			return env.getName();
		}
	}

	public static void main(String[] args) throws Exception
	{
		InterchangeHost host = new InterchangeHost();
		int nr = 0;
		for (String line : Files.readAllLines(Path.of(args[0])))
		{
			nr++;
			line = line.strip();
			if (!line.isEmpty() && !line.startsWith("#"))
				try
				{
					host.run(line);
				}
				catch (ScriptError e)
				{
					System.err.println(args[0] + ":" + nr + ": " + e.getMessage());
					System.exit(2);
				}
		}
		for (Node n : host.nodes.values())
			n.driver.close();
	}

	/** Runs one script line. */
	public void run(String line) throws Exception
	{
		String[] w = line.split("\\s+", 3);
		if (w.length < 2)
			throw new ScriptError("no interchange named");
		String rest = w.length > 2 ? w[2] : "";
		if (w[0].equals("interchange"))
		{
			declare(w[1], rest.split("\\s+"));
			return;
		}
		Node n = nodes.get(w[1]);
		if (n == null)
			throw new ScriptError("unknown interchange " + w[1]);
		try
		{
			switch (w[0])
			{
				case "param" -> n.env.user_parameter = rest;
				case "init" -> init(n);
				case "connect" -> act(n, n.driver.processInterchangeConnected(n.env));
				case "disconnect" -> act(n, n.driver.processInterchangeDisconnected(n.env));
				case "tranmgr-disconnect" -> act(n, n.driver.processTranmgrDisconnected());
				case "command" -> command(n, rest.split("\\s+", 3));
				case "remote" -> act(n, n.driver.processMsgFromInterchange(n.env, n.driver.newMsg(hex(rest))));
				case "tranmgr" -> act(n, n.driver.processMsgFromTranmgr(n.env, tranmgrMsg(rest)));
				case "timeout" -> timeout(n, rest);
				default -> throw new ScriptError("unknown line");
			}
		}
		catch (ScriptError e)
		{
			throw e;
		}
		catch (Exception e)
		{
			EventRecorder.recordEvent(e);
		}
	}

	private void declare(String name, String[] a) throws Exception
	{
		if (a.length < 2 || !a[1].matches("source|sink|both"))
			throw new ScriptError("interchange NAME DRIVER-CLASS source|sink|both [PARTNER-NAME]");
		Node n = new Node();
		try
		{
			n.driver = (AInterchangeDriver) Class.forName(a[0]).getConstructor().newInstance();
		}
		catch (ReflectiveOperationException | ClassCastException e)
		{
			throw new ScriptError("cannot load driver " + a[0] + ": " + e);
		}
		n.env = new AInterchangeDriverEnvironment(name, !a[1].equals("sink"), !a[1].equals("source"), a.length > 2 ? a[2] : null);
		Node p = partner(n);
		if (p != null)
			n.env.leaders = p.env.leaders;
		nodes.put(name, n);
	}

	/** The node's partner, when both are declared and name each other. */
	private Node partner(Node n)
	{
		Node p = n.env.partner_name == null ? null : nodes.get(n.env.partner_name);
		return p != null && n.name().equals(p.env.partner_name) ? p : null;
	}

	private void init(Node n) throws Exception
	{
		n.driver.init(n.env);
		n.initialised = true;
		Node p = partner(n);
		if (p != null && p.initialised)
		{
			p.env.partner_connected = n.env.partner_connected = true;
			act(p, p.driver.processActiveActivePartnerConnected(p.env));
			act(n, n.driver.processActiveActivePartnerConnected(n.env));
		}
	}

	private void command(Node n, String[] c) throws Exception
	{
		if (c[0].matches("get|set") && c.length < 2)
			throw new ScriptError(c[0] + " needs a parameter");
		switch (c[0])
		{
			case "open" -> act(n, n.driver.processOpenCommand(n.env));
			case "close" -> act(n, n.driver.processCloseCommand(n.env));
			case "resync" -> act(n, n.driver.processResyncCommand(n.env));
			case "get" -> System.out.println(n.name() + " get " + c[1] + " = " + n.driver.processGetCommand(n.env, c[1]));
			case "set" -> act(n, n.driver.processSetCommand(n.env, c[1], c.length > 2 ? c[2] : ""));
			default -> throw new ScriptError("unknown command " + c[0]);
		}
	}

	private static Iso8583Post tranmgrMsg(String spec) throws Exception
	{
		String[] parts = spec.split(" (?=\\d+(\\.\\d+)?=)");
		if (!parts[0].trim().matches("[0-9A-Fa-f]{4}"))
			throw new ScriptError("no MTI");
		Iso8583Post msg = new Iso8583Post();
		msg.putMsgType(Integer.parseInt(parts[0].trim(), 16));
		for (int i = 1; i < parts.length; i++)
		{
			String field = parts[i].substring(0, parts[i].indexOf('=')), value = parts[i].substring(field.length() + 1);
			if (field.startsWith("127."))
				msg.putPrivField(Integer.parseInt(field.substring(4)), value);
			else if (field.indexOf('.') < 0)
				msg.putField(Integer.parseInt(field), value);
			else
				throw new ScriptError("no field " + field);
		}
		return msg;
	}

	private static byte[] hex(String s)
	{
		try
		{
			return HEX.parseHex(s.replaceAll("\\s", ""));
		}
		catch (IllegalArgumentException e)
		{
			throw new ScriptError("not hex: " + s);
		}
	}

	/** Fires the pending timer whose reference starts the line; what follows it, if anything, is the data. */
	private void timeout(Node n, String spec) throws Exception
	{
		String ref = null, data = null;
		for (String r : n.timers.keySet())
			if ((spec.equals(r) || spec.startsWith(r + " ")) && (ref == null || r.length() > ref.length()))
				ref = r;
		if (ref == null)
			ref = spec;
		else
			data = spec.length() > ref.length() ? spec.substring(ref.length() + 1) : n.timers.get(ref);
		n.timers.remove(ref);
		act(n, n.driver.processTimeout(n.env, ref, data));
	}

	private void act(Node n, Action a) throws Exception
	{
		if (a == null)
			return;
		String name = n.name();
		for (Iso8583Post m : a.to_tranmgr)
		{
			StringBuilder s = new StringBuilder(name + " -> tranmgr " + String.format("%04X", m.getMsgType()));
			for (int i = 2; i <= 128; i++)
				if (i == 127)
				{
					for (int j = 1; j <= PRIV_FIELDS; j++)
						if (m.isPrivFieldSet(j))
							s.append(" 127.").append(j).append('=').append(m.getPrivField(j));
				}
				else if (m.isFieldSet(i))
					s.append(' ').append(i).append('=').append(m.getField(i));
			System.out.println(s);
		}
		for (Iso8583 m : a.to_remote)
			System.out.println(name + " -> remote " + HEX.formatHex(m.toMsg()) + "\n" + m);
		for (ActiveActiveMessage m : a.to_partner)
			System.out.println(name + " -> partner " + HEX.formatHex(m.toMsg()) + "\n" + m);
		for (Action.Timer t : a.timers)
		{
			boolean stop = Action.Timer.STOP.equals(t.period);
			System.out.println(name + " timer " + t.user_ref + " " + (stop ? "STOP" : t.period) + " " + t.data);
			if (stop)
				n.timers.remove(t.user_ref);
			else
				n.timers.put(t.user_ref, t.data == null ? null : t.data.toString());
		}
		for (Action.Comms c : a.comms)
			System.out.println(name + " comms " + c);
		Node p = partner(n);
		if (p != null && p.env.partner_connected)
			for (ActiveActiveMessage m : a.to_partner)
				deliver(p, m.toMsg());
	}

	/** Hands bytes from the partner to the handler the node's driver has for their message type. */
	private void deliver(Node n, byte[] bytes) throws Exception
	{
		ActiveActiveMessage plain = new ActiveActiveMessage();
		plain.fromMsg(bytes);
		AActiveActiveMsgHandler h = n.driver.newActiveActiveMsgHandler(n.env, plain.getMsgType());
		if (h == null)
			throw new IllegalStateException(n.name() + " has no handler for partner message type " + plain.getMsgType());
		ActiveActiveMessage m = h.newActiveActiveMsgFromPartner(bytes, plain);
		act(n, m.isStoreAndForwardMessage() ? h.processActiveActiveSafMsgFromPartner(m)
			: m.isResponse() ? h.processActiveActiveOnlineRspFromPartner(m) : h.processActiveActiveOnlineMsgFromPartner(m));
	}
}
