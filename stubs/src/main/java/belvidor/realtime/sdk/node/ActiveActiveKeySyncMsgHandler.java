// Stand-in for the switch SDK's active-active key sync handler: written from its callers in this project.
package belvidor.realtime.sdk.node;

import belvidor.realtime.sdk.crypto.ADesKey;
import belvidor.realtime.sdk.crypto.CryptoCfgManager;
import belvidor.realtime.sdk.crypto.CryptoManager;
import belvidor.realtime.sdk.crypto.XCrypto;
import belvidor.realtime.sdk.message.bitmap.ActiveActiveMessage;
import belvidor.realtime.sdk.util.XBelvidor;

/**
 * Keeps the keys of an active-active pair the same: a node sends the partner each key it changes,
 * and the partner loads it into its own key of that name. A key named after the sender's
 * interchange (NAME_IKWA, NAME_SRC_KWP, ...) is the partner's key named after its own; a key
 * ending in _KWP is a PIN key, any other a MAC key.
 */
public class ActiveActiveKeySyncMsgHandler extends AActiveActiveMsgHandler
{
	public ActiveActiveKeySyncMsgHandler(Object node_driver, NodeDriverEnvAdapter node_driver_env)
	{
		super(node_driver, node_driver_env);
	}

	/** @param key_contents as DesKwa.getContents() or DesKwp.getContents() give them */
	public ActiveActiveKeySyncMsg constructKeySyncMsgToPartner(String interchange_name, String key_contents) throws XBelvidor
	{
		ActiveActiveKeySyncMsg msg = new ActiveActiveKeySyncMsg();
		msg.putMsgType(ActiveActiveKeySyncMsg.MsgType._0031_KEY_SYNC);
		msg.setStateUpdateStatus(true);
		msg.putField(ActiveActiveKeySyncMsg.Bit._007_ENTITY_NAME, interchange_name);
		msg.putField(ActiveActiveKeySyncMsg.Bit._103_KEY_CONTENTS, key_contents);
		return msg;
	}

	@Override
	public ActiveActiveMessage newActiveActiveMsgFromPartner(byte[] msg_data, ActiveActiveMessage msg) throws Exception
	{
		ActiveActiveKeySyncMsg key_sync_msg = new ActiveActiveKeySyncMsg();
		key_sync_msg.fromMsg(msg_data);
		return key_sync_msg;
	}

	/** Loads the key and answers with a response that echoes the message's type, reference and name. */
	@Override
	public Action processActiveActiveOnlineMsgFromPartner(ActiveActiveMessage msg) throws Exception
	{
		String partner = msg.getField(ActiveActiveKeySyncMsg.Bit._007_ENTITY_NAME);
		String[] contents = msg.getField(ActiveActiveKeySyncMsg.Bit._103_KEY_CONTENTS).split(" ");
		if (contents.length != 3)
			throw new XCrypto("Key sync contents are not NAME VALUE CHECK-DIGITS");
		String name = contents[0].startsWith(partner)
			? node_driver_env.getInterchangeDriverEnvironment().getName() + contents[0].substring(partner.length())
			: contents[0];
		CryptoCfgManager cfg = CryptoManager.getStaticConfiguration();
		ADesKey key = name.endsWith("_KWP") ? cfg.getKwp(name) : cfg.getKwa(name);
		if (key == null)
			throw new XCrypto("Key " + name + " is not configured");
		key.loadEncrypted(contents[1], contents[2]);

		ActiveActiveKeySyncMsg rsp = new ActiveActiveKeySyncMsg();
		rsp.copyFieldFrom(ActiveActiveKeySyncMsg.Bit._001_MSG_TYPE, msg);
		rsp.copyFieldFrom(ActiveActiveKeySyncMsg.Bit._005_REFERENCE, msg);
		rsp.copyFieldFrom(ActiveActiveKeySyncMsg.Bit._007_ENTITY_NAME, msg);
		rsp.setResponseStatus(true);
		Action action = new Action();
		action.putMsgToActiveActivePartner(rsp);
		return action;
	}
}
