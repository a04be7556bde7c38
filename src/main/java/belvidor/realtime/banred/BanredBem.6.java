package belvidor.realtime.banred;
import java.util.Hashtable;
import belvidor.realtime.banred.eventrecorder.events.KeyExchangeError;
import belvidor.realtime.banred.eventrecorder.events.KeyExchangeInitiated;
import belvidor.realtime.banred.eventrecorder.events.KeyExchangeSuccessful;
import belvidor.realtime.banred.eventrecorder.events.KeyGenerationFailed;
import belvidor.realtime.banred.eventrecorder.events.SignOnFailedRepeat;
import belvidor.realtime.banred.eventrecorder.events.SignedOff;
import belvidor.realtime.banred.eventrecorder.events.SignedOn;
import belvidor.realtime.banred.hashtablestate.BanredHashtableManager;
import belvidor.realtime.sdk.crypto.DesKwa;
import belvidor.realtime.sdk.crypto.DesKwp;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.node.AInterchangeDriverEnvironment;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.node.ActiveActiveKeySyncMsg;
import belvidor.realtime.sdk.node.ActiveActiveKeySyncMsgHandler;
import belvidor.realtime.sdk.node.NodeDriverEnvAdapter;
import belvidor.realtime.sdk.util.DateTime;
import belvidor.realtime.sdk.util.TimedHashtable;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.util.convert.Pack;

public class BanredBem extends AInterchangeDriver8583
{
	// ---------------------------------------------------------------------
	//                       Interchange Level Variables 
	// ---------------------------------------------------------------------

	
	/** source node keys sent to the remote node, by check digits */
	TimedHashtable source_key_hashtable = new TimedHashtable (600000L);

	/** sink node keys sent to the remote node, by check digits */
	TimedHashtable sink_key_hashtable = new TimedHashtable (600000L);

	/** used to indicate whether we want to be the ones to initiate the key exchanges */
	boolean cfg_init_xkeys = true;

	/** <i> BANRED </i> understands both the <i> source - sink </i> way and the <i> key generator - key receiver </i> way of initiating key exchanges. This boolean indicate which way is used.
	 */
	boolean cfg_is_key_generator = true;

	/** The release number of BANRED to expect from the remote BANRED node */
	String release_number_sink = Iso8583Banred.Constant.REL_NR_60;

	/** 
	 * State of the sign on processing state machine (0 - idle).
	 */
	int signon_state = 0;

	/**
	 * State of the sign off processing state machine (0 - idle).
	 */
	int signoff_state = 0;

	/** 
	 * State of the echo test processing state machine (0 - idle).
	 */
	int echo_test_state = 0;

	protected boolean signed_on = false;

	/** indicates whether a sink node key has been obtained from the remote BANRED node or not */
	private boolean has_xkey_sink = false;

	/** indicates whether a source node key has been obtained from the remote BANRED node or not */
	private boolean has_xkey_source = false;

	/** Cyclic transaction processing Id for key exchange processing - source (originator) interchange */
	private String key_exchange_source_ctp = "00000000000001";

	/** Cyclic transaction processing Id for MAC key exchange processing (used only with source/issuer connection) */
	private String mac_key_exchange_ctp = "00000000000001";

	/** Value of ORG in crypto service messages sent on the source (originator) interchange */
	private String key_exchange_source_org = "0000";

	/** Value of RCV in crypto service messages sent on the source (originator) interchange */
	private String key_exchange_source_rcv = "1111";

	/** Cyclic transaction processing Id for key exchange processing - sink (remote) interchange */
	private String key_exchange_sink_ctp = "00000000000001";

	/** Value of ORG in crypto service messages on the sink (remote) interchange */
	private String key_exchange_sink_org = "0000";

	/** Value of RCV in crypto service messages on the sink (remote) interchange */
	private String key_exchange_sink_rcv = "1111";

	/** the MAC key (KWA) */
	protected DesKwa kwa = null;

	/** interchange context */
	protected InterchangeContext interchange_context = null;

	/** BANRED Hashtable Manager */
	protected BanredHashtableManager hash_sync;

	/** wait time between key exchanges */
	private final static Long SCHEDULE_KEY_EXCHANGE_TIME;

