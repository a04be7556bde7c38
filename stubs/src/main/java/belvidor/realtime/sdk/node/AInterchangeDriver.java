// Stand-in for the switch SDK's interchange driver base: written from its callers in this project.
package belvidor.realtime.sdk.node;

import belvidor.realtime.sdk.message.IMessage;

/**
 * A driver the switch loads to talk with a remote network. The switch calls it for each event of its
 * interchange and carries out the Action it returns; null means nothing to do, which is what every
 * handler a driver does not override returns.
 */
public abstract class AInterchangeDriver
{
	/** Called once, before any other event, to read the configuration. */
	public abstract void init(AInterchangeDriverEnvironment interchange) throws Exception;

	/** Parses bytes received from the remote. */
	public abstract IMessage newMsg(byte[] msg) throws Exception;

	/** Called when the switch stops the driver. */
	public void close() throws Exception
	{
	}

	public Action processMsgFromInterchange(AInterchangeDriverEnvironment interchange, IMessage msg) throws Exception
	{
		return null;
	}

	public Action processMsgFromTranmgr(AInterchangeDriverEnvironment interchange, IMessage msg) throws Exception
	{
		return null;
	}

	/** A timer set by an Action fired; data is the timer's data as text. */
	public Action processTimeout(AInterchangeDriverEnvironment interchange, String user_ref, Object data) throws Exception
	{
		return null;
	}

	public Action processInterchangeConnected(AInterchangeDriverEnvironment interchange) throws Exception
	{
		return null;
	}

	public Action processInterchangeDisconnected(AInterchangeDriverEnvironment interchange) throws Exception
	{
		return null;
	}

	public Action processTranmgrDisconnected() throws Exception
	{
		return null;
	}

	public Action processOpenCommand(AInterchangeDriverEnvironment interchange) throws Exception
	{
		return null;
	}

	public Action processCloseCommand(AInterchangeDriverEnvironment interchange) throws Exception
	{
		return null;
	}

	public Action processResyncCommand(AInterchangeDriverEnvironment interchange) throws Exception
	{
		return null;
	}

	/** The value of a driver parameter. */
	public String processGetCommand(AInterchangeDriverEnvironment interchange, String param)
		throws XNodeParameterUnknown, Exception
	{
		return null;
	}

	public Action processSetCommand(AInterchangeDriverEnvironment interchange, String param, String value)
		throws XNodeParameterUnknown, XNodeParameterValueInvalid, Exception
	{
		return null;
	}

	public Action processActiveActivePartnerConnected(AInterchangeDriverEnvironment interchange) throws Exception
	{
		return null;
	}

	public Action processActiveActivePartnerDisconnected(AInterchangeDriverEnvironment interchange) throws Exception
	{
		return null;
	}

	/**
	 * The handler for a message type from the partner: key sync messages get the switch's own
	 * handler; other types have none unless the driver makes one.
	 */
	protected AActiveActiveMsgHandler newActiveActiveMsgHandler(AInterchangeDriverEnvironment interchange,
		int aa_msg_type) throws Exception
	{
		return aa_msg_type == ActiveActiveKeySyncMsg.MsgType._0031_KEY_SYNC
			? new ActiveActiveKeySyncMsgHandler(this, new NodeDriverEnvAdapter(interchange))
			: null;
	}
}
