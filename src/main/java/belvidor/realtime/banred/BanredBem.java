package belvidor.realtime.banred;
import java.util.Vector;
import belvidor.realtime.banred.hashtablestate.BanredHashtableManager;
import belvidor.realtime.sdk.crypto.CryptoCfgManager;
import belvidor.realtime.sdk.crypto.CryptoManager;
import belvidor.realtime.sdk.crypto.DesKwa;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.message.IMessage;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.node.AInterchangeDriverEnvironment;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.node.XNodeParameterUnknown;
import belvidor.realtime.sdk.node.XNodeParameterValueInvalid;
import belvidor.realtime.sdk.util.Mutex;
import belvidor.realtime.sdk.util.PersistentTimedHashtable;
import belvidor.realtime.sdk.util.TimedHashtable;

public class BanredBem extends AInterchangeDriver8583
{
	
	
	/**
	 * The shared configuration global refresh serial number. This value will be the same for every node in the JVM.
	 */
	private  static int	global_refresh_sn = 0;
	
	/**
	* The mutex to control the access to the shared configuration.
	*/
	private static final Mutex mutex = new Mutex();	

	/**
	 * The amount of time to wait before key exchanges are scheduled.
	 */
	private static final Long SCHEDULE_KEY_EXCHANGE_TIME;

	/**
	 * The amount of time to wait before retrying a sign on while leadership is still undecided.
	 */
	private static final Long LEADERSHIP_RETRY_TIME;
		
	
	TimedHashtable sink_hashtable       = new TimedHashtable(1 * 2 * 60 * 1000L);
	TimedHashtable source_key_hashtable = new TimedHashtable(10* 60 * 1000L);
	TimedHashtable sink_key_hashtable   = new TimedHashtable(10* 60 * 1000L);
	
	protected Vector mandatory_user_params = null;
	protected Vector optional_user_params = null;


	int construct_pos_entry_mode          = 0;
	boolean cfg_initiate_sign_on          = true; 
	boolean cfg_only_sign_on_if_leader    = false;
	boolean cfg_init_xkeys                = true;
	boolean cfg_macing_on                 = false;
	boolean cfg_init_x_mac_keys           = true;
	boolean cfg_convert_atm_0100          = false;
	boolean cfg_is_key_generator          = true;
	String  cfg_is_key_generator_descr    = "";
	String cfg_sharing_group_id           = null;
	String cfg_card_fiid                  = null;
	String cfg_card_nwk                   = null;
	String cfg_term_fiid                  = null;
	String cfg_term_nwk                   = null;
	String cfg_settlement_currency        = null;
	String cfg_additional_data            = null;
	String cfg_receiving_inst_id_code     = "";
	// create message
	String source_node_name          = null;
	String sink_node_name            = null;
	String originator_responder_code = null;
	String release_number_sink       = Iso8583Banred.Constant.REL_NR_60;  // default
	// application flags
	Long   echo_test_interval = new Long(0);
	int   signon_state        = 0;
	int   signoff_state       = 0;
	int   echo_test_state     = 0;

	protected                                       boolean signed_on             = false;
	private                                         boolean connected             = false;
	private                                         boolean has_xkey_sink         = false;
	private                                         boolean has_xkey_source       = false;
	private String key_exchange_source_ctp = "00000000000001";
	private String mac_key_exchange_ctp	   = "00000000000001";
	private String key_exchange_source_org = "0000";
	private String key_exchange_source_rcv = "1111";
	private String key_exchange_sink_ctp   = "00000000000001";
	private String key_exchange_sink_org   = "0000";
	private String key_exchange_sink_rcv   = "1111";
	
	protected                                       DesKwa kwa                    = null;
	protected                                       DesKwa old_kwa                = null;
	CryptoCfgManager crypto_cfg_manager = CryptoManager.getStaticConfiguration();
	
	/**
	 * The local refresh serial number for this node.
	 */
	private int local_refresh_sn = 0;
	
	private PersistentTimedHashtable pos_add_data_snk_hash;
	
	// TableName prefixes
	protected static final String B1_TABLE_NAME_PREFIX = "b1";

	// One Day in milliseconds
	protected static final long ONE_DAY = 86400000;
	
	// Default TimeOut Values 
	protected static final long B1_SWITCHKEY_SERVER_TABLE_TIMEOUT_DEFAULT   = 14  * ONE_DAY;
	
	protected PersistentTimedHashtable     b1_switchkey_server;
	
	private static final Integer DEFAULT_SERVER_NR = new Integer( -1 );
	protected Integer server_nr = DEFAULT_SERVER_NR;
	
	// Interchange context for local data
	protected InterchangeContext interchange_context = null;
	
	/**
	 * Keeps track of whether the isElectedLeader and relinquishLeadership methods may safely be called.
	 */
	protected boolean may_call_leadership_methods = false;
	
	/**
	 * Keeps track of whether the hashtables are currently being synchronised online.
	 */
	protected boolean online_syncing_hashtables = false;
	
