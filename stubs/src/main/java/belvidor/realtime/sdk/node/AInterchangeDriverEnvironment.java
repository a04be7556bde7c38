// Stand-in for the switch SDK's interchange driver environment: written from its callers in this project.
package belvidor.realtime.sdk.node;

import java.util.HashMap;
import java.util.Map;

import belvidor.realtime.sdk.crypto.CryptoManager;
import belvidor.realtime.sdk.crypto.DesKwp;
import belvidor.realtime.sdk.crypto.XCrypto;

/**
 * What the switch tells a driver about its interchange: its name, its user parameter, whether it
 * has a source node (the remote sends it requests) and a sink node (it sends requests to the remote),
 * their PIN keys, and its active-active partner.
 * <p>
 * The source node is named NAME_SRC and the sink node NAME_SNK; their PIN keys (KWP) are the keys
 * NAME_SRC_KWP and NAME_SNK_KWP of the key configuration. An interchange with a partner is
 * active-active and relays its sign-on and its keys to the partner; the pair elects a leader per
 * context once the partner link is up: the first node to ask leads until it relinquishes the
 * leadership to its partner.
 */
public class AInterchangeDriverEnvironment
{
	private final String name;
	private final boolean source, sink;
	final String partner_name;
	String user_parameter;
	/** Whether the link with the partner is up; the pair shares the map of leaders by context. */
	boolean partner_connected;
	Map<String, String> leaders = new HashMap<>();

	AInterchangeDriverEnvironment(String name, boolean source, boolean sink, String partner_name)
	{
		this.name = name;
		this.source = source;
		this.sink = sink;
		this.partner_name = partner_name;
	}

	public String getName()
	{
		return name;
	}

	public String getUserParameter()
	{
		return user_parameter;
	}

	public boolean isSourceNode()
	{
		return source;
	}

	public boolean isSinkNode()
	{
		return sink;
	}

	public String getSinkNodeName()
	{
		return name + "_SNK";
	}

	/** The source node's PIN key, or null when none is configured. */
	public DesKwp getSourceNodeKwp()
	{
		return CryptoManager.getStaticConfiguration().getKwp(name + "_SRC_KWP");
	}

	public DesKwp getSinkNodeKwp()
	{
		return CryptoManager.getStaticConfiguration().getKwp(getSinkNodeName() + "_KWP");
	}

	/** Replaces the source node's PIN key with a new random one. */
	public void generateSourceNodeKwp() throws XCrypto
	{
		generate(getSourceNodeKwp(), "source");
	}

	public void generateSinkNodeKwp() throws XCrypto
	{
		generate(getSinkNodeKwp(), "sink");
	}

	/** Loads the source node's PIN key from its value under the parent key; false if it does not load. */
	public boolean loadSourceNodeKwp(String value_under_parent, String check_digits)
	{
		return load(getSourceNodeKwp(), value_under_parent, check_digits);
	}

	public boolean loadSinkNodeKwp(String value_under_parent, String check_digits)
	{
		return load(getSinkNodeKwp(), value_under_parent, check_digits);
	}

	public boolean isActiveActive()
	{
		return partner_name != null;
	}

	public boolean relaySignOnToActiveActivePartner()
	{
		return isActiveActive();
	}

	public boolean relayKeySyncToActiveActivePartner()
	{
		return isActiveActive();
	}

	/** Whether this node leads the pair in that context; a node without a partner always leads. */
	public boolean isElectedLeader(String context) throws XLeadershipElectionPending
	{
		if (!isActiveActive())
			return true;
		synchronized (leaders)
		{
			if (!partner_connected)
				throw new XLeadershipElectionPending(name + ": partner " + partner_name + " is not connected");
			return name.equals(leaders.computeIfAbsent(context, c -> name));
		}
	}

	/** Hands the leadership in that context to the partner, when this node holds it. */
	public void relinquishLeadership(String context)
	{
		synchronized (leaders)
		{
			if (name.equals(leaders.get(context)))
				leaders.put(context, partner_name);
		}
	}

	private static void generate(DesKwp key, String node) throws XCrypto
	{
		if (key == null)
			throw new XCrypto("No PIN key is configured for the " + node + " node");
		key.generate();
	}

	private static boolean load(DesKwp key, String value_under_parent, String check_digits)
	{
		if (key == null)
			return false;
		try
		{
			key.loadEncrypted(value_under_parent, check_digits);
			return true;
		}
		catch (XCrypto e)
		{
			return false;
		}
	}
}
