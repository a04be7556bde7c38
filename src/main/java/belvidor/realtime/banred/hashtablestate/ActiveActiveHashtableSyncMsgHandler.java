/*
 * Handles hashtable sync messages exchanged with the active-active partner. Raw bytes from the
 * partner are parsed into an ActiveActiveHashtableSyncMsg, whose operations are then applied
 * through the supplied AHashtableManager. Store-and-forward messages are applied with no reply.
 * Online messages are applied and then answered with a response that copies fields 1, 5 and 7.
 * Responses, send failures and timeouts produce an empty Action.
 */
package belvidor.realtime.banred.hashtablestate;

import belvidor.realtime.banred.BanredBem;
import belvidor.realtime.sdk.message.bitmap.ActiveActiveMessage;
import belvidor.realtime.sdk.node.AActiveActiveMsgHandler;
import belvidor.realtime.sdk.node.AInterchangeDriverEnvironment;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.node.NodeDriverEnvAdapter;

public class ActiveActiveHashtableSyncMsgHandler extends AActiveActiveMsgHandler
{
	// --------------------------------------------------------------------------
	AHashtableManager hashtable_manager = null;
	
	// --------------------------------------------------------------------------
	public ActiveActiveHashtableSyncMsgHandler(Object node_driver, NodeDriverEnvAdapter node_driver_env, AHashtableManager htm)
	{ 
		super(node_driver, node_driver_env); 
		// The processing methods call this manager, so they need the three-argument constructor.
		hashtable_manager = htm;
	}
	
	// --------------------------------------------------------------------------
	public ActiveActiveHashtableSyncMsgHandler()
	{
		// Leaves hashtable_manager null; only newActiveActiveMsgFromPartner works without a
		// manager.
		super(new BanredBem(), new NodeDriverEnvAdapter((AInterchangeDriverEnvironment)null));
	}

	// --------------------------------------------------------------------------
	public ActiveActiveMessage newActiveActiveMsgFromPartner(byte[] msg_data, ActiveActiveMessage msg) throws Exception
	{
		// Parses from the raw bytes and ignores the already-decoded msg argument.
		ActiveActiveHashtableSyncMsg hash_sync_msg = new ActiveActiveHashtableSyncMsg();
		hash_sync_msg.fromMsg(msg_data);

		return hash_sync_msg;
	}

	// --------------------------------------------------------------------------
	public Action processActiveActiveSafMsgFromPartner(ActiveActiveMessage msg) throws Exception
	{
		// Store-and-forward messages are applied with no reply, so the returned Action is empty.
		hashtable_manager.syncHashtableOperationsFromPartner((ActiveActiveHashtableSyncMsg)msg);
		return new Action();
	}

	// --------------------------------------------------------------------------
	public Action processActiveActiveOnlineMsgFromPartner(
			ActiveActiveMessage msg) throws Exception
	{
		// The partner's operations are applied before the response is built, so a failure while
		// applying propagates and no response is queued.
		hashtable_manager.syncHashtableOperationsFromPartner((ActiveActiveHashtableSyncMsg)msg);
		
		Action action = new Action();
		ActiveActiveHashtableSyncMsg rsp = new ActiveActiveHashtableSyncMsg();
		// Fields 1, 5 and 7 are copied from the request; field 7 holds the sender's entity id set
		// by the builder.
		rsp.copyFieldFrom(1, msg);

		rsp.copyFieldFrom(5, msg);
		rsp.copyFieldFrom(7, msg);

	    // Marks the copy as a response; the sender's processActiveActiveOnlineRspFromPartner
	    // ignores its content.
	    rsp.setResponseStatus(true);
		action.putMsgToActiveActivePartner(rsp);
		return action;
	}

	// --------------------------------------------------------------------------
	public Action processActiveActiveOnlineRspFromPartner(
			ActiveActiveMessage msg) throws Exception
	{
		// The acknowledgement needs no handling; sent operations are not tracked for retry.
		return new Action();
	}

	// --------------------------------------------------------------------------
	public Action handleActiveActiveFailureSendingOnlineMsgToPartner(
			ActiveActiveMessage msg) throws Exception
	{
		// A failed send is not retried; those operations are not resent.
		return new Action();
	}

	// --------------------------------------------------------------------------
	public Action processActiveActiveOnlineMsgToPartnerTimeout(
			ActiveActiveMessage msg) throws Exception
	{
		// Timeouts are treated the same as failures: nothing is resent.
		return new Action();
	}
}