	// Hashtable synchronisation manager
	protected BanredHashtableManager hash_sync;
	
	
	/**
	 * Performs closure of the interchange driver.
	 * @throws Exception
	 */
	public void close() throws Exception
	{
		connected            = false;
		signed_on            = false;
		if(kwa!=null)
		{
			kwa.close();
		}
		
		if(old_kwa!=null)
		{
			old_kwa.close();
		}
	}

	
	public void init(AInterchangeDriverEnvironment interchange) throws Exception
	{
		try
		{
			initPersistentHashTables( interchange );
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		
		interchange_context =  new InterchangeContext( interchange.getName() );
		
		// get the user parameters
		processUserParameters(interchange, false);
		
		// Table Setup
		hash_sync = new BanredHashtableManager(interchange_context, this);
		hash_sync.addHashtable( "b1_switchkey_server", true );
		
		// look up the interchange's KWP
		if( interchange.isSourceNode() )
		{
			interchange.getSourceNodeKwp();
		}
		else
		{
			interchange.getSinkNodeKwp();
		}

		logInitializationSuccessful();
	}

	protected Action reInitializeLocalData( AInterchangeDriverEnvironment interchange )   throws Exception
	{
			// reset and get the user parameters
			cfg_receiving_inst_id_code					 = "";
			cfg_is_key_generator						 = true;
			return processUserParameters(interchange, true);
	}
	
	public boolean isFreeThreaded()
	{
		return false;
	}
	
	
	
	public boolean isSignedOn(AInterchangeDriverEnvironment interchange)
	{
		return signed_on && connected;
	}
	
	

	
	
	public IMessage newMsg(byte msg[])  throws   Exception
	{
		Iso8583Banred m  = new Iso8583Banred();
		m.fromMsg(msg);
		return m;
	}

	public Action processInterchangeConnected(AInterchangeDriverEnvironment  interchange)
    throws Exception
    {
		connected = true;
		
		Action action = new Action();
		boolean old_signed_on;
		if(interchange.isActiveActive() && interchange.relaySignOnToActiveActivePartner() && cfg_only_sign_on_if_leader)
		{
			// only the elected leader signs on
			old_signed_on = signed_on;
			signed_on = false;
			Boolean isLeader = isElectedLeader(interchange);
			if( isLeader == null )
			{
				// leadership not decided yet, retry later
				action.putTimerAction(new Action.Timer("auto sign on", LEADERSHIP_RETRY_TIME, "LEADERSHIP_PENDING"));
				signed_on = old_signed_on;
			}
			else
			{
				if (isLeader)
				{
					Iso8583Banred msg = constructNwrkMngReqToRemote("001");
					action.putMsgToRemote(msg);
					signon_state      = 1;
				}
				else
				{
					//relay
					signed_on = old_signed_on;
				}
				action.putTimerAction(new Action.Timer("auto sign on", Iso8583Banred.Constant.NWRK_MNG_MSG_TIMEOUT_PERIOD, null));
			}
		}	
		
		// If 'initiate sign on' was checked by the user, we need to send a sign on message.
		else if (cfg_initiate_sign_on && !signed_on)
		{               
			Iso8583Banred msg = constructNwrkMngReqToRemote("001");
			action.putMsgToRemote(msg);
			action.putTimerAction(new Action.Timer("auto sign on", Iso8583Banred.Constant.NWRK_MNG_MSG_TIMEOUT_PERIOD, null));
			signon_state = 1;
		}

		// Turn on the echo test if required.
		if (echo_test_interval.intValue() > 0 && echo_test_state == 0)
		{               
			action.putTimerAction(new Action.Timer("echo request send", echo_test_interval, null));
		}

		// Turn on the init x keys if required
		if (cfg_init_xkeys)
		{
			if (interchange.isSinkNode())
			{
				action.putTimerAction(new Action.Timer("sink node key exchange", SCHEDULE_KEY_EXCHANGE_TIME, '0'));
			}
			if (interchange.isSourceNode())
			{
				action.putTimerAction(new Action.Timer("source node key exchange", SCHEDULE_KEY_EXCHANGE_TIME, '0'));
			}
		}

		return action;
	}

	public Action processInterchangeDisconnected(AInterchangeDriverEnvironment interchange)
	throws Exception
	{
		connected     = false;
		if(!interchange.isActiveActive() || !interchange.relaySignOnToActiveActivePartner())
		{
			signed_on     = false;
		}
		has_xkey_sink = false;
		has_xkey_source = false;
		
		
		Action action = new Action();
		action.putTimerAction(new Action.Timer("echo request send", Action.Timer.STOP, null));
		action.putTimerAction(new Action.Timer("auto sign on"     , Action.Timer.STOP, null));
		action.putTimerAction(new Action.Timer("source node key exchange" , Action.Timer.STOP, null));
		action.putTimerAction(new Action.Timer("sink node key exchange" , Action.Timer.STOP, null));
		
		Boolean isLeader = isElectedLeader(interchange);
		if( interchange.isActiveActive() && isLeader != null  && isLeader )
		{
			relinquishLeadership(interchange);
		}
		return action;
	}

	public Action processTranmgrDisconnected()
	throws Exception
	{
		connected = false;

		Action action = new Action();
		action.putTimerAction(new Action.Timer("auto sign on"     , Action.Timer.STOP, null)); 
		action.putTimerAction(new Action.Timer("source node key exchange"   , Action.Timer.STOP, null));
		action.putTimerAction(new Action.Timer("sink node key exchange"   , Action.Timer.STOP, null));
		return action;
	}
	
	/**
	 * Performs the necessary processing for a resync command.
	 * 
	 * 
	 * <P>
	 * Note that we check if the local_refresh_sn is < the global_refresh_sn. If the value is lower
	 * it is brought up to the global value.
	 * 
	 * @param interchange
	 * @return Action
	 * 
	 */
	public Action processResyncCommand(AInterchangeDriverEnvironment interchange) throws Exception
	{
		Action action  = null;
		
		try 
		{
			mutex.getExclusiveLock();
			
			if(global_refresh_sn == local_refresh_sn)
			{
				setupDataFromBanredMacMessages();
				
				global_refresh_sn = ++local_refresh_sn;
			}
			
			if (global_refresh_sn > local_refresh_sn)
			{
				local_refresh_sn = global_refresh_sn;
			} 	
				
			throw new XResyncCounterError(interchange_context);
		}
		catch (Throwable e)
		{
			mutex.release();
			
			action = reInitializeLocalData(interchange);
		}
		
		return action;
	}

	public Action processOpenCommand(AInterchangeDriverEnvironment interchange)
	throws Exception
	{
		Action action = new Action();
		boolean should_send_signon = true;
		if( interchange.isActiveActive() && interchange.relaySignOnToActiveActivePartner() )
		{
			Boolean isLeader = isElectedLeader(interchange);
			if( isLeader == null )
			{
				action.putTimerAction(new Action.Timer("manual sign on", LEADERSHIP_RETRY_TIME, "LEADERSHIP_PENDING"));
				should_send_signon = false;
			}
			else
			{
				if (!isLeader)
				{
					//already relayed
					should_send_signon = false;
				}
			}
			action.putConnectionAction(Action.Comms.CONNECT);
		}
		
		if (should_send_signon && signon_state == 0)
		{
			Iso8583Banred msg = constructNwrkMngReqToRemote("001"); 
			action.putMsgToRemote(msg);
			action.putTimerAction(new Action.Timer("manual sign on", Iso8583Banred.Constant.NWRK_MNG_MSG_TIMEOUT_PERIOD, null));
			signon_state = 1;
		}

		if (cfg_init_xkeys)
		{
			if (interchange.isSinkNode())
			{
				action.putTimerAction(new Action.Timer("sink node key exchange", SCHEDULE_KEY_EXCHANGE_TIME, '0'));
			}
			if (interchange.isSourceNode())
			{
				action.putTimerAction(new Action.Timer("source node key exchange", SCHEDULE_KEY_EXCHANGE_TIME, '0'));
			}
		}

		return action;
	}

	public Action processCloseCommand(AInterchangeDriverEnvironment interchange)
	throws Exception
	{
		Action action = new Action();
		// give up leadership or send a sign off
		if( interchange.isActiveActive() && interchange.relaySignOnToActiveActivePartner() )
		{
			Boolean isLeader = isElectedLeader(interchange);
			if( isLeader != null && isLeader )
			{
				relinquishLeadership(interchange);
			}
			action = processInterchangeDisconnected(interchange);
			action.putConnectionAction(Action.Comms.DISCONNECT);
		}
		else if (signoff_state == 0)
		{
			action.putMsgToRemote(constructNwrkMngReqToRemote("002"));   
			action.putTimerAction(new Action.Timer("manual sign off", Iso8583Banred.Constant.NWRK_MNG_MSG_TIMEOUT_PERIOD, null));
			signed_on     = false;
			has_xkey_sink = false;
			has_xkey_source = false;
			signoff_state = 1;
		}
		
		action.putTimerAction(new Action.Timer("auto sign on"     , Action.Timer.STOP, null)); 
		action.putTimerAction(new Action.Timer("source node key exchange"   , Action.Timer.STOP, null));
		action.putTimerAction(new Action.Timer("sink node key exchange"   , Action.Timer.STOP, null));

		return action;
	}

	public String processGetCommand(AInterchangeDriverEnvironment  interchange, String param)
	throws XNodeParameterUnknown, Exception
	{
		return null;
	}

	public Action processSetCommand(AInterchangeDriverEnvironment  interchange, String param, String value)
	throws XNodeParameterUnknown, XNodeParameterValueInvalid, Exception
	{
		Action action = new Action();
		if (param.toUpperCase().equals("ECHO") && echo_test_state == 0)
		{
			action.putMsgToRemote(constructNwrkMngReqToRemote("301"));
			action.putTimerAction(new Action.Timer("echo response receive", Iso8583Banred.Constant.NWRK_MNG_MSG_TIMEOUT_PERIOD, null));
			echo_test_state = 1;
		}
		return action;
	}
	
	static Header default_header = null;
	

}
