// Stand-in for the switch SDK's active-active sign-on handler base: written from its callers in this project.
package belvidor.realtime.sdk.node;

import belvidor.realtime.sdk.message.IMessage;

/** Handles the sign-on state a partner relays: the driver says what signing on and off mean to it. */
public abstract class AActiveActiveSignOnMsgHandler extends AActiveActiveMsgHandler
{
	protected AActiveActiveSignOnMsgHandler(Object node_driver, NodeDriverEnvAdapter node_driver_env)
	{
		super(node_driver, node_driver_env);
	}

	/** The partner signed on; msg is the remote's message it relayed, or null. */
	protected abstract void processSignOn(AInterchangeDriverEnvironment interchange, AInterchangeDriver driver, IMessage msg)
		throws Exception;

	protected abstract void processSignOff(AInterchangeDriverEnvironment interchange, AInterchangeDriver driver, IMessage msg)
		throws Exception;
}
