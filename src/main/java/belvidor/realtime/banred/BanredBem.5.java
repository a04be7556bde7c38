package belvidor.realtime.banred;
import java.util.Hashtable;
import belvidor.realtime.banred.eventrecorder.events.InvalidSecurityRelatedControlInfo;
import belvidor.realtime.banred.eventrecorder.events.KeyExchangeFailed;
import belvidor.realtime.banred.eventrecorder.events.KeyExchangeInitiated;
import belvidor.realtime.banred.eventrecorder.events.MacKeyExchangeFailed;
import belvidor.realtime.banred.eventrecorder.events.SignedOff;
import belvidor.realtime.banred.eventrecorder.events.SignedOn;
import belvidor.realtime.banred.hashtablestate.BanredHashtableManager;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.node.AInterchangeDriverEnvironment;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.util.DateTime;
import belvidor.realtime.sdk.util.XBelvidor;

public class BanredBem extends AInterchangeDriver8583
{
	boolean cfg_init_xkeys = true;
	boolean cfg_init_x_mac_keys = true;
	boolean cfg_is_key_generator = true;
	
	
	String cfg_additional_data = null;
	String release_number_sink = Iso8583Banred.Constant.REL_NR_60;
	
	protected boolean signed_on = false;
	private boolean has_xkey_sink = false;
	private boolean has_xkey_source = false;
	
	// incoming source key exchange
	private String key_exchange_source_org = "0000";
	private String key_exchange_source_rcv = "1111";
	
	protected InterchangeContext interchange_context = null;
	protected BanredHashtableManager hash_sync;
	private static final Long SCHEDULE_KEY_EXCHANGE_TIME;
	private static final Long LEADERSHIP_RETRY_TIME;

	
	/*
	 * Builds the PIN management advice to the remote from the tran-mgr message.
	 * Returns null for messages that are not PIN management messages.
	 */
	public Action processAdminAdvFromTranmgr(belvidor.realtime.sdk.node.AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception
	{		
		// only PIN management messages are handled
		if (!isPinManagementMsgFromTranmgr(msg))
			return null;
		
		Action action = new Action();
		Iso8583Banred msg_to_remote = new Iso8583Banred();

		putRecordIntoSinkHashtable(msg);

		msg_to_remote.putHeader(constructAtmHeaderSinkNode());
        
		if (!msg.isFieldSet(56) || !msg.getField(56).equals("7001")) 
			msg_to_remote.putMsgType(0x420);
		
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(12, msg);
		msg_to_remote.copyFieldFrom(13, msg);
		msg_to_remote.copyFieldFrom(15, msg);
		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(42, msg);
		
		constructPinManagementProcessingCodeToRemote(msg, msg_to_remote);
		
		constructPinManagementAmountTransactionToRemote(msg, msg_to_remote);
		
		constructSinkDateCapturefromDateSettlementToRemote(msg, msg_to_remote);
		
		constructTrack2ToRemote(msg, msg_to_remote);
		
        constructRetrievalRefNrToRemoteSink(msg, msg_to_remote);

        constructAuthIdRspToRemote(msg, msg_to_remote);

        constructRspCode(msg, msg_to_remote);
        
		constructCardAcceptorTermIdToRemote(msg, msg_to_remote);
		
		constructCardAcceptorNameLocationToRemote(msg, msg_to_remote);

		// F 049
		constructPinManagementTransactionCurrencyCodeToRemote(msg, msg_to_remote);
		
		// transport data
		constructSinkATMTerminalDataToRemote(msg, msg_to_remote);
		
		constructOriginalDataElementsToRemote(msg, msg_to_remote);
		
		constructSinkReceivingInstIdCodeToRemote(msg, msg_to_remote);

		constructAtmTokenDataToRemoteSink(msg, msg_to_remote);

		  constructTokensToIntercahnge(msg, msg_to_remote);

		action.putMsgToRemote(msg_to_remote);

		hash_sync.syncHashtablesToPartner(interchange, action);

		return action;
	}

	
	public Action processAdminAdvRspFromTranmgr(belvidor.realtime.sdk.node.AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception
	{
        Action action = new Action();
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		// nothing is sent to the remote when field 59 is absent
		if (!msg.isFieldSet(59))
			return action;

		if ( msg.isFieldSet(56) && msg.getField(56).equals("7001"))
			msg_to_remote.setMessageType(Iso8583Banred.MsgType._0220_ADVICE_REQ);
		else
			msg_to_remote.putMsgType(0x430);

		msg_to_remote.putHeader(constructAtmHeaderSinkNode());
		msg_to_remote.copyFieldFrom(4, msg); // amt txn
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(35, msg);
		msg_to_remote.copyFieldFrom(49, msg);
		
		constructPinManagementProcessingCodeToRemote(msg, msg_to_remote);
		
		constructRetrievalRefNrATMToRemoteSource(msg, msg_to_remote);		
		construcPinManagementResponseCodeToRemote(msg, msg_to_remote);
		constructATMCardAcceptorTermIDToRemote(msg, msg_to_remote);
		constructATMOriginalDataElementsToRemote(msg, msg_to_remote);
		
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));  // rsp code
		action.putMsgToRemote(msg_to_remote);

		return action;
	}

	
	public Iso8583Banred constructNwrkMngReqToRemote(String info_code) throws Exception
	{
        Iso8583Banred msg_to_remote = new Iso8583Banred();

        msg_to_remote.putHeader(constructHeaderForNwkReqMsg());
        msg_to_remote.putMsgType(0x800);
		DateTime date_time_gmt = new DateTime(0);
		DateTime date_time_local = new DateTime();
        msg_to_remote.putField(7,  date_time_gmt.get("MMddHHmmss"));
        msg_to_remote.putField(11,  date_time_local.get("HHmmss"));

		// additional data is only sent with the sign-on info code
		if ("001".equals(info_code))
	        msg_to_remote.putField(48,  cfg_additional_data);       
		msg_to_remote.putField(70,  info_code);

		
		return msg_to_remote;
	}
	
	
	// ------------------------------------------ msg processing -------------------------------------------------------------

	
	