	/** wait time between leadership resubmissions */
	private final static Long LEADERSHIP_RETRY_TIME;
	

	// ---------------------------------------------------------------------
	//                              Sign On  
	// ---------------------------------------------------------------------

	/**
	 * Rules for processing sign on responses from the remote BANRED node.
	 * <p>
	 * <b>sign on operation: </b>
	 * <table border="1" width="90%" align="center">
	 * <tr> <td><b>sign on reason:</b>
	 *      <td><b>action:</b>
	 * <tr> <td>remote BANRED node accepted the sign on<br>&nbsp; 
	 *      <td>-# stop the sign on timers.
	 *           <br> -# relay the sign on to the partner (active active).
	 *           <br> -# If using key generator procedures:
	 *                  <br> 1) generate new key.
	 *                  <br> 2) synchronize hashtables state with partner (active active).
	 *                  <br> 3) send the key to remote BANRED node.
	 *                  <br> 4) start key exchange time out timer.
	 *           <br> -# If using key receiver (requesting) procedures:
	 *           	<br> 1) send key request to remote BANRED node.
	 *                  <br> 2) start key request timer.
	 * </table>
	 * </p>
	 */
	public Action processSignOnReqRspFromInterchange (AInterchangeDriverEnvironment interchange,  Iso8583 msg) throws Exception
	{
		Action action = new Action ();

		if (!"00".equals (msg.getField (39)))
		{
			recordEvent (new SignOnFailedRepeat (new AContext[] {new InterchangeContext (interchange.getName ())}));
			return action;
		}

		action.putTimerAction (new Action.Timer ("auto sign on", Action.Timer.STOP, null));
		action.putTimerAction (new Action.Timer ("manual sign on", Action.Timer.STOP, null));

		Iso8583Banred msg_from_interchange = (Iso8583Banred) msg;

		String release_number_from_remote;
		release_number_from_remote = msg_from_interchange.getHeader ().getField (Header.Field.RELEASE_NUMBER);

		release_number_sink = (Integer.parseInt (release_number_from_remote) < Integer.parseInt (release_number_sink)) 
		? release_number_from_remote : Iso8583Banred.Constant.REL_NR_60;
		
		signed_on = true;
		signon_state = 0;

		recordEvent (new SignedOn (new AContext[] {new InterchangeContext (interchange.getName ())}));

		// Active-Active code
		if (interchange.isActiveActive () && interchange.relaySignOnToActiveActivePartner ())
			action.putMsgToActiveActivePartner (constructBanredSignOnMsg (interchange, release_number_sink));
		if (interchange.isActiveActive () && interchange.relayKeySyncToActiveActivePartner ())
		{	
			Boolean isLeader = isElectedLeader (interchange);
			if (isLeader == null)
			{
				action.putTimerAction (new Action.Timer ("key exchange leadership signon reqrsp", LEADERSHIP_RETRY_TIME, null));
				return action;
			}
			if (!isLeader.booleanValue ())
				return action;
		}

		if (cfg_init_xkeys)
		{
			Iso8583Banred banred_msg = null;

			// self initiated sink key exchange 
			if (!has_xkey_sink && interchange.isSinkNode ())
			{ 
				// generate a new sink key to send to remote interchange
				if (cfg_is_key_generator)
				{
					banred_msg = constructSinkNodeExchangeKwpMsgToRemote (interchange);

					//Sync transaction hashtables
					hash_sync.syncHashtablesToPartner (interchange, action);

					if (banred_msg != null)
					{
						action.putMsgToRemote (banred_msg);
						String waitIndicator = "0"+banred_msg.getField (120)+banred_msg.getField (123);
						action.putTimerAction (new Action.Timer ("sink node key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME, waitIndicator));
						recordEvent (new KeyExchangeInitiated (new AContext[] {new InterchangeContext (interchange.getName ())}, new String[] {"sink node key (Acquirer Working Key)"}));
					}
				}
				// receive the sink key from remote interchange
				else
				{
					banred_msg = constructNodeExchangeKeyReqMsgToRemote ("00", "01");
					action.putMsgToRemote (banred_msg);
					action.putTimerAction (new Action.Timer ("sink node key exchange", SCHEDULE_KEY_EXCHANGE_TIME, '0'));
				}
			}
			// self initiated source key exchange
			if (!has_xkey_source && interchange.isSourceNode ())
			{
				// generate a new source key to send to remote interchange
				if (cfg_is_key_generator)
				{
					banred_msg = constructSourceNodeExchangeKwpMsgToRemote (interchange);

					//Sync transaction hashtables
					hash_sync.syncHashtablesToPartner (interchange, action);

					if (banred_msg != null)
					{
						action.putMsgToRemote (banred_msg);
						recordEvent (new KeyExchangeInitiated (new AContext[] {new InterchangeContext (interchange.getName ())}, new String[] {"source node key (Issuer Working Key)"}));
						String waitIndicator = "0"+banred_msg.getField (120)+banred_msg.getField (123);
						action.putTimerAction (new Action.Timer ("source node key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME, waitIndicator));
					}
				}
				// receive the source key from remote interchange
				else
				{
					banred_msg = constructNodeExchangeKeyReqMsgToRemote ("00", "02");
					action.putMsgToRemote (banred_msg);
					action.putTimerAction (new Action.Timer ("source node key exchange", SCHEDULE_KEY_EXCHANGE_TIME, '0'));
				}
			}
		}
		return action;
	}



	// ---------------------------------------------------------------------
	//                              Sign Off  
	// ---------------------------------------------------------------------
	/**
	 * BANRED sign off message
	 */
	public Action processSignOffReqRspFromInterchange (AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception
	{
		Action action = new Action ();
		action.putTimerAction (new Action.Timer ("manual sign off", Action.Timer.STOP, null));
		signoff_state = 0;
		recordEvent (new SignedOff (new AContext[] {new InterchangeContext (interchange.getName ())}));
		signed_on = false;

		// Active-Active code
		if (interchange.isActiveActive () && interchange.relaySignOnToActiveActivePartner ())
			action.putMsgToActiveActivePartner (constructBanredSignOnMsg (interchange, null));

		return action;
	}


	// ---------------------------------------------------------------------
	//                              Echo Test
	// ---------------------------------------------------------------------
	/**
	 * Rules for processing echo test responses from the remote BANRED node.
	 * <p>
	 * <b>echo operation: </b>
	 *  <ol>
	 *  <li>  stop echo timer
	 *  <li>  re-synch echo scheduler
	 *  </ol>
	 * </p>
	 */
	public Action processEchoTestReqRspFromInterchange (AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception
	{
		Action action = new Action ();
		action.putTimerAction (new Action.Timer ("echo response receive", Action.Timer.STOP, null));
		echo_test_state = 0;

		checkEchoTimer (action);
		return action;
	}

	// ---------------------------------------------------------------------
	//                              Active Active   
	// ---------------------------------------------------------------------	
	/**
	 * When the active-active partner connects, the elected leader relays its sign on state to the partner
	 * and the hashtables are synchronized with the partner.
	 */
	public Action processActiveActivePartnerConnected (AInterchangeDriverEnvironment interchange) throws Exception
	{
		Action action = new Action ();

		if (interchange.isActiveActive () && interchange.relaySignOnToActiveActivePartner ())
		{	
			Boolean isLeader = isElectedLeader (interchange);
			if (isLeader == null)
				action.putTimerAction (new Action.Timer ("active connect leadership", LEADERSHIP_RETRY_TIME, null));
			else
			{
				if (isLeader.booleanValue ())
					action.putMsgToActiveActivePartner (constructBanredSignOnMsg (interchange, release_number_sink));
			}
		}

		hash_sync.setOperational (true);
		hash_sync.syncHashtablesToPartner (interchange, action);

		return action;
	}

	@Override
	public Action processActiveActivePartnerDisconnected (AInterchangeDriverEnvironment interchange) throws Exception
	{
		hash_sync.setOperational (false);
		return super.processActiveActivePartnerDisconnected (interchange);
	}

	// ---------------------------------------------------------------------
	//                           Key Exchange    
	// ---------------------------------------------------------------------
	/**
	 * Success cases: the response code is 00
	 * <ol>
	 * <li> MAC key case (source node) <br>
	 * <ol>
	 * <li> record success.
	 * <li> update MAC CTP.
	 * <li> send the MAC key to the partner (active active).
	 * <li> stop the inbound MAC key exchange timer.
	 * </ol>
	 * <li> Source node key case <br>
	 * <ol>
	 * <li> save new source node key.
	 * <li> record success.
	 * <li> update CTP.
	 * <li> start the key exchange schedule timer.
	 * </ol>
	 * <li> Sink node key case <br>
	 * <ol>
	 * <li> save new sink node key.
	 * <li> record success.
	 * <li> update CTP.
	 * <li> start the key exchange schedule timer.
	 * </ol>
	 * </ol>
	 * <p>
	 *
	 * Error cases: the response carries an echo service message
	 * <ol>
	 * <li> record the error.
	 * <li> update ORG, RCV and CTP from the crypto service message.
	 * </ol>
	 * </p>
	 */
	public Action processKeyExchangeReqRspFromInterchange (AInterchangeDriverEnvironment interchange, Iso8583Banred msg) throws Exception
	{
		if (!msg.isFieldSet (11))
			throw new XKeyExchangeRspFieldNotPresent (interchange_context,  "Systems Trace Audit Number (field 11)", msg.toMsg ());
		if (!msg.isFieldSet (123))
			throw new XKeyExchangeRspFieldNotPresent (interchange_context,  "Crypto Services Message (field 123)", msg.toMsg ()); 

		boolean	source_node_key_exchange;

		String key_dir;

		key_dir = msg.getSecurityRelatedControlInfo ().getKeyDirection ();

		// key direction 02 refers to the source node key
		if ("02".equals (key_dir))
			source_node_key_exchange = true;
		// key direction 01 refers to the sink node key
		else if ("01".equals (key_dir))
			source_node_key_exchange = false;
		else
			throw new XInvalidSecurityRelatedControlInfo (interchange_context, msg.getField (53), msg.toMsg ());

		// get key type
		String key_type = msg.getField (53).substring (0,2);

		// Interchange key exchange
		if ("00".equals (msg.getField (39)))
		{
			String rsp_check_digits;

			// Source Node key exchange
			if (source_node_key_exchange)
			{
				// we received a new MAC key from Banred
				if ("01".equals (key_type))
				{
					recordEvent (new KeyExchangeSuccessful (new AContext[] {new InterchangeContext (interchange.getName ())}, new String[] {"MAC key (Message Authentication Key)"}));
					
					int temp = Integer.parseInt (mac_key_exchange_ctp, 16) + 1;
					mac_key_exchange_ctp = Pack.resize (Integer.toString (temp, 16).toUpperCase (), key_exchange_source_ctp.length (), '0', false);
					
					Action action = new Action (); 

					if (interchange.isActiveActive () && interchange.relayKeySyncToActiveActivePartner ())
					{
						ActiveActiveKeySyncMsgHandler key_sync_handler = new ActiveActiveKeySyncMsgHandler (this, new NodeDriverEnvAdapter (interchange));

						if (kwa != null)
						{
							// send kwa key to partner
							ActiveActiveKeySyncMsg aa_key_sync_msg = key_sync_handler.constructKeySyncMsgToPartner (interchange.getName (), kwa.getContents ());
							action.putMsgToActiveActivePartner (aa_key_sync_msg);
						}					
					}
			
					action.putTimerAction (new Action.Timer ("inbound mac key exchange", Action.Timer.STOP, null));
					return action;
				}
				rsp_check_digits = msg.getField (120);

				// check if received key is the new one that was sent
				if ((interchange.getSourceNodeKwp ().getCheckDigits ().substring (0, 6)).equals (rsp_check_digits))
				{
					has_xkey_source = true;
					source_key_hashtable.remove (rsp_check_digits);
				}
				else
				{
					// here we are assuming that the check digits used match the parity of one of the new keys that we sent
					if (source_key_hashtable.containsKey (rsp_check_digits))
					{
						String source_key = (String) source_key_hashtable.remove (rsp_check_digits);
						if (!interchange.loadSourceNodeKwp (source_key, rsp_check_digits))
						{
							has_xkey_source = false;
							throw new XNewKeyLoadFailed (new InterchangeContext (interchange.getName ()), "source node key (Issuer Working Key)", rsp_check_digits);
						}
						else
							has_xkey_source = true;
					}
					else
					{
						has_xkey_source = false;
						throw new XNewKeyLoadFailed (new InterchangeContext (interchange.getName ()), "source node key (Issuer Working Key)", rsp_check_digits);
					}
				}

				recordEvent (new KeyExchangeSuccessful (new AContext[] {new InterchangeContext (interchange.getName ())}, new String[] {"source node key (Issuer Working Key)"}));

				//update CTP
				int temp = Integer.parseInt (key_exchange_source_ctp, 16) + 1;
				key_exchange_source_ctp = Pack.resize (Integer.toString (temp, 16).toUpperCase (), key_exchange_source_ctp.length (), '0', false);

				Action action = new Action (); 

				if (interchange.isActiveActive () && interchange.relayKeySyncToActiveActivePartner ())
				{
					ActiveActiveKeySyncMsgHandler key_sync_handler = new ActiveActiveKeySyncMsgHandler (this, new NodeDriverEnvAdapter (interchange));
					DesKwp kwp = interchange.getSourceNodeKwp ();
					if (kwp != null)
					{
						// send kwp key to partner
						ActiveActiveKeySyncMsg aa_key_sync_msg = key_sync_handler.constructKeySyncMsgToPartner (interchange.getName (), kwp.getContents ());
						action.putMsgToActiveActivePartner (aa_key_sync_msg);
					}
				}

				//Sync transaction hashtables
				hash_sync.syncHashtablesToPartner (interchange, action);

				action.putTimerAction (new Action.Timer ("source node key exchange", SCHEDULE_KEY_EXCHANGE_TIME, '0'));

				return action;
			}
			// Sink Node key exchange
			else
			{
				rsp_check_digits = msg.getField (120);

				// Check if received key is the new one that was sent
				if ((interchange.getSinkNodeKwp ().getCheckDigits ().substring (0, 6)).equals (rsp_check_digits))
				{
					has_xkey_sink = true;
					sink_key_hashtable.remove (rsp_check_digits);
				}
				else
				{
					// Here we are assuming that the check digits used match the parity of one of the new keys that we sent
					if (sink_key_hashtable.containsKey (rsp_check_digits))
					{
						String sink_key = (String) sink_key_hashtable.remove (rsp_check_digits);
						if (!interchange.loadSinkNodeKwp (sink_key, rsp_check_digits))
						{
							has_xkey_sink = false;
							throw new XNewKeyLoadFailed (new InterchangeContext (interchange.getName ()), "sink node key (Acquirer Working Key)", rsp_check_digits);
						}
						else
							has_xkey_sink = true;
					}
					else
					{
						has_xkey_sink = false;
						throw new XNewKeyLoadFailed (new InterchangeContext (interchange.getName ()), "sink node key (Acquirer Working Key)", rsp_check_digits);
					}
				}

				recordEvent (new KeyExchangeSuccessful (new AContext[] {new InterchangeContext (interchange.getName ())}, new String[] {"sink node key (Acquirer Working Key)"}));

				//update CTP
				int temp = Integer.parseInt (key_exchange_sink_ctp, 16) + 1;
				key_exchange_sink_ctp = Pack.resize (Integer.toString (temp, 16).toUpperCase (), key_exchange_sink_ctp.length (), '0', false);
				
				Action action = new Action (); 

				if (interchange.isActiveActive () && interchange.relayKeySyncToActiveActivePartner ())
				{
					ActiveActiveKeySyncMsgHandler key_sync_handler = new ActiveActiveKeySyncMsgHandler (this, new NodeDriverEnvAdapter (interchange));
					DesKwp kwp = interchange.getSinkNodeKwp ();
					if (kwp != null)
					{
						// send kwp key to partner
						ActiveActiveKeySyncMsg aa_key_sync_msg = key_sync_handler.constructKeySyncMsgToPartner (interchange.getName (), kwp.getContents ());
						action.putMsgToActiveActivePartner (aa_key_sync_msg);
					}					
				}

				//Sync transaction hashtables
				hash_sync.syncHashtablesToPartner (interchange, action);

				action.putTimerAction (new Action.Timer ("sink node key exchange", SCHEDULE_KEY_EXCHANGE_TIME, '0'));

				return action;
			}
		}

		// Check if there is a crypto service message in the response
		Hashtable	crypto_service_msg = msg.getCryptoServiceMessage ();
		if (!crypto_service_msg.containsKey ("MCL"))
			throw new XCryptoServiceMsgFormat (interchange_context, "Iso8583Banred.CRYPTO_SERVICE_MSG.MCL", msg.getField (123));
		String mcl 		= (String) crypto_service_msg.get ("MCL");
		String erf 		= (String) crypto_service_msg.get ("ERF");

		if (!"ESM".equals (mcl)) // not a key exchange message
			return new Action ();

		if (!"P".equals (erf)
				&& !"H".equals (erf)
				&& !"F".equals (erf)
				&& !"C".equals (erf)) // not an echo service message
		{
			if (!source_node_key_exchange)
				throw new XKeyExchangeFailed (interchange_context, "sink node key (Acquirer Working Key)");

			if ("01".equals (key_type))
				throw new XKeyExchangeFailed (interchange_context, "MAC key (Message Authentication Key)");
				
			throw new XKeyExchangeFailed (interchange_context, "source node key (Issuer Working Key)");
		}
		// echo service reported an error message
		else if ("F".equals (erf) || "C".equals (erf))
		{
			String esm = msg.getField (123);

			if (source_node_key_exchange)
			{
				if ("01".equals (key_type))
					recordEvent (new KeyExchangeError (new AContext[] {interchange_context}, new String[] {"MAC key (Message Authentication Key)", esm}));
				else
					recordEvent (new KeyExchangeError (new AContext[] {interchange_context}, new String[] {"source node key (Issuer Working Key)", esm}));
			}
			else
				recordEvent (new KeyExchangeError (new AContext[] {interchange_context}, new String[] {"sink node key (Acquirer Working Key)", esm}));
		}

		String temp;
		// Source Node key exchange
		if (source_node_key_exchange)
		{
			if ((temp = (String) crypto_service_msg.get ("RCV")) != null)
				key_exchange_source_org = temp;

			if ((temp = (String) crypto_service_msg.get ("ORG")) != null)
				key_exchange_source_rcv = temp;

			// Mac Key exchange
			if("01".equals (key_type))
			{
				if ((temp = (String) crypto_service_msg.get ("CTP")) == null)
					return new Action ();

				mac_key_exchange_ctp = temp; 
				return new Action ();
			}

			// Other Key Exchange
			if ((temp = (String) crypto_service_msg.get ("CTP")) == null)
			{
				temp = Pack.resize (Integer.toString (Integer.parseInt (key_exchange_source_ctp, 16) + 1, 16).toUpperCase (), key_exchange_source_ctp.length (), '0', false);
			}
			key_exchange_source_ctp = temp;

			return new Action ();
		}
		// Sink Node key exchange
		else
		{
			if ((temp = (String) crypto_service_msg.get ("RCV")) != null)
				key_exchange_sink_org = temp;

			if ((temp = (String) crypto_service_msg.get ("ORG")) != null)
				key_exchange_sink_rcv = temp;

			if ((temp = (String) crypto_service_msg.get ("CTP")) == null)
			{
				temp = Pack.resize(Integer.toString (Integer.parseInt (key_exchange_sink_ctp, 16) + 1, 16).toUpperCase (), key_exchange_sink_ctp.length (), '0', false);
			}
			key_exchange_sink_ctp = temp;

			return new Action ();
		}
	}

	/**
	 * On an error response that carries an echo service message, updates the crypto service message
	 * variables of the sink or source direction given in field 53.
	 */
	public Action processChangeKeyReqRspFromInterchange (AInterchangeDriverEnvironment interchange, Iso8583Banred msg) throws XBelvidor
	{
		String key_direction, mcl;
		Hashtable csm;

		if (!"00".equals (msg.getField (39)))
		{
			// Check if there is a crypto service message in the response
			csm = msg.getCryptoServiceMessage ();
			if (csm == null)
				return new Action ();
			
			mcl = (String) csm.get ("MCL");
			if (!"ESM".equals (mcl))
				return new Action ();

			key_direction = msg.getField (53).substring (2, 4);
			
			// Key Receiver case
			if ("01".equals (key_direction) && interchange.isSinkNode ())         
				updateSinkVariablesFromCryptoServiceMessage (msg);
			
			// Key Generator case
			else if ("02".equals (key_direction) && interchange.isSourceNode ())  
				updateSourceVariablesFromCryptoServiceMessage (msg);

			return new Action ();
		}

		return new Action ();
	}

	/**
	 * Source node exchange key. Returns null when the key could not be generated.
	 **/
	public Iso8583Banred constructSourceNodeExchangeKwpMsgToRemote (AInterchangeDriverEnvironment interchange) throws Exception
	{
		Iso8583Banred msg_to_remote = null;
		boolean gen_node_kwp = true;
		
		// generate new source key
		try
		{
			interchange.generateSourceNodeKwp ();
		}
		catch (Exception e)
		{
			gen_node_kwp = false;
			recordEvent (e);
			recordEvent (new KeyGenerationFailed (new AContext[] {new InterchangeContext (interchange.getName ())}, new String[] {"source node key (Issuer Working Key)"}));
		}

		if (gen_node_kwp)
		{
			DesKwp source_node_key = interchange.getSourceNodeKwp ();
			DateTime date_time_local = new DateTime ();

			msg_to_remote = constructKeyExchangeNwrkMsgToRemote ();

			msg_to_remote.putField (11, date_time_local.get ("hhmmss"));

			msg_to_remote.putSecurityRelatedControlInfo (new Iso8583Banred.SecurityRelatedControlInfo ("00", "02"));

			msg_to_remote.putField (120, source_node_key.getCheckDigits ().substring (0, 6));

			Hashtable<String, String> csm = new Hashtable<> ();
			csm.put ("MCL", "KSM");
			csm.put ("RCV", key_exchange_source_rcv);
			csm.put ("ORG", key_exchange_source_org);
			csm.put ("KD", source_node_key.getValueUnderParent ());
			csm.put ("CTP", key_exchange_source_ctp);

			msg_to_remote.putCryptoServiceMessage (csm);

			//Set internal variables to synchronized hashtable.
			String key = source_node_key.getCheckDigits ().substring (0, 6);
			String value = source_node_key.getValueUnderParent ();
			source_key_hashtable.put (key, value);
		}

		return msg_to_remote;
	}

	/**
	 * Construct a key exchange message to remote carrying the MAC key (KWA).
	 **/
	private Iso8583Banred constructSourceNodeExchangeKwaMsgDetailsToRemote () throws Exception
	{
		//Get a network management message
		Iso8583Banred msg_to_remote;
		DateTime date_time_local;

		date_time_local = new DateTime ();

		msg_to_remote = constructKeyExchangeNwrkMsgToRemote ();

		msg_to_remote.putField (11, date_time_local.get ("hhmmss"));

		//<key type><direction>
		//01 = MAC key
		//02 = outbound
		msg_to_remote.putSecurityRelatedControlInfo (new Iso8583Banred.SecurityRelatedControlInfo ("01", "02"));

		//check digits of the MAC key
		msg_to_remote.putField (120, kwa.getCheckDigits ().substring (0, 6));

		// Create the crypto service message fields.
		Hashtable <String, String> csm = new Hashtable <> ();

		csm.put ("MCL", "KSM"); 		// MCL - Message Classifier

		// receiver
		csm.put ("RCV", key_exchange_source_rcv);						

		// originator
		csm.put ("ORG", key_exchange_source_org);	

		// Kd - the key enciphered under its parent key
		csm.put ("KD", kwa.getValueUnderParent ());

		// CTP is the the next ctp to be used. 
		csm.put ("CTP", mac_key_exchange_ctp);

		msg_to_remote.putCryptoServiceMessage (csm);

		return msg_to_remote;
	}
}
