// Stand-in for the switch SDK's active-active message handler base: written from its callers in this project.
package belvidor.realtime.sdk.node;

import belvidor.realtime.sdk.message.bitmap.ActiveActiveMessage;

/**
 * Handles one type of message from a driver's active-active partner. The switch asks the driver for
 * the handler of a message's type, lets the handler parse the bytes, and hands the message to the
 * method for its kind: store-and-forward, online request, or response to one this node sent.
 */
public abstract class AActiveActiveMsgHandler
{
	protected final Object node_driver;
	protected final NodeDriverEnvAdapter node_driver_env;

	protected AActiveActiveMsgHandler(Object node_driver, NodeDriverEnvAdapter node_driver_env)
	{
		this.node_driver = node_driver;
		this.node_driver_env = node_driver_env;
	}

	/** Parses the bytes from the partner; msg is the same bytes read as a plain active-active message. */
	public abstract ActiveActiveMessage newActiveActiveMsgFromPartner(byte[] msg_data, ActiveActiveMessage msg) throws Exception;

	public abstract Action processActiveActiveOnlineMsgFromPartner(ActiveActiveMessage msg) throws Exception;

	public Action processActiveActiveSafMsgFromPartner(ActiveActiveMessage msg) throws Exception
	{
		return null;
	}

	public Action processActiveActiveOnlineRspFromPartner(ActiveActiveMessage msg) throws Exception
	{
		return null;
	}
}