	public Action processSignOnReqFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception
	{
		Action action = new Action();
		Iso8583Banred response = constructNwrkMngMsgRspToRemote(msg);
		
		response.putField(48, cfg_additional_data);

		action.putMsgToRemote(response);

		Iso8583Banred msg_from_interchange = (Iso8583Banred) msg;
		String release_number_from_remote = msg_from_interchange.getHeader().getField(Header.Field.RELEASE_NUMBER);
		// store the remote release number if lower than ours
		release_number_sink =  Integer.parseInt(release_number_from_remote) < Integer.parseInt(release_number_sink) ? release_number_from_remote : Iso8583Banred.Constant.REL_NR_60;

		// set signed on
		signed_on = true;
		
		recordEvent(new SignedOn(new AContext[]{ new InterchangeContext(interchange.getName()) }));

		// active active specific section - relay sign-on
		if (interchange.isActiveActive() && interchange.relaySignOnToActiveActivePartner())
			action.putMsgToActiveActivePartner(constructBanredSignOnMsg(interchange, release_number_sink));

		// check if we should do the key exchange		
		if (interchange.isActiveActive() && interchange.relayKeySyncToActiveActivePartner()) {
			Boolean isLeader = isElectedLeader(interchange);
			if (isLeader == null) {
				action.putTimerAction( new Action.Timer("key exchange leadership signon req", LEADERSHIP_RETRY_TIME, null));
				// schedule a timer in case no reply to election request is received	
				return action;
			}			
			if (!isLeader)
				// quit key exchange if active active and we are not a 
				// elected leader
				return action;
		}


		if (cfg_init_xkeys ) {
			Iso8583Banred banred_msg = null;

			// sink key exchange when this node is Acquiring Node
			if (!has_xkey_sink && interchange.isSinkNode()) {
				if (cfg_is_key_generator) {
					banred_msg = constructSinkNodeExchangeKwpMsgToRemote(interchange);
					hash_sync.syncHashtablesToPartner(interchange, action);
					
					if (banred_msg != null) {
						action.putMsgToRemote(banred_msg);
						action.putTimerAction(new Action.Timer("sink node key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME, "0" + banred_msg.getField(120) + banred_msg.getField(123)));
						recordEvent(new KeyExchangeInitiated(new AContext[]{ new InterchangeContext(interchange.getName()) }, new String[]{ "sink node key (Acquirer Working Key)" }));
					}
				}
				else {
					banred_msg = constructNodeExchangeKeyReqMsgToRemote("00", "01");
					action.putMsgToRemote(banred_msg);
					action.putTimerAction(new Action.Timer("sink node key exchange", SCHEDULE_KEY_EXCHANGE_TIME, '0'));
				}
			}

			// source key exchange when this node is Issuer Node
			if (!has_xkey_source && interchange.isSourceNode()) {
				if (cfg_is_key_generator) {
					banred_msg = constructSourceNodeExchangeKwpMsgToRemote(interchange);
					hash_sync.syncHashtablesToPartner(interchange, action);
					
					if (banred_msg != null) {
						action.putMsgToRemote(banred_msg);
						action.putTimerAction(new Action.Timer("source node key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME, "0" + banred_msg.getField(120) + banred_msg.getField(123)));
						recordEvent(new KeyExchangeInitiated(new AContext[]{ new InterchangeContext(interchange.getName()) }, new String[]{ "source node key (Issuer Working Key)" }));
					}
				}
				else {
					banred_msg = constructNodeExchangeKeyReqMsgToRemote("00", "02");
					action.putMsgToRemote(banred_msg);
					action.putTimerAction(new Action.Timer("source node key exchange", SCHEDULE_KEY_EXCHANGE_TIME, '0'));
				}
			}
		}

		// MAC key exchange on inbound link
		if (cfg_init_x_mac_keys) {
			Iso8583Banred banred_msg = null;
			
			if (cfg_is_key_generator) {
				banred_msg = constructSourceNodeExchangeKwaMsgToRemote(interchange);
				action.putMsgToRemote(banred_msg);
				action.putTimerAction(new Action.Timer("inbound mac key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME, "0" + banred_msg.getField(120) + banred_msg.getField(123)));
				recordEvent(new KeyExchangeInitiated(new AContext[]{ new InterchangeContext(interchange.getName()) }, new String[]{ "MAC key (Message Authentication Key)" }));
			}
			else {
				banred_msg = constructNodeExchangeKeyReqMsgToRemote("01", "02");
				action.putMsgToRemote(banred_msg);
			}
		}
		
		return action;
	}

	
	public Action processSignOffReqFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception
	{
		Action action = new Action();
		action.putMsgToRemote(constructNwrkMngMsgRspToRemote(msg));

		action.putTimerAction(new Action.Timer("source node key exchange", Action.Timer.STOP, null));
		action.putTimerAction(new Action.Timer("sink node key exchange", Action.Timer.STOP, null));
		action.putTimerAction(new Action.Timer("inbound mac key exchange", Action.Timer.STOP, null));

		signed_on = false; 
		
		recordEvent(new SignedOff(new AContext[]{ new InterchangeContext(interchange.getName()) }));
		
		// active active specific section - relay sign-off
		if (interchange.isActiveActive() && interchange.relaySignOnToActiveActivePartner())
			action.putMsgToActiveActivePartner(constructBanredSignOnMsg(interchange, null));

		return action;
	}

	
	public Action processEchoTestReqFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception
	{
		Iso8583Banred msg_to_remote = constructNwrkMngMsgRspToRemote(msg);
		return new Action(null, msg_to_remote, null, null); 
	}

	
	public Action processKeyRequestReqFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception
	{
		Action action = new Action();
		Iso8583Banred msg_to_remote = constructNwrkMngMsgRspToRemote(msg);
		String key_direction = msg.getField(53).substring(2, 4);

		msg_to_remote.copyFieldFrom(53, msg);
		msg_to_remote.copyFieldFrom(64, msg);
		msg_to_remote.copyFieldFrom(120, msg);
		msg_to_remote.copyFieldFrom(123, msg);
		msg_to_remote.copyFieldFrom(128, msg);

		action.putMsgToRemote(msg_to_remote);

		boolean source_processing_done = false;
		boolean sink_processing_done = false;
		
		// process the source key request
		if (interchange.isSourceNode() && ("02".equals(key_direction) || "03".equals(key_direction))) {
			String key_type = msg.getField(53).substring(0, 2);
			if ("00".equals(key_type)) {
				// key exchange 00 type
				Iso8583Banred source_msg = constructSourceNodeExchangeKwpMsgToRemote(interchange);
				hash_sync.syncHashtablesToPartner(interchange, action);

				if (source_msg != null) {
					action.putMsgToRemote(source_msg);
					action.putTimerAction(new Action.Timer("source node key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME, "1" + source_msg.getField(120) + source_msg.getField(123)));
					recordEvent(new KeyExchangeInitiated(new AContext[]{ new InterchangeContext(interchange.getName()) }, new String[]{ "source node key (Issuer Working Key)" }));
				}
			}
			else {
				if ("01".equals(key_type)) {
					if(isMACingEnabled()) {
						Iso8583Banred source_msg = constructSourceNodeExchangeKwaMsgToRemote(interchange);
	
						if (source_msg != null) {
							action.putMsgToRemote(source_msg);
							action.putTimerAction(new Action.Timer("inbound mac key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME, "1" + source_msg.getField(120) + source_msg.getField(123)));
							recordEvent(new KeyExchangeInitiated(new AContext[]{ new InterchangeContext(interchange.getName()) }, new String[]{ "MAC key (Message Authentication Key)" }));
						}					
						else{
							recordEvent(new KeyExchangeFailed(new AContext[]{ new InterchangeContext(interchange.getName())}, new String[]{"MAC key (Message Authentication Key)"}));
						}
					}
					else {
						recordEvent(new MacKeyExchangeFailed(new AContext[]{ new InterchangeContext(interchange.getName())}));
					}
				}
				else {
					throw new XInvalidSecurityRelatedControlInfo(interchange_context, msg.getField(53), msg.toMsg());	
				}
			}
			source_processing_done = true;
		}

		// process the sink key request
		if (interchange.isSinkNode() && ("01".equals(key_direction) || "03".equals(key_direction))) {
			Iso8583Banred sink_msg = constructSinkNodeExchangeKwpMsgToRemote(interchange);
			hash_sync.syncHashtablesToPartner(interchange, action);

			if (sink_msg != null) {
				action.putMsgToRemote(sink_msg);
				action.putTimerAction(new Action.Timer("sink node key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME, "1" + sink_msg.getField(120) + sink_msg.getField(123)));
				recordEvent(new KeyExchangeInitiated(new AContext[]{ new InterchangeContext(interchange.getName()) }, new String[]{ "sink node key (Acquirer Working Key)" }));
			}
			
			sink_processing_done = true;
		}

		if (!source_processing_done && !sink_processing_done) {
			msg_to_remote.putField(39, "05");

			recordEvent(new InvalidSecurityRelatedControlInfo(new AContext[]{ new InterchangeContext(interchange.getName()) }, new String[]{ msg.getField(53) + " (Invalid Key Direction) " }, msg.toMsg()));
			return action;
		}

		return action;
	}


	public Action processNewKeyRequestReqFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws XBelvidor, Exception
	{
		Action action = new Action();
		Iso8583Banred msg_to_remote = constructNwrkMngMsgRspToRemote(msg);
		msg_to_remote.putField(39, "05");
		msg_to_remote.copyFieldFrom(53, msg);
		msg_to_remote.copyFieldFrom(64, msg);
		msg_to_remote.copyFieldFrom(120, msg);
		msg_to_remote.copyFieldFrom(128, msg);

		String key_direction = msg.getField(53).substring(2, 4);
		String key_type = msg.getField(53).substring(0, 2);
		String check_digits = msg.getField(120);

		// get the incoming key from cryptographic service message
		Hashtable crypto_service_msg = ((Iso8583Banred) msg).getCryptoServiceMessage();
		if (!crypto_service_msg.containsKey("KD"))
			throw new XCryptoServiceMsgFormat(interchange_context, "Iso8583Banred.CRYPTO_SERVICE_MSG.KD", msg.getField(123));
		String new_key = (String) crypto_service_msg.get("KD");

		boolean source_processing_done = false;
		boolean sink_processing_done = false;

		// process the source key request
		if (interchange.isSourceNode() && ("02".equals(key_direction) || "03".equals(key_direction))) {
			source_processing_done = true;
			updateSourceVariablesFromCryptoServiceMessage((Iso8583Banred) msg);
			
			if ("01".equals(key_type))
				processNewIncomingSourceKWA(interchange, new_key, check_digits, msg_to_remote, action);
			else{
				if ("00".equals(key_type))
					processNewIncomingSourceKWP(interchange, new_key, check_digits, msg_to_remote, action);
				else
					throw new XInvalidSecurityRelatedControlInfo(interchange_context, msg.getField(53), msg.toMsg());
			}
		}

		// process the sink key request
		if (interchange.isSinkNode() && ("01".equals(key_direction) || "03".equals(key_direction))) {
			sink_processing_done = true;
			updateSinkVariablesFromCryptoServiceMessage((Iso8583Banred) msg);

			if ("00".equals(key_type))
				processNewIncomingSinkKWP(interchange, new_key, check_digits, msg_to_remote, action);
			else
				throw new XInvalidSecurityRelatedControlInfo(interchange_context, msg.getField(53), msg.toMsg());
		}

		if (!source_processing_done && !sink_processing_done) {
			recordEvent(new InvalidSecurityRelatedControlInfo(new AContext[]{ new InterchangeContext(interchange.getName()) }, new String[]{ msg.getField(53) + " (Invalid Key Direction) " }, msg.toMsg()));

			Hashtable<String, String> crypto_service_message = new Hashtable<String, String>();
			crypto_service_message.put("RCV", key_exchange_source_rcv);
			crypto_service_message.put("ORG", key_exchange_source_org);
			crypto_service_message.put("MCL", "ESM");
			crypto_service_message.put("ERF", "C");
			msg_to_remote.putCryptoServiceMessage(crypto_service_message);
		}

		action.putMsgToRemote(msg_to_remote);
		return action;
	}

	
	public Iso8583Banred constructNwrkMngMsgRspToRemote(Iso8583 msg) throws XBelvidor
	{
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.putHeader(constructHeaderForNwkRspMsg(((Iso8583Banred) msg).getHeader()));

		if (msg.getMsgType() == 0x800)
			msg_to_remote.putMsgType(0x810);
		else
			msg_to_remote.putMsgType(0x830);

		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(70, msg);
		msg_to_remote.putField(39, "00");

		return msg_to_remote;
	}
}
