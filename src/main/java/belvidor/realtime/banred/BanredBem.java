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
import belvidor.realtime.banred.eventrecorder.events.EchoTestFailed;
import belvidor.realtime.banred.eventrecorder.events.KeyExchangeInitiated;
import belvidor.realtime.banred.eventrecorder.events.RejectedMessageFormatError;
import belvidor.realtime.banred.eventrecorder.events.RejectedMessageSecurityFailure;
import belvidor.realtime.banred.eventrecorder.events.SignOffFailed;
import belvidor.realtime.banred.eventrecorder.events.SignOnFailed;
import belvidor.realtime.banred.eventrecorder.events.SignOnFailedRepeat;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.MessageContext;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.banred.eventrecorder.events.AtmMsgFromInterchangeNotSupported;
import belvidor.realtime.banred.eventrecorder.events.MsgTypeNotSupported;
import belvidor.realtime.banred.eventrecorder.events.SinkHashtableRetrievalFailed;
import belvidor.realtime.banred.util.BanredUtil;
import belvidor.realtime.banred.xml.banreddata.BanredData;
import belvidor.realtime.sdk.message.bitmap.PosDataCode;
import belvidor.realtime.sdk.message.bitmap.StructuredData;
import belvidor.realtime.sdk.util.convert.Transform;
import belvidor.realtime.sdk.xml.XmlObjectFactory;
import belvidor.realtime.banred.eventrecorder.events.AtmMsgFromTmNotSupported;
import java.util.Hashtable;
import belvidor.realtime.banred.eventrecorder.events.InvalidSecurityRelatedControlInfo;
import belvidor.realtime.banred.eventrecorder.events.KeyExchangeFailed;
import belvidor.realtime.banred.eventrecorder.events.MacKeyExchangeFailed;
import belvidor.realtime.banred.eventrecorder.events.SignedOff;
import belvidor.realtime.banred.eventrecorder.events.SignedOn;
import belvidor.realtime.sdk.util.DateTime;
import belvidor.realtime.banred.eventrecorder.events.KeyExchangeError;
import belvidor.realtime.banred.eventrecorder.events.KeyExchangeSuccessful;
import belvidor.realtime.banred.eventrecorder.events.KeyGenerationFailed;
import belvidor.realtime.sdk.crypto.DesKwp;
import belvidor.realtime.sdk.node.ActiveActiveKeySyncMsg;
import belvidor.realtime.sdk.node.ActiveActiveKeySyncMsgHandler;
import belvidor.realtime.sdk.node.NodeDriverEnvAdapter;
import belvidor.realtime.sdk.util.convert.Pack;
import belvidor.realtime.banred.eventrecorder.events.UnableToUpdateOldMac;
import belvidor.realtime.banred.eventrecorder.events.WorkingKeyNotDefined;
import belvidor.realtime.sdk.crypto.XCrypto;
import belvidor.realtime.sdk.eventrecorder.contexts.CryptoKeyContext;
import belvidor.realtime.sdk.eventrecorder.events.CryptoDea1KeyUnknown;
import java.io.IOException;
import belvidor.realtime.sdk.xml.XXmlValidationFailed;
import belvidor.realtime.banred.eventrecorder.events.MacAuthenticationFailed;
import belvidor.realtime.banred.eventrecorder.events.MacMissing;
import belvidor.realtime.sdk.message.bitmap.ProcessingCode;
import belvidor.realtime.sdk.xml.cardmanagementupdatedata.Card;
import belvidor.realtime.sdk.xml.cardmanagementupdatedata.CardActive;
import belvidor.realtime.sdk.xml.cardmanagementupdatedata.CardManagementUpdateData;
import belvidor.realtime.banred.xml.banreddata.RetrievalRefNr;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.bitmap.AdditionalAmount;
import belvidor.realtime.sdk.message.bitmap.AdditionalAmounts;
import belvidor.realtime.sdk.message.bitmap.CardAcceptorNameLocation;
import belvidor.realtime.sdk.message.bitmap.PosEntryMode;
import belvidor.realtime.sdk.message.bitmap.PosGeographicData;
import belvidor.realtime.sdk.message.bitmap.ServiceRestrictionCode;
import belvidor.realtime.sdk.message.bitmap.XFieldUnableToConstruct;
import belvidor.realtime.sdk.xml.iccdata.IccRequest;
import belvidor.realtime.sdk.message.bitmap.OriginalDataElements;
import belvidor.realtime.sdk.message.bitmap.PosData;
import belvidor.realtime.sdk.message.bitmap.ReplacementAmounts;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.util.Convert;
import belvidor.realtime.sdk.xml.iccdata.IccResponse;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import java.util.Map;
import belvidor.realtime.sdk.message.bitmap.StructuredIccData;
import belvidor.realtime.sdk.util.AnsOutputStream;
import belvidor.realtime.sdk.xml.iccdata.IccData;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Enumeration;
import java.util.HashMap;
import belvidor.realtime.banred.eventrecorder.events.ErrorCreatingPersistentHashtables;
import belvidor.realtime.banred.eventrecorder.events.RuntimeParametersLoadedBem;
import belvidor.realtime.sdk.eventrecorder.EventRecorder;
import belvidor.realtime.sdk.jdbc.JdbcManager;
import belvidor.realtime.sdk.util.BackingTableDescription;
import java.sql.SQLException;
import belvidor.realtime.banred.eventrecorder.events.DuplicateSimpleInterchangeName;
import belvidor.realtime.banred.eventrecorder.events.HashtableSyncException;
import belvidor.realtime.banred.eventrecorder.events.RelinquishedLeadership;
import belvidor.realtime.banred.hashtablestate.ActiveActiveHashtableSyncMsgHandler;
import belvidor.realtime.sdk.env.App;
import belvidor.realtime.sdk.env.SystemProperties;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.contexts.ApplicationContext;
import belvidor.realtime.sdk.node.AActiveActiveMsgHandler;

/*
 * Interchange driver that converts Banred interchange messages into messages for the transaction manager.
 */
/*
 * Provides customization hooks for the Banred BEM interchange driver.
 */
/**
 * This class provides the implementation of the BANRED communications
 * protocol.
 */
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

	


    // __________________________________________________

    public Action processTimeout(AInterchangeDriverEnvironment interchange, String user_ref, Object data)
        throws Exception
    {
        Action action = new Action();

        if (user_ref.equals("auto sign on"))
        {
            if (data == null)
            {
                recordEvent(new SignOnFailedRepeat( //
                    new AContext[] { //
                        new InterchangeContext(interchange.getName()) } //
                ));
            }
            boolean should_send_signon = true;

            if (interchange.isActiveActive() && interchange.relaySignOnToActiveActivePartner())
            {
                Boolean isLeader = isElectedLeader(interchange);

                if (isLeader == null)
                {
                    // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                    action.putTimerAction(new Action.Timer("auto sign on", LEADERSHIP_RETRY_TIME, "LEADERSHIP_PENDING"));
                    return action;
                }
                else if (!isLeader)
                {
                    // not leader
                    should_send_signon = false;
                }
                else
                {
                    // leader
                    has_xkey_sink = false;
                    has_xkey_source = false;
                }
            }

            if (should_send_signon)
            {
                action.putMsgToRemote(constructNwrkMngReqToRemote("001"));
                action.putTimerAction(new Action.Timer("auto sign on", Iso8583Banred.Constant.NWRK_MNG_MSG_TIMEOUT_PERIOD, null));
            }

        }
        if (user_ref.equals("manual sign on"))
        {
            boolean should_send_signon = true;

            if (data == null)
            {
                recordEvent(//
                    new SignOnFailed(new AContext[] { //
                        new InterchangeContext(interchange.getName()) } //
                ));

                signon_state = 0;
                should_send_signon = false;
            }
            else
            {
                Boolean isLeader = isElectedLeader(interchange);

                if (isLeader == null)
                {
                    // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                    action.putTimerAction(new Action.Timer("manual sign on", LEADERSHIP_RETRY_TIME, "LEADERSHIP_PENDING"));
                    should_send_signon = false;
                }
                else if (!isLeader)
                {
                    // not leader
                    should_send_signon = false;
                }
            }

            if (should_send_signon && signon_state == 0)
            {
                Iso8583Banred msg = constructNwrkMngReqToRemote("001");
                action.putMsgToRemote(msg);
                action.putTimerAction(new Action.Timer("manual sign on", Iso8583Banred.Constant.NWRK_MNG_MSG_TIMEOUT_PERIOD, null));
                signon_state = 1;
            }
        }
        if (user_ref.equals("manual sign off"))
        {
            recordEvent( //
                new SignOffFailed(new AContext[] { //
                    new InterchangeContext(interchange.getName()) } //
            ));

            signoff_state = 0;
        }
        if (user_ref.equals("echo request send") && echo_test_state == 0)
        {
            action.putMsgToRemote(constructNwrkMngReqToRemote("301"));
            action.putTimerAction(new Action.Timer("echo response receive", Iso8583Banred.Constant.NWRK_MNG_MSG_TIMEOUT_PERIOD, null));
            echo_test_state = 1;
        }
        if (user_ref.equals("echo response receive"))
        {
            recordEvent( //
                new EchoTestFailed(new AContext[] { //
                    new InterchangeContext(interchange.getName()) } //
            ));

            echo_test_state = 0;
            checkEchoTimer(action);
        }
        if (user_ref.equals("sink node key exchange"))
        {
            if (cfg_is_key_generator)
            {
                if (interchange.isActiveActive() && interchange.relayKeySyncToActiveActivePartner()
                    && '0' == ((String) data).charAt(0))
                {
                    Boolean isLeaderSinkKey = isElectedLeader(interchange);
                    if (isLeaderSinkKey == null)
                    {
                        // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                        action.putTimerAction(new Action.Timer("sink node key exchange", LEADERSHIP_RETRY_TIME, data));
                        return action;
                    }
                    else if (!isLeaderSinkKey)
                    {
                        // not leader
                        return action;
                    }
                }
                Iso8583Banred msg_to_remote = constructSinkNodeExchangeKwpMsgToRemote(interchange);
                hash_sync.syncHashtablesToPartner(interchange, action);
                if (msg_to_remote != null)
                {
                    action.putMsgToRemote(msg_to_remote);
                    action.putTimerAction(new Action.Timer("sink node key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME, (String) data));
                }
            }
            else
            {

                if (interchange.isActiveActive() && interchange.relayKeySyncToActiveActivePartner()
                    && '0' == ((String) data).charAt(0))
                {
                    Boolean isLeaderSinkKeyNoGen = isElectedLeader(interchange);
                    if (isLeaderSinkKeyNoGen == null)
                    {
                        // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                        action.putTimerAction(new Action.Timer("sink node key exchange", LEADERSHIP_RETRY_TIME, data));
                        return action;
                    }
                    else if (!isLeaderSinkKeyNoGen)
                    {
                        // not leader
                        action.putTimerAction(new Action.Timer("sink node key exchange", SCHEDULE_KEY_EXCHANGE_TIME,
                            '0'));

                        return action;
                    }
                }
                Iso8583Banred msg_to_remote = constructNodeExchangeKeyReqMsgToRemote( //
                    "00", //
                    "01");
                action.putMsgToRemote(msg_to_remote);
                action.putTimerAction(new Action.Timer("sink node key exchange", SCHEDULE_KEY_EXCHANGE_TIME,
                    '0'));
            }
        }

        if (user_ref.equals("source node key exchange"))
        {
            if (cfg_is_key_generator)
            {

                if (interchange.isActiveActive() && interchange.relayKeySyncToActiveActivePartner()
                    && '0' == ((String) data).charAt(0))
                {
                    Boolean isLeaderSourceKey = isElectedLeader(interchange);

                    if (isLeaderSourceKey == null)
                    {
                        // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                        action.putTimerAction(new Action.Timer("source node key exchange", LEADERSHIP_RETRY_TIME, data));
                        return action;
                    }
                    else if (!isLeaderSourceKey)
                    {
                        // not leader
                        return action;
                    }
                }

                Iso8583Banred msg_to_remote = constructSourceNodeExchangeKwpMsgToRemote(interchange);
                hash_sync.syncHashtablesToPartner(interchange, action);
                if (msg_to_remote != null)
                {
                    action.putMsgToRemote(msg_to_remote);
                    action.putTimerAction(new Action.Timer("source node key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME, (String) data));
                }
            }
            else
            {
                if (interchange.isActiveActive() && interchange.relayKeySyncToActiveActivePartner()
                    && '0' == ((String) data).charAt(0))
                {
                    Boolean isLeaderSourceKeyNoGen = isElectedLeader(interchange);

                    if (isLeaderSourceKeyNoGen == null)
                    {
                        // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                        action.putTimerAction(new Action.Timer("source node key exchange", LEADERSHIP_RETRY_TIME, data));
                        return action;
                    }
                    else if (!isLeaderSourceKeyNoGen)
                    {
                        // not leader
                        action.putTimerAction(new Action.Timer("source node key exchange", SCHEDULE_KEY_EXCHANGE_TIME,
                            '0'));

                        return action;
                    }
                }
                Iso8583Banred msg_to_remote = constructNodeExchangeKeyReqMsgToRemote(
                    "00", //
                    "02");

                action.putMsgToRemote(msg_to_remote);
                action.putTimerAction(new Action.Timer("source node key exchange", SCHEDULE_KEY_EXCHANGE_TIME,
                    '0'));
            }
        }

        if (user_ref.equals("inbound mac key exchange"))
        {
            boolean should_contruct_mac_keyx = true;

            if (interchange.isActiveActive() && interchange.relayKeySyncToActiveActivePartner()
                && '0' == ((String) data).charAt(0))
            {
                Boolean isLeader = isElectedLeader(interchange);

                if (isLeader == null)
                {
                    // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                    action.putTimerAction(new Action.Timer("inbound mac key exchange", LEADERSHIP_RETRY_TIME, data));
                    return action;
                }
                else if (!isLeader)
                {
                    // not leader
                    should_contruct_mac_keyx = false;
                }
            }

            if (cfg_is_key_generator)
            {
                if (should_contruct_mac_keyx)
                {
                    action.putMsgToRemote(constructSourceNodeExchangeKwaMsgToRemoteAfterTimeout(interchange));
                }
                action.putTimerAction(new Action.Timer("inbound mac key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME, (String) data));
            }
            else if (should_contruct_mac_keyx)
            {
                Iso8583Banred msg_to_remote = constructNodeExchangeKeyReqMsgToRemote( //
                    "01", //
                    "02");
                action.putMsgToRemote(msg_to_remote);
            }
        }

        if (user_ref.equals("key exchange leadership signon req") || user_ref.equals("key exchange leadership signon reqrsp"))
        {
            if (interchange.isActiveActive() && interchange.relayKeySyncToActiveActivePartner())
            {
                Boolean isLeaderSignOnReq = isElectedLeader(interchange);

                if (isLeaderSignOnReq == null)
                {
                    // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                    action.putTimerAction(new Action.Timer(user_ref, LEADERSHIP_RETRY_TIME, null));
                    return action;
                }
                else if (!isLeaderSignOnReq)
                {
                    // not leader
                    return action;
                }
            }

            if (cfg_init_xkeys)
            {
                Iso8583Banred banred_msg = null;
                if (!has_xkey_sink && interchange.isSinkNode())
                {
                    if (cfg_is_key_generator)
                    {
                        banred_msg = constructSinkNodeExchangeKwpMsgToRemote(interchange);
                        hash_sync.syncHashtablesToPartner(interchange, action);
                        if (banred_msg != null)
                        {
                            action.putMsgToRemote(banred_msg);
                            action.putTimerAction(new Action.Timer("sink node key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME,
                                "0" + banred_msg.getField(120) // leading digit is the retry count checked after timeout
                                    + banred_msg.getField(123)));
                            recordEvent(new KeyExchangeInitiated( //
                                new AContext[] { //
                                    new InterchangeContext(interchange.getName()) }, //
                                new String[] { //
                                    "sink node key (Acquirer Working Key)" }));
                        }
                    }
                    else
                    {
                        banred_msg = constructNodeExchangeKeyReqMsgToRemote( //
                            "00", //
                            "01");
                        action.putMsgToRemote(banred_msg);
                        action.putTimerAction(new Action.Timer("sink node key exchange", SCHEDULE_KEY_EXCHANGE_TIME,
                            '0'));
                    }
                }
                if (!has_xkey_source && interchange.isSourceNode())
                {
                    if (cfg_is_key_generator)
                    {
                        banred_msg = constructSourceNodeExchangeKwpMsgToRemote(interchange);
                        hash_sync.syncHashtablesToPartner(interchange, action);
                        if (banred_msg != null)
                        {
                            action.putMsgToRemote(banred_msg);
                            action.putTimerAction(new Action.Timer("source node key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME,
                                "0" + banred_msg.getField(120) // leading digit is the retry count checked after timeout
                                    + banred_msg.getField(123)));
                            recordEvent(new KeyExchangeInitiated( //
                                new AContext[] { //
                                    new InterchangeContext(interchange.getName()) }, //
                                new String[] { //
                                    "source node key (Issuer Working Key)" }));
                        }
                    }
                    else
                    {
                        banred_msg = constructNodeExchangeKeyReqMsgToRemote( //
                            "00", //
                            "02");
                        action.putMsgToRemote(banred_msg);
                        action.putTimerAction(new Action.Timer("source node key exchange", SCHEDULE_KEY_EXCHANGE_TIME,
                            '0'));
                    }
                }
            }

            if (user_ref.equals("key exchange leadership signon req") && cfg_init_x_mac_keys)
            {
                Iso8583Banred banred_msg = null;
                if (cfg_is_key_generator)
                {
                    banred_msg = constructSourceNodeExchangeKwaMsgToRemote(interchange);
                    action.putMsgToRemote(banred_msg);
                    action.putTimerAction(new Action.Timer("inbound mac key exchange", Iso8583Banred.Constant.KEY_EXCHANGE_WAIT_TIME,
                        "0" + banred_msg.getField(120) + banred_msg.getField(123)));

                    recordEvent(new KeyExchangeInitiated( //
                        new AContext[] { //
                            new InterchangeContext(interchange.getName()) }, //
                        new String[] { //
                            "MAC key (Message Authentication Key)" }));

                }
                else
                {
                    banred_msg = constructNodeExchangeKeyReqMsgToRemote( //
                        "01", //
                        "02");
                    action.putMsgToRemote(banred_msg);
                }
            }
        }

        if (user_ref.equals("active connect leadership"))
        {
            Boolean isLeaderActiveConnect = isElectedLeader(interchange);

            if (isLeaderActiveConnect == null)
            {
                // leader pending need to wait and retry @ LEADERSHIP_RETRY_TIME
                action.putTimerAction(new Action.Timer("active connect leadership", LEADERSHIP_RETRY_TIME, null));
            }
            else if (isLeaderActiveConnect)
            {
                // leader
                action.putMsgToActiveActivePartner(constructBanredSignOnMsg(interchange, release_number_sink));
            }
        }
        return action;
    }

    // __________________________________________________

    /**
     * Construct Iso8583Post msg with error code to tranmgr in response to Banred msg rejected, unable to be parsed
     * 
     * @param msg_from_int
     *            the rejected msg received from the interchange
     * @return the action carrying the msg to tranmgr
     */
    private Action processRejectedMessage(AInterchangeDriverEnvironment interchange, Iso8583Banred msg_from_int) throws Exception
    {
        Iso8583Post msg_to_tranmgr = new Iso8583Post();

        int original_msg_type = msg_from_int.getMsgType() & 0xfff;
        int status_field = Integer.parseInt(msg_from_int.getHeader().getField(Header.Field.STATUS));
        if (status_field < 196)// below 196 the rejection is due to a message format error
        {
            try
            {
                msg_to_tranmgr.putField(39, "30");
            }
            catch (XBelvidor e)
            { // ignore
                msg_to_tranmgr = null;
            }
            recordEvent(//
                new RejectedMessageFormatError(new AContext[] { //
                        new MessageContext(original_msg_type) }, //
                    new String[] { //
                        Integer.toString(status_field), //
                            "\n" + msg_from_int.toString() }));
        }
        else
        // security failure
        {
            try
            {
                msg_to_tranmgr.putField(39, "96");
            }
            catch (XBelvidor e)
            { // ignore
                msg_to_tranmgr = null;
            }
            recordEvent( //
                new RejectedMessageSecurityFailure( //
                    new AContext[] { //
                        new MessageContext(original_msg_type) }, //
                    new String[] { //
                        Integer.toString(status_field), //
                            "\n" + msg_from_int.toString() }));
        }

        // handle responses
        if (Iso8583.MsgType.isResponse(original_msg_type))
        {
            msg_to_tranmgr.setMessageType(msg_from_int.getMessageType());

            if (isPinManagementMsgFromInterchange(msg_from_int))
                original_msg_type = original_msg_type == 512 ? //
                    1536 : //
                    1568;

            msg_to_tranmgr.putField(39, msg_from_int.getField(39));
            msg_to_tranmgr.putField(3, msg_from_int.getField(3));
            msg_to_tranmgr.copyFieldFrom(11, msg_from_int);
            constructCardAcceptorTermIdToTranmgr(msg_from_int, msg_to_tranmgr);

            // switch key of the original request

            BanredSinkSaveData sink_save_data = getRecordFromSinkHashtable(msg_to_tranmgr);
            msg_to_tranmgr.putPrivField(2, sink_save_data.getSwitchKey());

            Action action = new Action(msg_to_tranmgr, null, null, null);

            hash_sync.syncHashtablesToPartner(interchange, action);
            return action;

        }
        // handle requests

        try
        {
            msg_from_int.putMsgType(Iso8583.MsgType.getResponse(original_msg_type));

            if (isPinManagementMsgFromInterchange(msg_from_int))
                original_msg_type = original_msg_type == 512 ? //
                    1536 : //
                    1568;

            msg_to_tranmgr.putMsgType(Iso8583.MsgType.getResponse(original_msg_type));
            // switch key of the original request
            BanredSinkSaveData sink_save_data = getRecordFromSinkHashtable(msg_from_int);
            msg_to_tranmgr.putPrivField(2, sink_save_data.getSwitchKey());
        }
        catch (XBelvidor e)
        {
            recordEvent(e);
            msg_to_tranmgr = null;
        }
        catch (NullPointerException e)
        {
            recordEvent(e);
            msg_to_tranmgr = null;
        }

        Action action = new Action(msg_to_tranmgr, null, null, null);
        hash_sync.syncHashtablesToPartner(interchange, action);
        return action;
    }

    // __________________________________________________

    @Override
    public Action processMsgFromInterchange(AInterchangeDriverEnvironment interchange, IMessage msg) throws Exception
    {
        Action action = super.processMsgFromInterchange(interchange, msg);

        if (action != null)
            return action;

        int msg_type = ((Iso8583Banred) msg).getMsgType();
        if (Iso8583.MsgType.toString(msg_type).charAt(0) == '9')
        {
            return processRejectedMessage(interchange, (Iso8583Banred) msg);
        }

        return null;
    }

    public Action processRevNotificationRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception
    {
        return processRejectedMessage(interchange, (Iso8583Banred) msg);
    }

    public Action processTranNotificationRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception
    {
        return processRejectedMessage(interchange, (Iso8583Banred) msg);
    }

    public Action processRevNotificationFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception
    {
        Action action = null;

        Iso8583Post msgRsp = (Iso8583Post) msg.clone();
        msgRsp.putMsgType(Iso8583.MsgType.getResponse(msg.getMsgType()));
        msgRsp.putField(39, "00");

        action = new Action(msgRsp, null, null, null);

        return action;
    }

	private static String DTD_NAME = "BanredData";


	protected class RejectMessageInfo
	{
		boolean is_reject_msg;
		String error_field;
		
		public RejectMessageInfo(boolean is_reject_msg, String error_field)
		{ 
			this.is_reject_msg = is_reject_msg; 
			this.error_field = error_field;  
		}
	}
	
	
	public Action processAdminNotificationFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception
	{
		Action action = null;
		Iso8583Post msgRsp = (Iso8583Post) msg.clone();
		String field126Data = null;
		

		//Construct Response 
		if (msg.getProcessingCode() != null && (msg.getProcessingCode().getTranType().equals("92") || msg.getProcessingCode().getTranType().equals("91")) )
		{
			
			msgRsp.putMsgType(1536);
			msgRsp.putField(39, "00");
			msgRsp.putField(56, "7001");
			
			msgRsp.getProcessingCode().putFromAccount("10");
			msgRsp.getProcessingCode().putToAccount("09");
			
			if ( isPinManagementMsgFromTranmgr( msg ) )
			{
				//Si se trata de un Cambio de PIN, enviar un Token06 en el campo 126
				Token06 token06 = new Token06();
				token06.setD1("1");
				if (msgRsp.isFieldSet(44))
					token06.setD2(BanredUtil.rpad(msgRsp.getField(44), 16, " "));
				token06.setD3("1");
				token06.setD4("16");
				if (msgRsp.isFieldSet(53))
				{
					String field53 = msgRsp.getField(53);
					field53 = Transform.represent(field53, Transform.Representation.BINARY, Transform.Representation.HEX);
					token06.setD5(BanredUtil.rpad(field53.substring(2, 18), 16, " "));
				}
				else if (msgRsp.getStructuredData() != null){
					TokenData token_data = new TokenData();
					StructuredData structuredData = msgRsp.getStructuredData();
					if (structuredData != null) {
						String structureDataStr = structuredData.get(DTD_NAME);
						if (structureDataStr != null) {
							BanredData banred_data = (BanredData) XmlObjectFactory.fromXml(BanredData.class, structureDataStr);
							if (banred_data.getTokenField126() != null) {
							
								token_data.unPack(banred_data.getTokenField126());
								String token06Str = token_data.getTokenData("06");
								Token06 token06Org = new Token06(token06Str);
								token06.setD2(BanredUtil.rpad(token06Org.getD2(), 16, " "));
								token06.setD5(token06Org.getD5());
								
							}
						}else{
							//Write anything
							token06.setD5(BanredUtil.rpad(" ", 16, " "));
						}
					}else{
						//Write anything
						token06.setD5(BanredUtil.rpad(" ", 16, " "));
					}
				}
				token06.setD6(BanredUtil.rpad(" ", 16, " "));
				String token06Final = token06.toString();
				field126Data = "& 00002" + BanredUtil.lpad(String.valueOf(token06Final.length()+7), 5, "0") + "! 06000" + "5" + "2 "  + token06.toString();
				
			}
			else if ( isCardActivationMsgFromTranmgr( msg )	|| isCardDesactivationMsgFromTranmgr(msg))
			{
				
				
				recordEvent(new Throwable("IsActivationDesactivation: " + msgRsp));
				
				if (msgRsp.getStructuredData() != null ){ 
					field126Data = constructTokenP9FromStructuredData(msgRsp);
				}
				
				msgRsp.putPrivField(33, "3301");//Dato Quemado iatm_card_sequence_number
	
			}
			
			if (field126Data != null && !field126Data.trim().equals(""))
			{
				

				Iso8583Banred iso8583Banred = new Iso8583Banred();	
				iso8583Banred.putField(126,field126Data);
				iso8583Banred.copyFieldFrom(4, msgRsp);
				iso8583Banred.copyFieldFrom(90, msgRsp);
				iso8583Banred.copyFieldFrom(37, msgRsp);
				iso8583Banred.copyFieldFrom(120, msgRsp);
				constructATMCardIssuerAndAuthorizerDataToRemote( msgRsp, iso8583Banred );
				constructSinkATMTerminalDataToRemote( msgRsp, iso8583Banred );
				
				iso8583Banred.getHeader().setField(Header.Field.PRODUCT_INDICATOR, Header.ProductIndicator.ATM);
				msgRsp.putField(59, Header.ProductIndicator.ATM);
				
				if(msgRsp.isFieldSet(123)){
					PosDataCode pos_data_code = msgRsp.getPosDataCode();
					pos_data_code.putTerminalType("02");  //Cambiarlo a 02
					msgRsp.putPosDataCode(pos_data_code);
					recordEvent(new Throwable("Cambio de ATMN: " + msgRsp));
				}
				constructStructuredDataToTranmgr(iso8583Banred,msgRsp);
				recordEvent(new Throwable("Sg: " + msgRsp));
				action = processAdminReqFromTranmgr(interchange,msgRsp);	
			}else{
				action = new Action( null, null, null, null );
			}
			
			msg.putField(39, "00");
			msg.setMessageType(msg.getResponseMessageType());
			action.putMsgToTranmgr(msg);
		}else{
			msgRsp.putMsgType(Iso8583.MsgType.getResponse(msg.getMsgType()));
			msgRsp.putField(39, "00");
			
			msg.toString();
			action =  new Action( msgRsp, null, null, null );	
		}
		return action;
	}
	
	/**
	 * Construye el campo 126 con un token P9 tomado del Structured Data
	 * @param iso8583Post
	 * @return datos del campo 126, o null si no hay token P9
	 * @throws XBelvidor
	 */
	
	public String constructTokenP9FromStructuredData(Iso8583Post iso8583Post) throws XBelvidor{
		
		
		String field126Data = null;
		
		
		StructuredData structuredData = iso8583Post.getStructuredData();
		if (structuredData != null) {
			
			TokenP9 tokenP9 = null;
			String tokenP9Str = structuredData.get("TokenP9");
			if (tokenP9Str != null) {
				tokenP9 = new TokenP9(tokenP9Str);
				String  token09Str = tokenP9.toString();
					
				field126Data = "& 00002" + BanredUtil.lpad(String.valueOf(token09Str.length()+7), 5, "0") + "! P9001" + "00 "  + token09Str;
			}
 		}
		
		return field126Data;
	}
	
	
	public Action processTranNotificationFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg)
			throws Exception
	{
		recordEvent(new Throwable("processTranNotificationFromTranmgr" ));
		
		Action action = null;
		
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		
		if ( isSyncMsgFromTranmgr( msg )  || isCardActivationMsgFromTranmgr(msg))
		{
			Iso8583Post msgRsp = (Iso8583Post) msg.clone();
			
			if (isCardActivationMsgFromTranmgr(msgRsp) &&
				 msgRsp.getStructuredData() != null &&
				 msgRsp.getStructuredData().get("TokenP9") != null 
				){
				
				msgRsp.putMsgType(1536);
				msgRsp.getProcessingCode().putTranType("91");
				msgRsp.getProcessingCode().putFromAccount("10");
				msgRsp.getProcessingCode().putToAccount("09");
				msgRsp.putField(39, "00");
				msgRsp.putField(56, "7001");
				String field = constructTokenP9FromStructuredData(msgRsp);
				msgRsp.putPrivField(33, "3301");//Dato Quemado iatm_card_sequence_number
				msgRsp.putField(59, Header.ProductIndicator.ATM);
				
				Iso8583Banred iso8583Banred = new Iso8583Banred();	
				iso8583Banred.putField(126,field);
				iso8583Banred.copyFieldFrom(4, msgRsp);
				iso8583Banred.copyFieldFrom(90, msgRsp);
				iso8583Banred.copyFieldFrom(37, msgRsp);
				iso8583Banred.copyFieldFrom(120, msgRsp);
				iso8583Banred.getHeader().setField(Header.Field.PRODUCT_INDICATOR, Header.ProductIndicator.ATM);
				constructATMCardIssuerAndAuthorizerDataToRemote( msgRsp, iso8583Banred );
				constructSinkATMTerminalDataToRemote( msgRsp, iso8583Banred );
				constructStructuredDataToTranmgr(iso8583Banred,msgRsp);
				
				if(msgRsp.isFieldSet(123)){
					PosDataCode pos_data_code = msgRsp.getPosDataCode();
					pos_data_code.putTerminalType("02");  //Cambiarlo a 02
					msgRsp.putPosDataCode(pos_data_code);
				}
				recordEvent(new Throwable("Sg: " + msgRsp));
				action = processAdminReqFromTranmgr(interchange,msgRsp);
				

			} else{
				
				action = processAdminReqFromTranmgr(interchange,msgRsp);
			}
			
			if (action != null){
				recordEvent(new Throwable("action is null:  " + msgRsp));
				msg.putField(39, "00");
				msg.setMessageType(msg.getResponseMessageType());
				action.putMsgToTranmgr(msg);
				
			}else{
				msg.setMessageType(msg.getResponseMessageType());
				msg.putField(39, "00");
				action =  new Action( msg, null, null, null );
			}
			
			putRecordIntoSinkHashtable(msg);
			if( shouldProcessMAC( msg_to_remote ) )
				constructMACToRemote( msg_to_remote );
			
			if(action == null)
			{
				action = new Action( null, msg_to_remote, null, null );
			}
			hash_sync.syncHashtablesToPartner(interchange, action);
			
		} 
		else
		{
			msg.setMessageType(msg.getResponseMessageType());
			msg.putField(39, "00");
			action =  new Action( msg, null, null, null );	
		}
			
		return action;
	}



	public Action processAuthReqFromInterchange( AInterchangeDriverEnvironment interchange, Iso8583 msg ) throws Exception
	{
		
		RejectMessageInfo reject_info = checkIfRejectedMessage(msg);
		if (reject_info.is_reject_msg)
			return( constructRejectedMessage(msg,reject_info.error_field ));

		Action after_MAC;
		if( shouldProcessMAC( msg ) )
		{
			if( ( after_MAC = checkMAC( msg ) ) != null )
				return( after_MAC );
		}

		Iso8583Post msg_to_tranmgr;
		msg_to_tranmgr = new Iso8583Post();
		
		if( isAtmMsgFromInterchange( ( (Iso8583Banred) msg ).getHeader() ) )
		{
			recordEvent( new AtmMsgFromInterchangeNotSupported
				(
				new AContext[] 	
					{ 	
					new MessageContext( msg.getMsgType() ), 
					new InterchangeContext( interchange.getName() )
					}, msg.toMsg() 
				) );
			msg_to_tranmgr = null;
		}
		else
			msg_to_tranmgr = processPosAuthReqFromInterchange( msg );

		return( new Action( msg_to_tranmgr, null, null, null ) );
	}



	public Action processAuthReqRspFromInterchange( AInterchangeDriverEnvironment interchange, Iso8583 msg ) throws Exception
	{
		Action after_MAC;
		if( shouldProcessMAC( msg ) )
		{
			if( ( after_MAC = checkMAC( msg ) ) != null )
				return( after_MAC );
		}

		Iso8583Post msg_to_tranmgr;
		msg_to_tranmgr = new Iso8583Post();

		BanredSinkSaveData sink_save_data = getRecordFromSinkHashtable( (Iso8583Banred) msg );

		if( sink_save_data != null )
		{
			if( isAtmMsgFromInterchange( ( (Iso8583Banred) msg ).getHeader() ) )
			{
				recordEvent( new AtmMsgFromInterchangeNotSupported
						(
						new AContext[] 	
							{ 	
							new MessageContext( msg.getMsgType() ), 
							new InterchangeContext( interchange.getName() )

							}, msg.toMsg() 
						) );
				msg_to_tranmgr = null;
			}
			else
				msg_to_tranmgr = processPosAuthReqRspFromInterchange( msg, sink_save_data );
		}
		else
		{
			recordEvent( 
				new SinkHashtableRetrievalFailed 
					( new String[] {msg.getField( 11 ) }, msg.toMsg() ) );
			msg_to_tranmgr = null;
		}

		Action action = new Action( msg_to_tranmgr, null, null, null );
		hash_sync.syncHashtablesToPartner(interchange, action);

		return( action );
	}



	public Action processAuthAdvFromInterchange( AInterchangeDriverEnvironment interchange, Iso8583 msg ) throws Exception
	{
		
		RejectMessageInfo reject_info = checkIfRejectedMessage(msg);
		if (reject_info.is_reject_msg)
			return( constructRejectedMessage(msg,reject_info.error_field ));

		Action after_MAC;
		if( shouldProcessMAC( msg ) )
		{
			if( ( after_MAC = checkMAC( msg ) ) != null )
				return( after_MAC );
		}

		
		Iso8583Post msg_to_tranmgr;
		msg_to_tranmgr = new Iso8583Post();

		
		if( isAtmMsgFromInterchange( ( (Iso8583Banred) msg ).getHeader() ) )
		{
			recordEvent( new AtmMsgFromInterchangeNotSupported
				(
				new AContext[] 	
					{ 	
					new MessageContext( msg.getMsgType() ), 
					new InterchangeContext( interchange.getName() )
					}, msg.toMsg() 
				) );
			msg_to_tranmgr = null;
		}
		else
			msg_to_tranmgr = processPosAuthAdvFromInterchange( msg );

		return( new Action( msg_to_tranmgr, null, null, null ) );
	}



	public Action processAuthAdvRspFromInterchange( AInterchangeDriverEnvironment interchange, Iso8583 msg ) throws Exception
	{
		Action after_MAC;
		if( shouldProcessMAC( msg ) )
		{
			if( ( after_MAC = checkMAC( msg ) ) != null )
				return( after_MAC );
		}

		Iso8583Post msg_to_tranmgr;
		msg_to_tranmgr = new Iso8583Post();

		BanredSinkSaveData sink_save_data = getRecordFromSinkHashtable( (Iso8583Banred) msg );
		
		if( sink_save_data != null )
		{
			if( isAtmMsgFromInterchange( ( (Iso8583Banred) msg ).getHeader() ) )
			{
				recordEvent( new AtmMsgFromInterchangeNotSupported
						(
						new AContext[] 	
							{ 	
							new MessageContext( msg.getMsgType() ), 
							new InterchangeContext( interchange.getName() )

							}, msg.toMsg() 
						) );
				msg_to_tranmgr = null;
			}
			else
				msg_to_tranmgr = processPosAuthAdvRspFromInterchange( msg, sink_save_data );
		}
		else
		{
			recordEvent( 
				new SinkHashtableRetrievalFailed 
					( new String[] {msg.getField( 11 ) }, msg.toMsg() ) );
			msg_to_tranmgr = null;
		}

		Action action = new Action( msg_to_tranmgr, null, null, null );
		hash_sync.syncHashtablesToPartner(interchange, action);

		return( action );
	}



	public Action processTranReqFromInterchange( AInterchangeDriverEnvironment interchange, Iso8583 msg ) throws Exception
	{
		
		RejectMessageInfo reject_info = checkIfRejectedMessage(msg);
		if (reject_info.is_reject_msg)
			return( constructRejectedMessage(msg,reject_info.error_field ));


		
		Action after_MAC;
		if( shouldProcessMAC( msg ) )
		{
			if( ( after_MAC = checkMAC( msg ) ) != null )
				return( after_MAC );
		}

		
		Iso8583Post msg_to_tranmgr;
		msg_to_tranmgr = new Iso8583Post();
		msg_to_tranmgr = isSyncMsgFromInterchange((Iso8583Banred)msg)
				?  processSyncTranReqFromInterchange( (Iso8583Banred) msg ) 
						:
							isAtmMsgFromInterchange( ( (Iso8583Banred) msg ).getHeader() )
								? processAtmTranReqFromInterchange( msg )
				: processPosTranReqFromInterchange( msg );
		return( new Action( msg_to_tranmgr, null, null, null ) );
		
	}



	public Action processTranReqRspFromInterchange( AInterchangeDriverEnvironment interchange, Iso8583 msg ) throws Exception
	{
		Action after_MAC;
		if( shouldProcessMAC( msg ) )
		{
			if( ( after_MAC = checkMAC( msg ) ) != null )
				return( after_MAC );
		}

		Iso8583Post msg_to_tranmgr;
		msg_to_tranmgr = new Iso8583Post();

		BanredSinkSaveData sink_save_data = getRecordFromSinkHashtable( (Iso8583Banred) msg );
		
		if( sink_save_data != null )
		{
			msg_to_tranmgr =isAtmMsgFromInterchange(((Iso8583Banred)msg).getHeader())
					? processAtmTranReqRspFromInterchange( msg, sink_save_data )
					:processPosTranReqRspFromInterchange( msg, sink_save_data );
		}		
		else
		{
			recordEvent( 
				new SinkHashtableRetrievalFailed 
					( new String[] {msg.getField( 11 ) }, msg.toMsg() ) );
			msg_to_tranmgr = null;
		}

		Action action = new Action( msg_to_tranmgr, null, null, null );
		hash_sync.syncHashtablesToPartner(interchange,action);

		return( action );
	}



	public Action processTranAdvFromInterchange( AInterchangeDriverEnvironment interchange, Iso8583 msg ) throws Exception
	{
		RejectMessageInfo reject_info = checkIfRejectedMessage(msg);
		if (reject_info.is_reject_msg)
			return( constructRejectedMessage(msg,reject_info.error_field ));


		Action after_MAC;
		if( shouldProcessMAC( msg ) )
		{
			if( ( after_MAC = checkMAC( msg ) ) != null )
				return( after_MAC );
		}

		Iso8583Post msg_to_tranmgr;
		msg_to_tranmgr = new Iso8583Post();
		msg_to_tranmgr = isSyncMsgFromInterchange((Iso8583Banred)msg)
				?  processSyncTranReqFromInterchange( (Iso8583Banred) msg ) 
						:
							isAtmMsgFromInterchange( ( (Iso8583Banred)msg ).getHeader() )
								? processAtmTranAdvFromInterchange( msg )
				: processPosTranAdvFromInterchange( msg );

		Action action = new Action( msg_to_tranmgr, null, null, null );
		hash_sync.syncHashtablesToPartner(interchange, action);
		return( action );
	}



	public Action processTranAdvRspFromInterchange( AInterchangeDriverEnvironment interchange, Iso8583 msg ) throws Exception
	{
		Action after_MAC;
		if( shouldProcessMAC( msg ) )
		{
			if( ( after_MAC = checkMAC( msg ) ) != null )
				return( after_MAC );
		}

		Iso8583Post msg_to_tranmgr;
		msg_to_tranmgr = new Iso8583Post();

		BanredSinkSaveData sink_save_data = getRecordFromSinkHashtable( (Iso8583Banred) msg );

		if( sink_save_data != null )
		{
			msg_to_tranmgr = this.isSyncMsgRspFromInterchange((Iso8583Banred)msg)
					? processSyncTranAdvRspFromInterchange((Iso8583Banred) msg, sink_save_data)
					: isAtmMsgFromInterchange( ( (Iso8583Banred)msg ).getHeader() ) 
					? processAtmTranAdvRspFromInterchange( msg, sink_save_data )
					:processPosTranAdvRspFromInterchange( msg, sink_save_data );
		}		
		else
		{
			recordEvent( 
				new SinkHashtableRetrievalFailed 
					( new String[] {msg.getField( 11 ) }, msg.toMsg() ) );
			msg_to_tranmgr = null;
		}

		Action action = new Action( msg_to_tranmgr, null, null, null );
		hash_sync.syncHashtablesToPartner(interchange, action);

		return( action );
	}



	public Action processAcquirerRevAdvFromInterchange( AInterchangeDriverEnvironment interchange, Iso8583 msg ) throws Exception
	{
		
		RejectMessageInfo reject_info = checkIfRejectedMessage(msg);
		if (reject_info.is_reject_msg)
			return( constructRejectedMessage(msg,reject_info.error_field ));

		
		Action after_MAC;
		if( shouldProcessMAC( msg ) )
		{
			if( ( after_MAC = checkMAC( msg ) ) != null )
				return( after_MAC );
		}

		Iso8583Post msg_to_tranmgr;
		msg_to_tranmgr = new Iso8583Post();

		msg_to_tranmgr = isAtmMsgFromInterchange(((Iso8583Banred) msg).getHeader())
			? processAtmAcquirerRevAdvFromInterchange(msg)
			: processPosAcquirerRevAdvFromInterchange(msg);

		Action action = new Action(msg_to_tranmgr, null, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return (action); 
	}



	public Action processAcquirerRevAdvRspFromInterchange( AInterchangeDriverEnvironment interchange, Iso8583 msg ) throws Exception
	{
		Action after_MAC;
		if( shouldProcessMAC( msg ) )
		{
			if( ( after_MAC = checkMAC( msg ) ) != null )
				return( after_MAC );
		}

		Iso8583Post msg_to_tranmgr;
		msg_to_tranmgr = new Iso8583Post();

		BanredSinkSaveData sink_save_data = getRecordFromSinkHashtable( (Iso8583Banred) msg );
		
		if( sink_save_data != null )
		{
			msg_to_tranmgr = isAtmMsgFromInterchange(((Iso8583Banred)msg).getHeader())
					? processAtmAcquirerRevAdvRspFromInterchange(msg, sink_save_data) 
					:processPosAcquirerRevAdvRspFromInterchange(msg, sink_save_data);
					
		}		
		else
		{
			recordEvent
				(
				new SinkHashtableRetrievalFailed 
					( 
					new String[]{msg.getField( 11 )}, 
					msg.toMsg() 
					)
				);
			msg_to_tranmgr = null;
		}

		Action action = new Action( msg_to_tranmgr, null, null, null );
		hash_sync.syncHashtablesToPartner(interchange, action);

		return( action );
	}
	
	public Action processAcquirerReconReqFromInterchange(
			AInterchangeDriverEnvironment interchange, Iso8583 msg)
			throws Exception {
		/*
		** Record that this message type is not supported, then answer the
		** interchange with a declined response.
		*/
		recordEvent(new MsgTypeNotSupported
				(
				new AContext[] 	
					{ 	
					new MessageContext( msg.getMsgType() ), 
					new InterchangeContext( interchange.getName() )
					}, msg.toMsg() 
				) );
		


		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.fromMsg(msg.toMsg());
		msg_to_remote.putHeader( constructHeaderForNwkRspMsg( ( (Iso8583Banred) msg ).getHeader() ) );
		msg_to_remote.putMsgType( 1296 );
		msg_to_remote.putField( 39, "06" );
		msg_to_remote.putField( 66, "0" );
		
		return( new Action( null, msg_to_remote, null, null ) );
	}

	

	

	public Action processCardIssuerReconReqFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception {
		recordEvent(new MsgTypeNotSupported(new AContext[] { new MessageContext(msg.getMsgType()), new InterchangeContext(interchange.getName()) }, msg.toMsg()));
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.fromMsg(msg.toMsg());
		msg_to_remote.putHeader(constructHeaderForNwkRspMsg(((Iso8583Banred) msg).getHeader()));
		msg_to_remote.putMsgType(1298);
		msg_to_remote.putField(39, "06");
		msg_to_remote.putField(66, "0");
		return new Action(null, msg_to_remote, null, null);
	}

	public Action processAcquirerReconAdvFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception {
		recordEvent(new MsgTypeNotSupported(new AContext[] { new MessageContext(msg.getMsgType()), new InterchangeContext(interchange.getName()) }, msg.toMsg()));
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.fromMsg(msg.toMsg());
		msg_to_remote.putHeader(constructHeaderForNwkRspMsg(((Iso8583Banred) msg).getHeader()));
		msg_to_remote.putMsgType(1328);
		msg_to_remote.putField(39, "06");
		msg_to_remote.putField(66, "0");
		return new Action(null, msg_to_remote, null, null);
	}

	public Action processCardIssuerReconAdvFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception {
		recordEvent(new MsgTypeNotSupported(new AContext[] { new MessageContext(msg.getMsgType()), new InterchangeContext(interchange.getName()) }, msg.toMsg()));
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.fromMsg(msg.toMsg());
		msg_to_remote.putHeader(constructHeaderForNwkReqMsg());
		msg_to_remote.putMsgType(1330);
		msg_to_remote.putField(39, "06");
		msg_to_remote.putField(66, "0");
		return new Action(null, msg_to_remote, null, null);
	}

	public Action processNwrkMngReqFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception {
		String nmi = msg.getField(70);
		if ("001".equals(nmi)) {
			return processSignOnReqFromInterchange(interchange, msg);
		}
		if ("002".equals(nmi)) {
			return processSignOffReqFromInterchange(interchange, msg);
		}
		if ("301".equals(nmi)) {
			return processEchoTestReqFromInterchange(interchange, msg);
		}
		if ("161".equals(nmi)) {
			if (cfg_is_key_generator) {
				return processKeyRequestReqFromInterchange(interchange, msg);
			} else {
				throw new XUnsupportedNmiForKeyExchangeSlave(interchange_context, 2048, nmi, msg.toMsg());
			}
		}
		if ("162".equals(nmi)) {
			if (!cfg_is_key_generator) {
				return processNewKeyRequestReqFromInterchange(interchange, msg);
			} else {
				throw new XUnsupportedNmiForKeyExchangeMaster(interchange_context, 2048, nmi, msg.toMsg());
			}
		} else {
			throw new XUnsupportedNmi(interchange_context, 2048, msg.getField(70), msg.toMsg());
		}
	}

	public Action processNwrkMngReqRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception {
		String nmi = msg.getField(70);
		if ("001".equals(nmi)) {
			return processSignOnReqRspFromInterchange(interchange, msg);
		}
		if ("002".equals(nmi)) {
			return processSignOffReqRspFromInterchange(interchange, msg);
		}
		if ("301".equals(nmi)) {
			return processEchoTestReqRspFromInterchange(interchange, msg);
		}
		if ("162".equals(nmi)) {
			if (cfg_is_key_generator) {
				return processKeyExchangeReqRspFromInterchange(interchange, (Iso8583Banred) msg);
			} else {
				throw new XUnsupportedNmiForKeyExchangeMaster(interchange_context, 2064, nmi, msg.toMsg());
			}
		}
		if ("161".equals(nmi)) {
			if (!cfg_is_key_generator) {
				return processChangeKeyReqRspFromInterchange(interchange, (Iso8583Banred) msg);
			} else {
				throw new XUnsupportedNmiForKeyExchangeSlave(interchange_context, 2064, nmi, msg.toMsg());
			}
		} else {
			throw new XUnsupportedNmi(interchange_context, 2064, nmi, msg.toMsg());
		}
	}

	public Action processAuthNotificationRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception {
		return processRejectedMessage(interchange, (Iso8583Banred) msg);
	}

	public Action processAuthReqFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		if (isAtmMsgFromTranmgr(msg)) {
			if (!cfg_convert_atm_0100) {
				recordEvent(new AtmMsgFromTmNotSupported(new AContext[] { new MessageContext(msg.getMsgType()) }, msg.toMsg()));
				return constructFailedAuthReqRspToTranmgr(msg);
			} else {
				convertAtmAuthReqToPosAuthReq(msg);
			}
		}
		msg_to_remote = processPosAuthReqFromTranmgr(msg);
		// Put into the hashtable
		putRecordIntoSinkHashtable(msg);
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processAuthReqRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		if (isAtmMsgFromTranmgr(msg)) {
			recordEvent(new AtmMsgFromTmNotSupported(new AContext[] { new MessageContext(msg.getMsgType()) }, msg.toMsg()));
			msg_to_remote = null;
		} else {
			msg_to_remote = processPosAuthReqRspFromTranmgr(msg);
		}
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processAuthAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		if (isAtmMsgFromTranmgr(msg)) {
			recordEvent(new AtmMsgFromTmNotSupported(new AContext[] { new MessageContext(msg.getMsgType()) }, msg.toMsg()));
			msg_to_remote = null;
		} else {
			msg_to_remote = processPosAuthAdvFromTranmgr(msg);
			// Put into the hashtable
			putRecordIntoSinkHashtable(msg);
		}
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processAuthAdvRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		if (isAtmMsgFromTranmgr(msg)) { // ATM rejection
			recordEvent(new AtmMsgFromTmNotSupported(new AContext[] { new MessageContext(msg.getMsgType()) }, msg.toMsg()));
			msg_to_remote = null;
		} else {
			msg_to_remote = processPosAuthAdvRspFromTranmgr(msg);
		}
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		return new Action(null, msg_to_remote, null, null);
	}

	public Action processTranReqFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote = isSyncMsgFromTranmgr(msg) ? processSyncTranReqFromTranmgr(msg) : isAtmMsgFromTranmgr(msg) ? processAtmTranReqFromTranmgr(msg) : processPosTranReqFromTranmgr(msg);
		// Put into the hashtable
		putRecordIntoSinkHashtable(msg);
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processTranReqRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote = isSyncMsgFromTranmgr(msg) ? processSyncTranReqRspFromTranmgr(msg) : isAtmMsgFromTranmgr(msg) ? processAtmTranReqRspFromTranmgr(msg) : processPosTranReqRspFromTranmgr(msg);
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processTranAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote = isSyncMsgFromTranmgr(msg) ? processSyncTranReqRspFromTranmgr(msg) : isAtmMsgFromTranmgr(msg) ? processAtmTranAdvFromTranmgr(msg) : processPosTranAdvFromTranmgr(msg);
		// Put into the hashtable
		putRecordIntoSinkHashtable(msg);
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processTranAdvRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote = isAtmMsgFromTranmgr(msg) ? processAtmTranAdvRspFromTranmgr(msg) : processPosTranAdvRspFromTranmgr(msg);
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		return new Action(null, msg_to_remote, null, null);
	}

	public Action processAcquirerRevAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote = isAtmMsgFromTranmgr(msg) ? processAtmAcquirerRevAdvFromTranmgr(msg) : processPosAcquirerRevAdvFromTranmgr(msg);
		// Put into the hashtable
		putRecordIntoSinkHashtable(msg);
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processAcquirerRevAdvRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote = isAtmMsgFromTranmgr(msg) ? processAtmAcquirerRevAdvRspFromTranmgr(msg) : processPosAcquirerRevAdvRspFromTranmgr(msg);
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processAcquirerReconAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		recordEvent(new AtmMsgFromTmNotSupported(new AContext[] { new MessageContext(msg.getMsgType()) }, msg.toMsg()));
		Iso8583Post msg_to_tranmgr = new Iso8583Post();
		msg_to_tranmgr.fromMsg(msg.toMsg());
		msg_to_tranmgr.putMsgType(1328);
		msg_to_tranmgr.putField(39, "06");
		msg_to_tranmgr.putField(66, "0");
		return new Action(msg_to_tranmgr, null, null, null);
	}

	public Action processCardIssuerReconAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		recordEvent(new AtmMsgFromTmNotSupported(new AContext[] { new MessageContext(msg.getMsgType()) }, msg.toMsg()));
		Iso8583Post msg_to_tranmgr = new Iso8583Post();
		msg_to_tranmgr.fromMsg(msg.toMsg());
		msg_to_tranmgr.putMsgType(1330);
		msg_to_tranmgr.putField(39, "06");
		msg_to_tranmgr.putField(66, "0");
		return new Action(msg_to_tranmgr, null, null, null);
	}

	public Action processAdminReqFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		if (!isPinManagementMsgFromTranmgr(msg)) {
			return null;
		}
		boolean isSyncMsg = false;
		Action action = new Action();
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		// Put into the hashtable
		putRecordIntoSinkHashtable(msg);
		/* construct the ISO header */
		msg_to_remote.putHeader(constructAtmHeaderSinkNode());
		if (msg.isFieldSet(56) && msg.getField(56).equals("7001")) {
			msg_to_remote.setMessageType(Iso8583Banred.MsgType._0220_ADVICE_REQ);
			isSyncMsg = true;
		} else {
			msg_to_remote.putMsgType(512);
		}
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(12, msg);
		msg_to_remote.copyFieldFrom(13, msg);
		msg_to_remote.copyFieldFrom(23, msg);
		msg_to_remote.copyFieldFrom(32, msg);
		constructPinManagementProcessingCodeToRemote(msg, msg_to_remote);
		constructPinManagementAmountTransactionToRemote(msg, msg_to_remote);
		// sync messages take the capture date from the local transaction date
		if (!isSyncMsg) {
			constructSinkDateCapturefromDateSettlementToRemote(msg, msg_to_remote);
		} else {
			msg_to_remote.putField(17, msg_to_remote.getField(13));
		}
		constructTrack2ToRemote(msg, msg_to_remote);
		constructRetrievalRefNrToRemoteSink(msg, msg_to_remote);
		constructCardAcceptorTermIdToRemote(msg, msg_to_remote);
		constructCardAcceptorNameLocationToRemote(msg, msg_to_remote);
		constructPinManagementTransactionCurrencyCodeToRemote(msg, msg_to_remote);
		constructPinDataToRemote(msg, msg_to_remote);
		constructSinkATMTerminalDataToRemote(msg, msg_to_remote);
		constructSinkReceivingInstIdCodeToRemote(msg, msg_to_remote);
		constructAtmTokenDataToRemoteSink(msg, msg_to_remote);
		boolean replace = isSyncMsg;
		constructTokensToIntercahnge(msg, msg_to_remote, replace);
		constructFieldToIntercahnge(msg, msg_to_remote);
		action.putMsgToRemote(msg_to_remote);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processAdminReqRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Action action = new Action();
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.putHeader(constructAtmHeaderSinkNode());
		if (msg.isFieldSet(56) && msg.getField(56).equals("7001")) {
			msg_to_remote.setMessageType(Iso8583Banred.MsgType._0230_ADVICE_RESP);
		} else {
			msg_to_remote.putMsgType(528);
		}
		msg_to_remote.copyFieldFrom(4, msg);
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(12, msg);
		msg_to_remote.copyFieldFrom(13, msg);
		msg_to_remote.copyFieldFrom(15, msg);
		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(35, msg);
		msg_to_remote.copyFieldFrom(49, msg);
		constructPinManagementProcessingCodeToRemote(msg, msg_to_remote);
		constructATMDateCaptureToRemote(msg, msg_to_remote);
		constructRetrievalRefNrATMToRemoteSource(msg, msg_to_remote);
		construcPinManagementResponseCodeToRemote(msg, msg_to_remote);
		constructAuthIdRspToRemote(msg, msg_to_remote);
		constructATMCardAcceptorTermIDToRemote(msg, msg_to_remote);
		constructCardAcceptorIdCodeToRemote(msg, msg_to_remote);
		constructATMTerminalDataToRemote(msg, msg_to_remote);
		constructATMCardIssuerAndAuthorizerDataToRemote(msg, msg_to_remote);
		constructReceivingInstIDCodeSource(msg, msg_to_remote);
		constructAtmTokenDataToRemoteSource(msg, msg_to_remote);
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		action.putMsgToRemote(msg_to_remote);
		String rsp_code = msg.getField(39);
		String auth_reason = msg.getAuthProfile().getReason();
		// when the switch was inoperative for these reasons, an advice also goes back to Transaction Manager
		if (Iso8583Post.RspCode.isSwitchInoperative(rsp_code) && (auth_reason.equals("3") || auth_reason.equals("4"))) {
			Iso8583Post advice_to_tm = new Iso8583Post();
			advice_to_tm.putMsgType(1568);
			advice_to_tm.copyFieldFrom(4, msg);
			advice_to_tm.copyFieldFrom(7, msg);
			advice_to_tm.copyFieldFrom(11, msg);
			advice_to_tm.copyFieldFrom(12, msg);
			advice_to_tm.copyFieldFrom(13, msg);
			advice_to_tm.copyFieldFrom(22, msg);
			advice_to_tm.copyFieldFrom(25, msg);
			advice_to_tm.copyFieldFrom(32, msg);
			advice_to_tm.copyFieldFrom(35, msg);
			advice_to_tm.copyFieldFrom(37, msg);
			advice_to_tm.copyFieldFrom(41, msg);
			advice_to_tm.copyFieldFrom(42, msg);
			advice_to_tm.copyFieldFrom(43, msg);
			advice_to_tm.copyFieldFrom(49, msg);
			advice_to_tm.copyFieldFrom(100, msg);
			advice_to_tm.copyFieldFrom(123, msg);
			advice_to_tm.copyPrivFieldFrom(13, msg);
			constructPinManagementProcessingCodeToTranmgr(msg, advice_to_tm);
			constructSinkUnavailableMsgReasonCodeToTranmgr(msg, advice_to_tm);
			constructSourceSwitchKey(msg, advice_to_tm);
			constructPinManagementTimeOutOriginalKeyToTranmgr(msg, advice_to_tm);
			constructExtendedTransactionTypeToTranmgrSource(msg_to_remote, advice_to_tm);
			action.putMsgToTranmgr(advice_to_tm);
		}
		return action;
	}


	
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



    /**
     * Constructs the source node key exchange message.
     *
     * @return the source node key exchange message.
     */
    public Iso8583Banred
    constructSourceNodeExchangeKwaMsgToRemote(
            AInterchangeDriverEnvironment interchange)

            throws Exception {
        Iso8583Banred msg_to_remote = null;


        // If the KWA has not been set yet, load it from the config manager
        String kwa_keyname = interchange.getName() + "_IKWA";
        if (kwa == null) {
            kwa = crypto_cfg_manager.getKwa(kwa_keyname);
            if (kwa == null) {
                recordEvent(
                        new CryptoDea1KeyUnknown(
                                new AContext[]{
                                        new CryptoKeyContext(kwa_keyname)}));
                return null;
            }
        }
        String kwa_value = kwa.getValueUnderParent();
        kwa.getCheckDigits();
        try {
            kwa.generate();
        } catch (Exception e) {
            recordEvent(
                    new KeyGenerationFailed(
                            new AContext[]{
                                    new InterchangeContext(
                                            interchange.getName())},
                            new String[]{"MAC key (Message Authentication " +
                                    "Key)"}));
            return null;
        }

        String old_kwa_keyname = interchange.getName() + "_IOLD";
        if (old_kwa == null) {
            old_kwa = crypto_cfg_manager.getKwa(old_kwa_keyname);
            if (old_kwa == null) {
                recordEvent(
                        new CryptoDea1KeyUnknown(
                                new AContext[]{
                                        new CryptoKeyContext(
                                                old_kwa_keyname)}));
            }
        }

        if (old_kwa != null) {
            old_kwa.loadEncrypted(kwa_value);
            msg_to_remote =
                    constructSourceNodeExchangeKwaMsgDetailsToRemote();
        }

        return msg_to_remote;
    }
    /**
     * Constructs the source node key exchange message in the event of a time
     * out.  Unlike constructSourceNodeExchangeKwaMsgToRemote(), no new KWA is
     * generated; this method fails if the KWA cannot be loaded.
     *
     * @return the source node key exchange message.
     */
    public Iso8583Banred
    constructSourceNodeExchangeKwaMsgToRemoteAfterTimeout(
            AInterchangeDriverEnvironment interchange)

            throws Exception {
        Iso8583Banred msg_to_remote = null;

        // We don't generate a new value, we simply check that the key has
        // been set
        String kwa_keyname = interchange.getName() + "_IKWA";
        if (kwa == null) {
            kwa = crypto_cfg_manager.getKwa(kwa_keyname);
            if (kwa == null) {
                recordEvent(
                        new CryptoDea1KeyUnknown(
                                new AContext[]{
                                        new CryptoKeyContext(kwa_keyname)}));
                return null;
            }
        }

        msg_to_remote = constructSourceNodeExchangeKwaMsgDetailsToRemote();
        return(msg_to_remote);
    }

    /**
     * Constructs the sink node key exchange message.
     *
     * @return the sink node key exchange message.
     */
    public Iso8583Banred
    constructSinkNodeExchangeKwpMsgToRemote(
            AInterchangeDriverEnvironment interchange)

            throws Exception {
        Iso8583Banred msg_to_remote = null;

        boolean gen_node_kwp = true;
        try {
            interchange.generateSinkNodeKwp();
        } catch (Exception e) {
            gen_node_kwp = false;
            recordEvent(e);
            recordEvent(
                    new KeyGenerationFailed(
                            new AContext[]{
                                    new InterchangeContext(
                                            interchange.getName())},
                            new String[]{"sink node key (Acquirer Working " +
                                    "Key)"}));
        }

        if (gen_node_kwp == true) {
            DesKwp sink_node_key = interchange.getSinkNodeKwp();

            // create the message
            DateTime date_time_local = new DateTime();

            msg_to_remote = constructKeyExchangeNwrkMsgToRemote();

            msg_to_remote.putField(11, date_time_local.get("hhmmss"));
            msg_to_remote.putSecurityRelatedControlInfo(
                    new Iso8583Banred.SecurityRelatedControlInfo("00", "01"));
            msg_to_remote.putField(120, sink_node_key.getCheckDigits().substring(0,6));

            Hashtable<String, String> csm = new Hashtable<String, String>();
            csm.put("MCL", "KSM");
            csm.put("RCV", key_exchange_sink_rcv);
            csm.put("ORG", key_exchange_sink_org);
            csm.put("KD", sink_node_key.getValueUnderParent());
            csm.put("CTP", key_exchange_sink_ctp);
            msg_to_remote.putCryptoServiceMessage(csm);

            // remember the key value under its check digits
            String key = sink_node_key.getCheckDigits().substring(0, 6);
            String value = sink_node_key.getValueUnderParent();
            sink_key_hashtable.put(key, value);
        }
        return(msg_to_remote);
    }

    public Iso8583Banred constructKeyExchangeNwrkMsgToRemote()
            throws Exception
    {
        DateTime date_time_gmt = new DateTime(0);

        Iso8583Banred msg_to_remote = new Iso8583Banred();
        msg_to_remote.putHeader(
                constructHeaderForNwkReqMsg());
        // 0800 network management request
        msg_to_remote.putMsgType(2048);
        msg_to_remote.putField(
                7, date_time_gmt.get("MMddHHmmss"));
        msg_to_remote.putField(70, "162");

        return msg_to_remote;
    }


    /**
     * Constructs the Node Exchange Key Request Message.
     *
     * @param key_type the key type
     * @param key_direction the key direction
     *
     * @return the node exchange key request message.
     */
    protected Iso8583Banred
    constructNodeExchangeKeyReqMsgToRemote(
            String key_type,
            String key_direction)

            throws Exception {
        // create the message
        Iso8583Banred msg_to_remote = constructKeyExchangeNwrkMsgToRemote();

        msg_to_remote.putField(70, "161");
        DateTime date_time_local = new DateTime();
        msg_to_remote.putField(11, date_time_local.get("hhmmss"));
        msg_to_remote.putSecurityRelatedControlInfo(
                new Iso8583Banred.SecurityRelatedControlInfo(key_type, key_direction));

        Hashtable<String, String> csm = new Hashtable<String, String>();
        csm.put("MCL", "RSI");

        if("01".equals(key_direction))
        {
            csm.put("RCV", key_exchange_sink_rcv);
            csm.put("ORG", key_exchange_sink_org);
        }
        else
        {
            csm.put("RCV", key_exchange_source_rcv);
            csm.put("ORG", key_exchange_source_org);

        }
        csm.put("SVR", "");

        msg_to_remote.putCryptoServiceMessage(csm);
        return msg_to_remote;

    }

    private void
    processNewIncomingSourceKWA(
            AInterchangeDriverEnvironment interchange,
            String new_key,
            String check_digits,
            Iso8583Banred msg_to_remote,
            Action outgoing_action)

            throws Exception {

        Hashtable<String, String> crypto_service_message
                             = new Hashtable<String, String>();

        crypto_service_message.put("RCV", key_exchange_source_rcv);
        crypto_service_message.put("ORG", key_exchange_source_org);

        if (isMACingEnabled() == false) {
            recordEvent(
                    new MacKeyExchangeFailed(
                            new AContext[]{
                                    new InterchangeContext(
                                            interchange.getName())}));
            crypto_service_message.put("MCL", "ESM");
            crypto_service_message.put("ERF", "C");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);
            return;
        }

        // If the KWA has not been set yet, load it from the config manager
        String kwa_keyname = interchange.getName() + "_IKWA";
        if (kwa == null) {
            kwa = crypto_cfg_manager.getKwa(kwa_keyname);
            if (kwa == null) {
                recordEvent(
                        new CryptoDea1KeyUnknown(
                                new AContext[]{
                                        new CryptoKeyContext(kwa_keyname)}));
                recordEvent(
                        new KeyExchangeFailed(
                                new AContext[]{interchange_context},
                                new String[]{"MAC key (Message " +
                                        "Authentication Key)"}));
                crypto_service_message.put("MCL", "ESM");
                crypto_service_message.put("ERF", "C");
                msg_to_remote.putCryptoServiceMessage(crypto_service_message);
                return;
            }
        }

        if (kwa != null) {
            try {
                String old_kwa_keyname = interchange.getName() + "_IOLD";
                if (old_kwa == null) {
                    old_kwa = crypto_cfg_manager.getKwa(old_kwa_keyname);
                    if (old_kwa == null) {
                        recordEvent(
                                new CryptoDea1KeyUnknown(
                                        new AContext[]{
                                                new CryptoKeyContext(
                                                        old_kwa_keyname)}));
                        recordEvent(
                                new UnableToUpdateOldMac(
                                        new AContext[]{interchange_context}));
                    }
                }

                if (old_kwa != null) {
                    old_kwa.loadEncrypted(kwa.getValueUnderParent());
                }
            } catch (XCrypto ex) {
                recordEvent(
                        new UnableToUpdateOldMac(
                                new AContext[]{interchange_context}));
            }
            try {
                kwa.loadEncrypted(new_key, check_digits);
            } catch (XCrypto ex) {
                recordEvent(
                        new KeyExchangeFailed(
                                new AContext[]{interchange_context},
                                new String[]{"MAC key (Message " +
                                        "Authentication Key)"}));
                crypto_service_message.put("MCL", "ESM");
                crypto_service_message.put("ERF", "C");
                msg_to_remote.putCryptoServiceMessage(crypto_service_message);
                return;
            }
            // stop the inbound MAC key exchange timer
            outgoing_action.putTimerAction(
                    new Action.Timer(
                            "inbound mac key exchange",
                            Action.Timer.STOP,
                            null));
            recordEvent(
                    new KeyExchangeSuccessful(
                            new AContext[]{
                                    new InterchangeContext(
                                            interchange.getName())},
                            new String[]{"MAC key (Message " +
                                    "Authentication Key)"}));

            if(interchange.isActiveActive() &&
                    interchange.relayKeySyncToActiveActivePartner()){
                ActiveActiveKeySyncMsgHandler key_sync_handler =
                        new ActiveActiveKeySyncMsgHandler(
                                this,
                                new NodeDriverEnvAdapter(interchange));
                if(kwa != null){
                    ActiveActiveKeySyncMsg aa_key_sync_msg =
                            key_sync_handler.constructKeySyncMsgToPartner(
                                    interchange.getName(),
                                    kwa.getContents());

                    outgoing_action.putMsgToActiveActivePartner(
                            aa_key_sync_msg);
                }
            }

            int temp = Integer.parseInt(mac_key_exchange_ctp, 16);
            temp++;
            mac_key_exchange_ctp = Pack.resize(
                    Integer.toString(temp, 16).toUpperCase(),
                    key_exchange_source_ctp.length(),
                    '0',
                    false);

            msg_to_remote.putField(39, "00");

            crypto_service_message.put("MCL", "RSM");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);
        }
    }

    private void
    processNewIncomingSourceKWP(
            AInterchangeDriverEnvironment interchange,
            String new_key,
            String check_digits,
            Iso8583Banred msg_to_remote,
            Action outgoing_action)

            throws XBelvidor, Exception {

        Hashtable<String, String> crypto_service_message =
                new Hashtable<String, String>();

        crypto_service_message.put("RCV", key_exchange_source_rcv);
        crypto_service_message.put("ORG", key_exchange_source_org);

        DesKwp source_node_key = interchange.getSourceNodeKwp();
        if (source_node_key == null) {
            // cannot load key as working key context is missing
            recordEvent(
                    new WorkingKeyNotDefined(
                            new AContext[]{interchange_context},
                            new String[]{"source node key (Issuer Working " +
                                    "Key)"}));

            crypto_service_message.put("MCL", "ESM");
            crypto_service_message.put("ERF", "C");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);


        }
        else
        if (interchange.loadSourceNodeKwp(new_key, check_digits)) {
            has_xkey_source = true;
            recordEvent(
                    new KeyExchangeSuccessful(
                            new AContext[]{interchange_context},
                            new String[]{"source node key (Issuer Working " +
                                    "Key)"}));
            int temp = Integer.parseInt(key_exchange_source_ctp, 16);
            temp ++;
            key_exchange_source_ctp = Pack.resize(
                    Integer.toString(temp,16).toUpperCase(),
                    key_exchange_source_ctp.length(),
                    '0',
                    false);

            if(interchange.isActiveActive() &&
                    interchange.relayKeySyncToActiveActivePartner()){
                ActiveActiveKeySyncMsgHandler key_sync_handler =
                        new ActiveActiveKeySyncMsgHandler(
                                this,
                                new NodeDriverEnvAdapter(interchange));
                DesKwp kwp = interchange.getSourceNodeKwp();
                if(kwp != null){
                    ActiveActiveKeySyncMsg aa_key_sync_msg =
                            key_sync_handler.constructKeySyncMsgToPartner(
                                    interchange.getName(),
                                    kwp.getContents());

                    outgoing_action.putMsgToActiveActivePartner(
                            aa_key_sync_msg);
                }
            }

            crypto_service_message.put("MCL", "RSM");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);
            msg_to_remote.putField(39, "00");
        } else {
            recordEvent(
                    new KeyExchangeFailed(
                            new AContext[]{interchange_context},
                            new String[]{"source node key (Issuer Working " +
                                    "Key)"}));
            crypto_service_message.put("MCL", "ESM");
            crypto_service_message.put("ERF", "C");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);
        }
    }

    private void
    processNewIncomingSinkKWP(
            AInterchangeDriverEnvironment interchange,
            String new_key,
            String check_digits,
            Iso8583Banred msg_to_remote,
            Action outgoing_action)

            throws XBelvidor, Exception {

        Hashtable<String, String> crypto_service_message =
                new Hashtable<String, String>();

        crypto_service_message.put("RCV", key_exchange_source_rcv);
        crypto_service_message.put("ORG", key_exchange_source_org);

        DesKwp sink_node_key = interchange.getSinkNodeKwp();
        if (sink_node_key == null) {
            // cannot load key as working key context is missing
            recordEvent(
                    new WorkingKeyNotDefined(
                            new AContext[]{interchange_context},
                            new String[]{"sink node key (Acquirer Working " +
                                    "Key)"}));
            crypto_service_message.put("MCL", "ESM");
            crypto_service_message.put("ERF", "C");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);

        }
        else
        if (interchange.loadSinkNodeKwp(
                new_key,
                check_digits)) {
            has_xkey_sink = true;
            recordEvent(
                    new KeyExchangeSuccessful(
                            new AContext[]{interchange_context},
                            new String[]{"sink node key (Acquirer Working " +
                                    "Key)"}));
            int temp = Integer.parseInt(key_exchange_sink_ctp, 16);
            temp ++;
            key_exchange_sink_ctp = Pack.resize(
                    Integer.toString(temp,16).toUpperCase(),
                    key_exchange_sink_ctp.length(),
                    '0',
                    false);

            if(interchange.isActiveActive() &&
                    interchange.relayKeySyncToActiveActivePartner()){
                ActiveActiveKeySyncMsgHandler key_sync_handler =
                        new ActiveActiveKeySyncMsgHandler(
                                this,
                                new NodeDriverEnvAdapter(interchange));
                DesKwp kwp = interchange.getSinkNodeKwp();
                if(kwp != null){
                    ActiveActiveKeySyncMsg aa_key_sync_msg =
                            key_sync_handler.constructKeySyncMsgToPartner(
                                    interchange.getName(),
                                    kwp.getContents());

                    outgoing_action.putMsgToActiveActivePartner(
                            aa_key_sync_msg);
                }
            }

            crypto_service_message.put("MCL", "RSM");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);
            msg_to_remote.putField(39, "00");
        } else {
            recordEvent(
                    new KeyExchangeFailed(
                            new AContext[]{interchange_context},
                            new String[]{"sink node key (Acquirer Working " +
                                    "Key)"}));
            crypto_service_message.put("MCL", "ESM");
            crypto_service_message.put("ERF", "C");
            msg_to_remote.putCryptoServiceMessage(crypto_service_message);
        }
    }

    private void
    updateSourceVariablesFromCryptoServiceMessage(
            Iso8583Banred msg)

            throws XCryptoServiceMsgFormat, XBelvidor{

        Hashtable csm = msg.getCryptoServiceMessage();

        if (csm == null) {
            return;
        }

        String temp = null;
        if (csm.containsKey("RCV")) {
            temp = (String)csm.get("RCV");
            if (temp != null) {
                key_exchange_source_org = temp;
            }

            if (csm.containsKey("ORG")) {
                temp = (String)csm.get("ORG");
                if (temp != null) {
                    key_exchange_source_rcv = temp;
                }

                // key type from field 53 (security related control info)
                String key_type =
                        msg.getField(53)
                                .substring(0, 2);


                if ("01".equals(key_type)) {
                    temp = (String)csm.get("CTP");
                    if (temp != null) {
                        mac_key_exchange_ctp = temp;
                    }
                } else {
                    temp = (String)csm.get("CTP");
                    if (temp != null) {
                        key_exchange_source_ctp = temp;
                    }
                }
            } else {
                throw
                        new XCryptoServiceMsgFormat(
                                interchange_context,
                                "Iso8583Banred.CRYPTO_SERVICE_" +
                                        "MSG.ORG",
                                msg.getField(123));
            }
        } else {
            throw
                    new XCryptoServiceMsgFormat(
                            interchange_context,
                            "Iso8583Banred.CRYPTO_SERVICE_" +
                                    "MSG.RCV",
                            msg.getField(123));
        }
    }

    private void
    updateSinkVariablesFromCryptoServiceMessage(
            Iso8583Banred msg)

            throws XCryptoServiceMsgFormat, XBelvidor{

        Hashtable csm = msg.getCryptoServiceMessage();

        if (csm == null) {
            return;
        }

        String temp = null;
        if (csm.containsKey("RCV")) {
            temp = (String)csm.get("RCV");
            if (temp != null) {
                key_exchange_sink_org = temp;
            }

            if (csm.containsKey("ORG")) {
                temp = (String)csm.get("ORG");
                if (temp != null) {
                    key_exchange_sink_rcv = temp;
                }

                temp = (String)csm.get("CTP");
                if (temp != null) {
                    key_exchange_sink_ctp = temp;
                }
            } else {
                throw
                        new XCryptoServiceMsgFormat(
                                interchange_context,
                                "Iso8583Banred.CRYPTO_SERVICE_MSG.ORG",
                                msg.getField(123));
            }
        } else {
            throw
                    new XCryptoServiceMsgFormat(
                            interchange_context,
                            "Iso8583Banred.CRYPTO_SERVICE_MSG.RCV",
                            msg.getField(123));
        }
    }
    public Iso8583Banred
    processAtmTranReqFromTranmgr(
            Iso8583Post msg)

            throws Exception {
        Iso8583Banred msg_to_remote =
                new Iso8583Banred();

        //capture the information about the scheme this message is going to
        msg_to_remote.putHeader(
                constructAtmHeaderSinkNode());

            /*
           The message we send to the card scheme must have the
           same message type  as the message we the received
           so we will copy it from the tran coming from
           the tran manager
          */
        msg_to_remote.putMsgType(msg.getMsgType());

        //Field 2 is not copied

        // amount, transaction
        msg_to_remote.copyFieldFrom(
                4, msg);

        // transmission date and time
        msg_to_remote.copyFieldFrom(
                7, msg);

        // systems trace audit number
        msg_to_remote.copyFieldFrom(
                11, msg);


        /*
         Time     = When the terminal transaction was initiated
        i.e. HHMMSS
        */
        msg_to_remote.copyFieldFrom(
                12, msg);

        // local date
        msg_to_remote.copyFieldFrom(
                13, msg);

        // card sequence number
        msg_to_remote.copyFieldFrom(
                23, msg);

        // acquiring institution id code
        msg_to_remote.copyFieldFrom(
                32, msg);

        // card acceptor id code
        msg_to_remote.copyFieldFrom(
                42, msg);

        // currency code, transaction
        msg_to_remote.copyFieldFrom(
                49, msg);


        constructSinkProcessingCodeToRemote(msg, msg_to_remote);


        constructSinkDateCapturefromDateSettlementToRemote(msg, msg_to_remote);


        constructTrack2ToRemote(msg, msg_to_remote);

        constructRetrievalRefNrToRemoteSink(msg, msg_to_remote);
        constructCardAcceptorTermIdToRemote(msg, msg_to_remote);
        constructCardAcceptorNameLocationToRemote(msg, msg_to_remote);
        constructAtmAdditionalDataToRemote(msg, msg_to_remote);
        constructPinDataToRemote(msg, msg_to_remote);
        addAdditionalAmountsToRemoteMessage(msg, msg_to_remote);
        constructSinkATMTerminalDataToRemote(msg, msg_to_remote);
        constructSinkReceivingInstIdCodeToRemote(msg, msg_to_remote);
        constructAccountId1ToRemote(msg, msg_to_remote);
        constructAccountId2ToRemote(msg, msg_to_remote);
        constructField124ATM0200ToRemote(msg, msg_to_remote);
        constructAtmTokenDataToRemoteSink(msg, msg_to_remote);
        constructTokensToIntercahnge(msg,msg_to_remote);

        return (msg_to_remote);
    }

	public static Iso8583Banred constructTokensToIntercahnge(String tokensStr, Iso8583Banred msg_to_remote) throws XBelvidor, IOException, XXmlValidationFailed{
		TokenData token_data = new TokenData();
		String structureDataStr = tokensStr;
		BanredData banred_data = (BanredData) XmlObjectFactory.fromXml(BanredData.class, structureDataStr);
		if (banred_data.getTokenField126() != null){
			token_data.unPack(banred_data.getTokenField126());
			if (msg_to_remote.isFieldSet(126)){
				TokenData tokenData2 = new TokenData();
				tokenData2.fromMsg(msg_to_remote.getField(126));
				// Only tokens missing from the message are added
				for (Object key : token_data.token_list.keySet()) {
					if (tokenData2.getTokenData((String)key) == null){
						tokenData2.putTokenData((String)key,token_data.getTokenData((String)key));
					}
				}
				msg_to_remote.putField(126, new String(tokenData2.toMsgNew()));
			}else
				msg_to_remote.putField(126, new String(token_data.toMsgNew()));
		}			
		return msg_to_remote;
	}
	
	
	public Iso8583Banred constructTokensToIntercahnge(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception{
		return constructTokensToIntercahnge(msg, msg_to_remote,false);
	}

	
	public Iso8583Banred constructTokensToIntercahnge(Iso8583Post msg, Iso8583Banred msg_to_remote,boolean replace) throws Exception{
		TokenData token_data = new TokenData();
		StructuredData structuredData = msg.getStructuredData();
		if (structuredData != null) {
			String structureDataStr = structuredData.get(DTD_NAME);
			BanredData banred_data = (BanredData) XmlObjectFactory.fromXml(BanredData.class, structureDataStr);
			if (banred_data.getTokenField126() != null && !banred_data.getTokenField126().equals("")){
				token_data.unPack(banred_data.getTokenField126());
				// ATM messages carry tokens in field 126, others in field 63
				int field = 126;
				if(!isAtmMsgFromTranmgr(msg))
					field = 63;
				if(structuredData.get("Token09") != null){
					token_data.putTokenData("P9", structuredData.get("Token09"));
				}
				if (msg_to_remote.isFieldSet(field)){
					TokenData tokenData2 = new TokenData();
					tokenData2.fromMsg(msg_to_remote.getField(field));
					for (Object key : token_data.token_list.keySet()) {
						if (tokenData2.getTokenData((String)key) == null){
							tokenData2.putTokenData((String)key,token_data.getTokenData((String)key));
						}else if (replace){
							tokenData2.putTokenData((String)key,token_data.getTokenData((String)key));
						}
					}
					msg_to_remote.putField(field, new String(tokenData2.toMsgNew()));
				}else
					msg_to_remote.putField(field, new String(token_data.toMsgNew()));
			}			
		}
		return msg_to_remote;
	}
	
	
	public Iso8583Banred constructDataToToken09(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception{
		TokenData token_data = new TokenData();
		StructuredData structuredData = msg.getStructuredData();
		if (structuredData != null) {
			String structureDataStr = structuredData.get(DTD_NAME);
			BanredData banred_data = (BanredData) XmlObjectFactory.fromXml(BanredData.class, structureDataStr);
			if (banred_data.getTokenField126() != null && !banred_data.getTokenField126().equals("")){
				token_data.unPack(banred_data.getTokenField126());
				int field = 126;
				if(!isAtmMsgFromTranmgr(msg))
					field = 63;
				if (msg_to_remote.isFieldSet(field)){
					TokenData tokenData2 = new TokenData();
					tokenData2.fromMsg(msg_to_remote.getField(field));
					for (Object key : token_data.token_list.keySet()) {
						if (tokenData2.getTokenData((String)key) == null){
							tokenData2.putTokenData((String)key,token_data.getTokenData((String)key));
						}else{
							tokenData2.putTokenData((String)key,token_data.getTokenData((String)key));
						}
					}
					msg_to_remote.putField(field, new String(tokenData2.toMsgNew()));
				}else
					msg_to_remote.putField(field, new String(token_data.toMsgNew()));
			}			
		}
		return msg_to_remote;
	}
	
	public Iso8583Banred constructFieldToIntercahnge(Iso8583Post msg, Iso8583Banred msg_to_remote) throws XBelvidor, IOException, XXmlValidationFailed{
		String structureDataStr = msg.getStructuredData().get(DTD_NAME);
		BanredData banred_data = (BanredData) XmlObjectFactory.fromXml(BanredData.class, structureDataStr);
		msg_to_remote.putField(61, banred_data.getField_61());
		msg_to_remote.putField(120, banred_data.getField_120());
		return msg_to_remote;
	}

	
	/**
	* Constructs response from TM
	* @param msg
	* @return
	* @throws Exception
	*/
	public Iso8583Banred processAtmTranReqRspFromTranmgr(Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		
		msg_to_remote.putHeader(constructAtmHeaderSourceNode(msg));
		msg_to_remote.putMsgType(msg.getMsgType());

		BanredData banred_data = null;
		StructuredData structuredData = msg.getStructuredData();
		
		if (structuredData != null){
			String structureDataStr = structuredData.get(DTD_NAME);
			banred_data = (BanredData) XmlObjectFactory.fromXml(BanredData.class, structureDataStr);
		}
		
		if (banred_data != null && banred_data.getField_04() != null) 
			msg_to_remote.putField(4, banred_data.getField_04());
		else
			msg_to_remote.copyFieldFrom(4, msg);
		
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(12, msg);
		msg_to_remote.copyFieldFrom(13, msg);
		msg_to_remote.copyFieldFrom(15, msg);
		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(35, msg);
		msg_to_remote.copyFieldFrom(39, msg);
		msg_to_remote.copyFieldFrom(49, msg);

		constructProcessingCodeUnmodifiedToRemote(msg, msg_to_remote);
		constructAmountTranToRemote(msg, msg_to_remote);
		constructATMDateCaptureToRemote(msg, msg_to_remote);
		constructRetrievalRefNrATMToRemoteSource(msg, msg_to_remote);
		constructAuthIdRspToRemote(msg, msg_to_remote);
		constructATMCardAcceptorTermIDToRemote(msg, msg_to_remote);
		constructCardAcceptorIdCodeToRemote(msg,msg_to_remote);
		constructAtmAdditionalResponseDataToRemote(msg, msg_to_remote);
		constructSourceATMAdditionalAmountsToRemote(msg, msg_to_remote);
		constructATMTerminalDataToRemote(msg,msg_to_remote);
		constructATMCardIssuerAndAuthorizerDataToRemote(msg, msg_to_remote);
		
		constructReceivingInstIDCodeSource(msg, msg_to_remote);
		
		constructAccountId1ToRemote(msg, msg_to_remote);
		constructAccountId2ToRemote(msg, msg_to_remote);

		constructATMDepositCreditAmountToRemote(msg,msg_to_remote);
		constructATMDepositoryTypeToRemote(msg,msg_to_remote);
		constructATMAccountIndicatorToRemote(msg, msg_to_remote);
		constructAtmTokenDataToRemoteSource(msg, msg_to_remote);
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		return msg_to_remote;
	}

	/**
	* Constructs response from TM
	* @param msg
	* @return
	* @throws Exception
	*/
	public Iso8583Banred processSyncTranReqRspFromTranmgr(Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		
		msg_to_remote.putHeader(constructAtmHeaderSourceNode(msg));
		msg_to_remote.putMsgType(msg.getMsgType());
		
		msg_to_remote.copyFieldFrom(4, msg);
		
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(12, msg);
		msg_to_remote.copyFieldFrom(13, msg);
		
		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(35, msg);
		msg_to_remote.copyFieldFrom(39, msg);
		msg_to_remote.copyFieldFrom(49, msg);

		constructSourcePosProcessingCodeToRemote(msg, msg_to_remote);
		constructATMDateCaptureToRemote(msg, msg_to_remote);
		constructRetrievalRefNrATMToRemoteSource(msg, msg_to_remote);
		constructAuthIdRspToRemote(msg, msg_to_remote);
		constructATMCardAcceptorTermIDToRemote(msg, msg_to_remote);
		constructCardAcceptorIdCodeToRemote(msg,msg_to_remote);
		constructAtmAdditionalResponseDataToRemote(msg, msg_to_remote);
		constructSourceATMAdditionalAmountsToRemote(msg, msg_to_remote);
		constructATMTerminalDataToRemote(msg,msg_to_remote);
		constructATMCardIssuerAndAuthorizerDataToRemote(msg, msg_to_remote);
		
		constructReceivingInstIDCodeSource(msg, msg_to_remote);
		
		constructAccountId1ToRemote(msg, msg_to_remote);
		constructAccountId2ToRemote(msg, msg_to_remote);

		constructATMDepositCreditAmountToRemote(msg,msg_to_remote);
		constructATMDepositoryTypeToRemote(msg,msg_to_remote);
		constructATMAccountIndicatorToRemote(msg, msg_to_remote);
		constructAtmTokenDataToRemoteSource(msg, msg_to_remote);
		
		constructTokensToIntercahnge(msg, msg_to_remote);
		constructFieldToIntercahnge(msg, msg_to_remote);
		
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		
		return msg_to_remote;
	}
	
	public Iso8583Banred processSyncTranReqFromTranmgr(Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		
		msg_to_remote.putHeader(constructAtmHeaderSinkNode());
		msg_to_remote.setMessageType(Iso8583Banred.MsgType._0220_ADVICE_REQ);
		
		msg_to_remote.copyFieldFrom(4, msg);
		
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(12, msg);
		msg_to_remote.copyFieldFrom(13, msg);
		
		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(35, msg);
		msg_to_remote.copyFieldFrom(39, msg);
		msg_to_remote.copyFieldFrom(49, msg);

		constructSourcePosProcessingCodeToRemote(msg, msg_to_remote);
		constructATMDateCaptureToRemote(msg, msg_to_remote);
		constructRetrievalRefNrATMToRemoteSource(msg, msg_to_remote);
		constructAuthIdRspToRemote(msg, msg_to_remote);
		constructATMCardAcceptorTermIDToRemote(msg, msg_to_remote);
		constructCardAcceptorIdCodeToRemote(msg,msg_to_remote);
		constructAtmAdditionalResponseDataToRemote(msg, msg_to_remote);
		constructSourceATMAdditionalAmountsToRemote(msg, msg_to_remote);
		constructATMTerminalDataToRemote(msg,msg_to_remote);
		constructATMCardIssuerAndAuthorizerDataToRemote(msg, msg_to_remote);
		
		constructReceivingInstIDCodeSource(msg, msg_to_remote);
		
		constructAccountId1ToRemote(msg, msg_to_remote);
		constructAccountId2ToRemote(msg, msg_to_remote);

		constructATMDepositCreditAmountToRemote(msg,msg_to_remote);
		constructATMDepositoryTypeToRemote(msg,msg_to_remote);
		constructATMAccountIndicatorToRemote(msg, msg_to_remote);
		constructAtmTokenDataToRemoteSource(msg, msg_to_remote);
		
		constructTokensToIntercahnge(msg, msg_to_remote);
		constructFieldToIntercahnge(msg, msg_to_remote);
		
		return msg_to_remote;
	}

	public Iso8583Post processSyncTranAdvRspFromInterchange(Iso8583Banred msg, BanredSinkSaveData sink_save_data) throws Exception {
		Iso8583Post msg_to_tranmgr = new Iso8583Post();

		msg_to_tranmgr.setMessageType(Iso8583Banred.MsgType._0610_ADMIN_RSP);
		
		constructProcessingCodeFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
		constructRspCodeToTranmgr(msg, msg_to_tranmgr);
		constructEchoDataToTranmgr(msg, msg_to_tranmgr);
		constructAccountId1ToTranmgr(msg, msg_to_tranmgr);
		constructAccountId2ToTranmgr(msg, msg_to_tranmgr);
		constructSwitchKeyFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);

		constructStructuredDataToTranmgr(msg, msg_to_tranmgr);

		return msg_to_tranmgr;
	}
	
	public Iso8583Post processSyncTranReqFromInterchange(Iso8583Banred msg) throws Exception {
		Iso8583Post msg_to_tranmgr = null;
		
		msg_to_tranmgr = new Iso8583Post();
		msg_to_tranmgr.setMessageType(Iso8583Banred.MsgType._0600_ADMIN_REQ);

		msg_to_tranmgr.copyFieldFrom(4, msg);
		
		msg_to_tranmgr.copyFieldFrom(7, msg);
		msg_to_tranmgr.copyFieldFrom(11, msg);
		msg_to_tranmgr.copyFieldFrom(12, msg);
		msg_to_tranmgr.copyFieldFrom(13, msg);

		msg_to_tranmgr.copyFieldFrom(23, msg);
		msg_to_tranmgr.copyFieldFrom(35, msg);
		msg_to_tranmgr.copyFieldFrom(49, msg);
		msg_to_tranmgr.putField(56, "7001");

		msg_to_tranmgr.copyFieldFrom(100, msg);

		constructPinManagementProcessingCodeToTranmgr(msg,msg_to_tranmgr);
		
		constructPosEntryModeToTranmgr(msg, msg_to_tranmgr);
		constructPosConditionCodeToTranmgr(msg, msg_to_tranmgr);
		constructPosPinCaptureCodeToTranmgr(msg, msg_to_tranmgr);

		constructAcquiringInstIdCodeToTranMgr(msg, msg_to_tranmgr);

		constructRetrievalRefNrToTranmgr(msg, msg_to_tranmgr);
		constructCardAcceptorTermIdToTranmgr(msg, msg_to_tranmgr);
		constructCardAcceptorIdCodeToTranmgr(msg, msg_to_tranmgr);
		constructPosCardAcceptorNameToTranmgr(msg, msg_to_tranmgr);
		constructPinDataToTranmgr(msg, msg_to_tranmgr);
		constructAdditionalAmountsToTranmgr(msg, msg_to_tranmgr);
		constructOriginalDataElementsToTranmgr(msg, msg_to_tranmgr);
		constructAccountId1ToTranmgr(msg, msg_to_tranmgr);
		constructAccountId2ToTranmgr(msg, msg_to_tranmgr);

		constructPosDataCodeForAtmToTranmgr(msg, msg_to_tranmgr);

		constructSourceSwitchKey(msg, msg_to_tranmgr);
		constructOriginalKeyToTranmgr(msg, msg_to_tranmgr);
		
		constructPosGeographicDataToTranmgr(msg, msg_to_tranmgr);
		constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
		
		constructIccDataToTranmgrSource(msg,msg_to_tranmgr);
		
		constructComisionData(msg, msg_to_tranmgr);
		constructExtendedTransactionTypeToTranmgrSource(msg, msg_to_tranmgr);
		constructSecurityRelatedControlInfoToTranmgr(msg,msg_to_tranmgr);
		return msg_to_tranmgr;
	}

	/**
	* Constructs ATM advice from TM
	* @param msg
	* @return
	* @throws Exception
	*/
	public Iso8583Banred processAtmTranAdvFromTranmgr(Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.putHeader(constructAtmHeaderSinkNode());

		msg_to_remote.putMsgType(msg.getMsgType());

		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(12, msg);
		msg_to_remote.copyFieldFrom(13, msg);

		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(37, msg);
		msg_to_remote.copyFieldFrom(42, msg);
		msg_to_remote.copyFieldFrom(49, msg);

		constructSinkProcessingCodeToRemote(msg, msg_to_remote);
		constructAmountTransactionToRemote(msg, msg_to_remote);
		constructSinkDateCapturefromDateSettlementToRemote(msg, msg_to_remote);
		constructTrack2ToRemote(msg, msg_to_remote);
		constructRetrievalRefNrToRemoteSink(msg, msg_to_remote);
		constructAuthIdRspToRemote(msg, msg_to_remote);
		constructRspCode(msg, msg_to_remote);
		constructCardAcceptorTermIdToRemote(msg, msg_to_remote);
		constructCardAcceptorNameLocationToRemote(msg, msg_to_remote);
		addAdditionalAmountsToRemoteMessage(msg, msg_to_remote);
		constructSinkATMTerminalDataToRemote(msg, msg_to_remote);
		constructAtmCardIssuerDataToRemote(msg, msg_to_remote);
		constructOriginalDataElementsToRemote(msg, msg_to_remote);
		constructRcvInstIdToRemote(msg,msg_to_remote);
		
		constructAccountId1ToRemote(msg, msg_to_remote);
		constructAccountId2ToRemote(msg, msg_to_remote);

		constructATMDepositCreditAmountToRemote(msg, msg_to_remote);
		constructAtmAccountIndicatorToRemote(msg, msg_to_remote);
		
		constructAtmTokenDataToRemoteSink(msg, msg_to_remote);

		return msg_to_remote;
	}


	/**
	* Constructs ATM advice response from TM
	* @param msg
	* @return
	* @throws Exception
	*/
	public Iso8583Banred processAtmTranAdvRspFromTranmgr(Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		
		msg_to_remote.putHeader(constructAtmHeaderSourceNode(msg));
		msg_to_remote.putMsgType(msg.getMsgType());

		msg_to_remote.copyFieldFrom(4, msg);
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(35, msg);
		msg_to_remote.copyFieldFrom(39, msg);
		msg_to_remote.copyFieldFrom(43, msg);
		msg_to_remote.copyFieldFrom(49, msg);

		constructProcessingCodeUnmodifiedToRemote(msg, msg_to_remote);
		constructRetrievalRefNrATMToRemoteSource(msg, msg_to_remote);
		constructATMCardAcceptorTermIDToRemote(msg, msg_to_remote);

		constructAccountId1ToRemote(msg, msg_to_remote);
		constructAccountId2ToRemote(msg, msg_to_remote);
		
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		return msg_to_remote;
	}
    
	/**
	* Constructs ATM reversal advice from TM: the advice, with the original
	* amount in field 4 and the actual amount in field 95
	* @param msg
	* @return
	* @throws Exception
	*/
	public Iso8583Banred processAtmAcquirerRevAdvFromTranmgr(Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = processAtmTranAdvFromTranmgr(msg);
		msg_to_remote.copyFieldFrom(4, msg);
		constructAtmReplacementAmountsToRemoteSink(msg, msg_to_remote);
		return msg_to_remote;
	}

	/**
	* Constructs ATM reversal advice response from TM: the advice response, with
	* the original data elements and replacement amounts from the echo data
	* @param msg
	* @return
	* @throws Exception
	*/
	public Iso8583Banred processAtmAcquirerRevAdvRspFromTranmgr(Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = processAtmTranAdvRspFromTranmgr(msg);
		constructATMOriginalDataElementsToRemote(msg, msg_to_remote);
		constructATMReplacementAmountsToRemoteSource(msg, msg_to_remote);
		return msg_to_remote;
	}

	/**
	* Constructs POS authorization request (0100) from TM
	* @param msg
	* @return
	* @throws Exception
	*/
	public Iso8583Banred processPosAuthReqFromTranmgr(Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.putHeader(constructPosHeaderSinkNode());
		msg_to_remote.putMsgType(msg.getMsgType());
		msg_to_remote.copyFieldFrom(4, msg);
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(12, msg);
		msg_to_remote.copyFieldFrom(13, msg);
		msg_to_remote.copyFieldFrom(14, msg);
		msg_to_remote.copyFieldFrom(15, msg);
		msg_to_remote.copyFieldFrom(18, msg);
		msg_to_remote.copyFieldFrom(23, msg);
		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(42, msg);
		msg_to_remote.copyFieldFrom(49, msg);
		constructSinkProcessingCodeToRemote(msg, msg_to_remote);
		constructSinkDateCapturefromDateSettlementToRemote(msg, msg_to_remote);
		constructPosEntryModeToRemoteSink(msg, msg_to_remote);
		constructPosConditionCodeToRemoteSink(msg, msg_to_remote);
		constructAuthIDResponseLengthToRemote(msg, msg_to_remote);
		constructTrack2ToRemote(msg, msg_to_remote);
		constructRetrievalRefNrToRemoteSink(msg, msg_to_remote);
		constructCardAcceptorTermIdToRemote(msg, msg_to_remote);
		constructCardAcceptorNameLocationToRemote(msg, msg_to_remote);
		constructPosAdditionalDataToRemote(msg, msg_to_remote);
		constructPinDataToRemote(msg, msg_to_remote);
		constructSinkPosTerminalDataToRemote(msg, msg_to_remote);
		constructPosCardIssuerDataToRemote(msg, msg_to_remote);
		constructPosTokenDataToRemoteSink(msg, msg_to_remote);
		constructDataToToken09(msg, msg_to_remote);
		constructRcvInstIdToRemote(msg, msg_to_remote);
		constructAccountId1ToRemote(msg, msg_to_remote);
		constructPosAuthIndicatorsToRemote(msg, msg_to_remote);
		constructPosInvoiceDataToRemote(msg, msg_to_remote);
		constructPosBatchDataToRemote(msg, msg_to_remote);
		constructSinkPosSettlementDataToRemote(msg, msg_to_remote);
		constructPosPreauthDataToRemote(msg, msg_to_remote);
		return msg_to_remote;
	}

	/**
	* Constructs POS authorization request response (0110) from TM
	* @param msg
	* @return
	* @throws Exception
	*/
	public Iso8583Banred processPosAuthReqRspFromTranmgr(Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.putHeader(constructPosHeaderSourceNode(msg));
		msg_to_remote.putMsgType(msg.getMsgType());
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(12, msg);
		msg_to_remote.copyFieldFrom(13, msg);
		msg_to_remote.copyFieldFrom(18, msg);
		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(35, msg);
		msg_to_remote.copyFieldFrom(39, msg);
		msg_to_remote.copyFieldFrom(49, msg);
		constructSourcePosProcessingCodeToRemote(msg, msg_to_remote);
		constructSourcePosAmountTransactionToRemote(msg, msg_to_remote);
		constructPOSDateCaptureToRemote(msg, msg_to_remote);
		constructPosEntryModeToRemote(msg, msg_to_remote);
		constructPosConditionCodeToRemote(msg, msg_to_remote);
		constructRetrievalRefNrPOSToRemoteSource(msg, msg_to_remote);
		constructAuthIdRspToRemote(msg, msg_to_remote);
		constructPOSCardAcceptorTermIDToRemote(msg, msg_to_remote);
		constructCardAcceptorIdCodeToRemote(msg, msg_to_remote);
		constructPOSRetailerDataToRemote(msg, msg_to_remote);
		constructPOSAdditionalAmountsToRemote(msg, msg_to_remote);
		constructPOSTerminalDataToRemote(msg, msg_to_remote);
		constructPOSCardIssuerCategoryResponseCodeDataToRemote(msg, msg_to_remote);
		constructPosTokenDataToRemoteSource(msg, msg_to_remote);
		constructAccountId1ToRemote(msg, msg_to_remote);
		constructPOSAuthorizationIndicatorsToRemote(msg, msg_to_remote);
		constructPOSSettlementDataToRemote(msg, msg_to_remote);
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		return msg_to_remote;
	}

	/**
	* Constructs POS authorization advice (0120) from TM
	* @param msg
	* @return
	* @throws Exception
	*/
	public Iso8583Banred processPosAuthAdvFromTranmgr(Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.putHeader(constructPosHeaderSinkNode());
		msg_to_remote.putMsgType(msg.getMsgType());
		msg_to_remote.copyFieldFrom(4, msg);
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(12, msg);
		msg_to_remote.copyFieldFrom(13, msg);
		msg_to_remote.copyFieldFrom(14, msg);
		msg_to_remote.copyFieldFrom(15, msg);
		msg_to_remote.copyFieldFrom(18, msg);
		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(42, msg);
		msg_to_remote.copyFieldFrom(49, msg);
		constructSinkProcessingCodeToRemote(msg, msg_to_remote);
		constructSinkDateCapturefromDateSettlementToRemote(msg, msg_to_remote);
		constructPosEntryModeToRemoteSink(msg, msg_to_remote);
		constructPosConditionCodeToRemoteSink(msg, msg_to_remote);
		constructTrack2ToRemote(msg, msg_to_remote);
		constructRetrievalRefNrToRemoteSink(msg, msg_to_remote);
		constructAuthIdRspToRemote(msg, msg_to_remote);
		constructRspCode(msg, msg_to_remote);
		constructCardAcceptorTermIdToRemote(msg, msg_to_remote);
		constructCardAcceptorNameLocationToRemote(msg, msg_to_remote);
		constructPosAdditionalDataToRemote(msg, msg_to_remote);
		constructSinkPosTerminalDataToRemote(msg, msg_to_remote);
		constructPosCardIssuerDataToRemote(msg, msg_to_remote);
		constructPosTokenDataToRemoteSink(msg, msg_to_remote);
		constructRcvInstIdToRemote(msg, msg_to_remote);
		constructAccountId1ToRemote(msg, msg_to_remote);
		constructPosAuthIndicatorsToRemote(msg, msg_to_remote);
		constructPosInvoiceDataToRemote(msg, msg_to_remote);
		constructPosBatchDataToRemote(msg, msg_to_remote);
		constructSinkPosSettlementDataToRemote(msg, msg_to_remote);
		constructPosPreauthDataToRemote(msg, msg_to_remote);
		return msg_to_remote;
	}

	/**
	* Constructs POS authorization advice response (0130) from TM
	* @param msg
	* @return
	* @throws Exception
	*/
	public Iso8583Banred processPosAuthAdvRspFromTranmgr(Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.putHeader(constructPosHeaderSourceNode(msg));
		msg_to_remote.putMsgType(msg.getMsgType());
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(18, msg);
		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(35, msg);
		msg_to_remote.copyFieldFrom(39, msg);
		msg_to_remote.copyFieldFrom(49, msg);
		constructSourcePosProcessingCodeToRemote(msg, msg_to_remote);
		constructSourcePosAmountTransactionToRemote(msg, msg_to_remote);
		constructPosEntryModeToRemote(msg, msg_to_remote);
		constructPosConditionCodeToRemote(msg, msg_to_remote);
		constructRetrievalRefNrPOSToRemoteSource(msg, msg_to_remote);
		constructPOSCardAcceptorTermIDToRemote(msg, msg_to_remote);
		constructPOSCardIssuerCategoryResponseCodeDataToRemote(msg, msg_to_remote);
		constructAccountId1ToRemote(msg, msg_to_remote);
		constructPOSPreAuththorizationAndChargebackDataToRemote(msg, msg_to_remote);
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		return msg_to_remote;
	}

	/**
	* Constructs POS financial request (0200) from TM: the 0100 fields plus
	* additional amounts, original data elements and, for adjustments, the
	* response code
	* @param msg
	* @return
	* @throws Exception
	*/
	public Iso8583Banred processPosTranReqFromTranmgr(Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = processPosAuthReqFromTranmgr(msg);
		addAdditionalAmountsToRemoteMessage(msg, msg_to_remote);
		constructOriginalDataElementsToRemote(msg, msg_to_remote);
		constructTranReqRspCode(msg, msg_to_remote);
		return msg_to_remote;
	}

	/**
	* Constructs POS financial request response (0210) from TM: the 0110 fields
	* plus the echo data that only a 0200 carries
	* @param msg
	* @return
	* @throws Exception
	*/
	public Iso8583Banred processPosTranReqRspFromTranmgr(Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = processPosAuthReqRspFromTranmgr(msg);
		constructPOSOriginalDataElementsToRemote(msg, msg_to_remote);
		constructPOSReplacementAmountsToRemote(msg, msg_to_remote);
		constructPOSBatchAndShiftDataToRemote(msg, msg_to_remote);
		constructPOSPreAuththorizationAndChargebackDataToRemote(msg, msg_to_remote);
		return msg_to_remote;
	}

	/**
	* Constructs POS financial advice (0220) from TM: the 0120 fields plus
	* additional amounts and original data elements, with the amount taken
	* from the replacement amounts when present
	* @param msg
	* @return
	* @throws Exception
	*/
	public Iso8583Banred processPosTranAdvFromTranmgr(Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = processPosAuthAdvFromTranmgr(msg);
		constructAmountTransactionToRemote(msg, msg_to_remote);
		addAdditionalAmountsToRemoteMessage(msg, msg_to_remote);
		constructOriginalDataElementsToRemote(msg, msg_to_remote);
		return msg_to_remote;
	}

	/**
	* Constructs POS financial advice response (0230) from TM: built as the 0130
	* @param msg
	* @return
	* @throws Exception
	*/
	public Iso8583Banred processPosTranAdvRspFromTranmgr(Iso8583Post msg) throws Exception {
		return processPosAuthAdvRspFromTranmgr(msg);
	}

	public Iso8583Banred processPosAcquirerRevAdvFromTranmgr(Iso8583Post msg) throws Exception
	{
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		

		msg_to_remote.putHeader(constructPosHeaderSinkNode());
		msg_to_remote.putMsgType(msg.getMsgType());
		msg_to_remote.copyFieldFrom(4, msg);
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(12, msg);
		msg_to_remote.copyFieldFrom(13, msg);
		msg_to_remote.copyFieldFrom(14, msg);
		msg_to_remote.copyFieldFrom(15, msg);
		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(39, msg);
		msg_to_remote.copyFieldFrom(42, msg);
		msg_to_remote.copyFieldFrom(49, msg);		
		constructSinkProcessingCodeToRemote(msg, msg_to_remote);
		constructSinkDateCapturefromDateSettlementToRemote(msg,msg_to_remote);
		constructPosEntryModeToRemoteSink(msg,msg_to_remote);
		constructPosConditionCodeToRemoteSink(msg,msg_to_remote);
		constructTrack2ToRemote(msg,msg_to_remote);
		constructRetrievalRefNrToRemoteSink(msg,msg_to_remote);
		constructAuthIdRspToRemote(msg,msg_to_remote);
		constructCardAcceptorTermIdToRemote(msg,msg_to_remote);
		constructCardAcceptorNameLocationToRemote(msg,msg_to_remote);
		constructPosAdditionalDataToRemote(msg,msg_to_remote);
		addAdditionalAmountsToRemoteMessage(msg,msg_to_remote);
		constructSinkPosTerminalDataToRemote(msg,msg_to_remote);
		constructPosCardIssuerDataToRemote(msg,msg_to_remote);
		constructPosTokenDataToRemoteSink0420(msg,msg_to_remote);
		constructOriginalDataElementsToRemote(msg,msg_to_remote);
		constructRcvInstIdToRemote(msg,msg_to_remote);
		constructAccountId1ToRemote(msg,msg_to_remote);
		constructPosAuthIndicatorsToRemote(msg,msg_to_remote);
		constructPosInvoiceDataToRemote(msg,msg_to_remote);
		constructPosBatchDataToRemote(msg,msg_to_remote);
		constructSinkPosSettlementDataToRemote(msg,msg_to_remote);
		constructPosPreauthDataToRemote(msg,msg_to_remote);
		return msg_to_remote;
	}

	public Iso8583Banred processPosAcquirerRevAdvRspFromTranmgr(Iso8583Post msg) throws Exception
	{
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		

		
		msg_to_remote.putHeader(constructPosHeaderSourceNode(msg));
		msg_to_remote.putMsgType(msg.getMsgType());
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(18, msg);
		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(35, msg);
		msg_to_remote.copyFieldFrom(39, msg);
		msg_to_remote.copyFieldFrom(49, msg);
		constructSourcePosProcessingCodeToRemote(msg,msg_to_remote);
		constructSourcePosAmountTransactionToRemote(msg,msg_to_remote);
		constructPosEntryModeToRemote(msg,msg_to_remote);
		constructPosConditionCodeToRemote(msg,msg_to_remote);
		constructRetrievalRefNrPOSToRemoteSource(msg,msg_to_remote);
		constructPOSCardAcceptorTermIDToRemote(msg,msg_to_remote);
		constructPOSCardIssuerCategoryResponseCodeDataToRemote(msg,msg_to_remote);
		constructPOSTokenDataToRemoteSource0430(msg,msg_to_remote);
		constructPOSOriginalDataElementsToRemote(msg,msg_to_remote);
		constructAccountId1ToRemote(msg,msg_to_remote);
		constructPOSAuthorizationIndicatorsToRemote(msg,msg_to_remote);
		constructPOSPreAuththorizationAndChargebackDataToRemote(msg,msg_to_remote);
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		return msg_to_remote;
	}

	public Iso8583Post processAtmTranReqFromInterchange(Iso8583 msg) throws Exception
	{
		Iso8583Post msg_to_tranmgr = null;
		if (this.isPinManagementMsgFromInterchange((Iso8583Banred)msg))
        {
            msg_to_tranmgr = constructPinManagementRequestToTranmgr(msg);
            return msg_to_tranmgr;
        }

        msg_to_tranmgr = new Iso8583Post();
		msg_to_tranmgr.putMsgType(msg.getMsgType());
		msg_to_tranmgr.copyFieldFrom(4, msg);
		msg_to_tranmgr.copyFieldFrom(7, msg);
		msg_to_tranmgr.copyFieldFrom(11, msg);
		msg_to_tranmgr.copyFieldFrom(12, msg);
		msg_to_tranmgr.copyFieldFrom(13, msg);
		msg_to_tranmgr.copyFieldFrom(23, msg);
		msg_to_tranmgr.copyFieldFrom(35, msg);
		msg_to_tranmgr.copyFieldFrom(49, msg);
		msg_to_tranmgr.copyFieldFrom(100, msg);
		constructProcessingCodeUnmodifiedToTranmgr(msg, msg_to_tranmgr);
		constructPosEntryModeToTranmgr(msg, msg_to_tranmgr);
		constructPosConditionCodeToTranmgr(msg, msg_to_tranmgr);
		constructPosPinCaptureCodeToTranmgr(msg, msg_to_tranmgr);
		constructAcquiringInstIdCodeToTranMgr(msg, msg_to_tranmgr);
		constructRetrievalRefNrToTranmgr(msg, msg_to_tranmgr);
		constructCardAcceptorTermIdToTranmgr(msg, msg_to_tranmgr);
		constructCardAcceptorIdCodeToTranmgr(msg, msg_to_tranmgr);
		constructPosCardAcceptorNameToTranmgr(msg, msg_to_tranmgr);
		constructPinDataToTranmgr(msg, msg_to_tranmgr);
		constructAdditionalAmountsToTranmgr(msg, msg_to_tranmgr);
		constructATMEchoDataToTranmgr0200(msg, msg_to_tranmgr);
		constructOriginalDataElementsToTranmgr(msg, msg_to_tranmgr);
		constructAccountId1ToTranmgr(msg, msg_to_tranmgr);
		constructAccountId2ToTranmgr(msg, msg_to_tranmgr);
		constructPosDataCodeForAtmToTranmgr(msg, msg_to_tranmgr);
		constructSourceSwitchKey(msg, msg_to_tranmgr);
		constructOriginalKeyToTranmgr(msg,msg_to_tranmgr);
		constructPosGeographicDataToTranmgr(msg, msg_to_tranmgr);
		constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
        constructIccDataToTranmgrSource(msg, msg_to_tranmgr);
        constructComisionData(msg, msg_to_tranmgr);
        return msg_to_tranmgr;
	}

	public void constructComisionData(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		
		String token_field = "";
		if ( msg.isFieldSet(126) && isAtmMsgFromInterchange(((Iso8583Banred)msg).getHeader()))
		{
			token_field = msg.getField(126); 
		} else 
			if ( msg.isFieldSet(63) )
			{
				token_field = msg.getField(63);
			}
		
		
		String msg_type = msg.getMessageType();
		String type;
		if ( msg_type.substring(0, 2).equals("04") )
		{
			type = "C";
		} else
		{
			type = "D";
		}
		
		if ( token_field != null )
		{
			boolean data_present = false;
			TokenData token_data = new TokenData();
			TokenP3 tokenP3 = null;
			
			token_data.unPack( token_field);
			if ( token_data.getTokenData("P3") != null ) {
				if ( (tokenP3 = new TokenP3( token_data.getTokenData( "P3") )) != null )
				{
					data_present = true;
				}
			}
			
			if ( data_present )
			{
				double feeTran;
				double feeTokenP3;
				
				if ( msg.isFieldSet(28) )
				{
					feeTran = Double.parseDouble( msg.getField( 28 ) )/100d;
				} else
				{
					feeTran = 0;
				}
				feeTokenP3 = tokenP3.getD2() + tokenP3.getD4() + tokenP3.getD6() + tokenP3.getD10();
				
				feeTran = feeTran + feeTokenP3;
				String feeTranStr = type + BanredUtil.lpad(BanredUtil.getDecimalFormat(feeTran).replace(".", ""), 8, "0");
				msg_to_tranmgr.putField( 28 , feeTranStr );
			}
		}
		
	}
	
    public Iso8583Post processAtmTranReqRspFromInterchange(Iso8583 msg, BanredSinkSaveData sink_save_data)
    throws Exception
    {
        Iso8583Post msg_to_tranmgr = null;

        if (this.isPinManagementMsgFromInterchange((Iso8583Banred)msg))
        {
            msg_to_tranmgr = constructPinManagementRequestResponseToTranmgr(msg, sink_save_data);
            return msg_to_tranmgr;
        }

		msg_to_tranmgr = new Iso8583Post();
		msg_to_tranmgr.putMsgType(msg.getMsgType());


		msg_to_tranmgr.copyFieldFrom(38, msg);
		constructProcessingCodeFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
		constructRspCodeToTranmgr((Iso8583Banred)msg, msg_to_tranmgr);
		constructSinkAtmAdditionalAmountsToTranmgr(msg, msg_to_tranmgr);
		constructEchoDataToTranmgr(msg, msg_to_tranmgr);
		constructAccountId1ToTranmgr(msg,msg_to_tranmgr);
		constructAccountId2ToTranmgr(msg,msg_to_tranmgr);
		constructSwitchKeyFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
		constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
		constructIccDataToTranmgrSink(msg, msg_to_tranmgr);
		return msg_to_tranmgr;
	}

	public Iso8583Post processAtmTranAdvFromInterchange(Iso8583 msg) throws Exception
	{
		Iso8583Post msg_to_tranmgr = new Iso8583Post();
		
		msg_to_tranmgr.putMsgType(msg.getMsgType());
		msg_to_tranmgr.copyFieldFrom(4, msg);
		msg_to_tranmgr.copyFieldFrom(7, msg);
		msg_to_tranmgr.copyFieldFrom(11, msg);
		msg_to_tranmgr.copyFieldFrom(12, msg);
		msg_to_tranmgr.copyFieldFrom(13, msg);
		msg_to_tranmgr.copyFieldFrom(35, msg);
		msg_to_tranmgr.copyFieldFrom(38, msg);
		msg_to_tranmgr.copyFieldFrom(49, msg);
		msg_to_tranmgr.copyFieldFrom(100, msg);
		constructProcessingCodeUnmodifiedToTranmgr(msg, msg_to_tranmgr);
		constructPosEntryModeToTranmgr(msg, msg_to_tranmgr);
		constructPosConditionCodeToTranmgr(msg, msg_to_tranmgr);
		constructAcquiringInstIdCodeToTranMgr(msg, msg_to_tranmgr);
		constructRetrievalRefNrToTranmgr(msg, msg_to_tranmgr);
		constructRspCodeToTranmgr((Iso8583Banred)msg, msg_to_tranmgr);
		constructCardAcceptorTermIdToTranmgr(msg, msg_to_tranmgr);
		constructCardAcceptorIdCodeToTranmgr(msg, msg_to_tranmgr);
		constructPosCardAcceptorNameToTranmgr(msg, msg_to_tranmgr);
		constructAdditionalAmountsToTranmgr(msg, msg_to_tranmgr);
		constructATMEchoDataToTranmgr0220(msg, msg_to_tranmgr);
		constructOriginalDataElementsToTranmgr(msg, msg_to_tranmgr);
		constructAccountId1ToTranmgr(msg,msg_to_tranmgr);
		constructAccountId2ToTranmgr(msg,msg_to_tranmgr);
		constructPosDataCodeForAtmToTranmgr(msg, msg_to_tranmgr);
		constructSourceSwitchKey(msg, msg_to_tranmgr);
		constructOriginalKeyToTranmgr(msg,msg_to_tranmgr);
		constructPosGeographicDataToTranmgr(msg, msg_to_tranmgr);
		constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
		constructIccDataToTranmgrSource(msg, msg_to_tranmgr);
		
		b1_switchkey_server.put(msg_to_tranmgr.getPrivField(2), server_nr); 

        hash_sync.addPutOperation("b1_switchkey_server", msg_to_tranmgr.getPrivField(2), server_nr.toString());
		return msg_to_tranmgr;
	}

	public Iso8583Post processAtmTranAdvRspFromInterchange(Iso8583 msg, BanredSinkSaveData sink_save_data)
	throws Exception
	{
		Iso8583Post msg_to_tranmgr = new Iso8583Post();
		msg_to_tranmgr.putMsgType(msg.getMsgType());
		constructProcessingCodeFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
		constructRspCodeToTranmgr((Iso8583Banred)msg, msg_to_tranmgr);
		constructEchoDataToTranmgr(msg, msg_to_tranmgr);
		constructAccountId1ToTranmgr(msg,msg_to_tranmgr);
		constructAccountId2ToTranmgr(msg,msg_to_tranmgr);
		constructSwitchKeyFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
		constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
		return msg_to_tranmgr;
	}

	public Iso8583Post processAtmAcquirerRevAdvFromInterchange(Iso8583 msg)
    throws Exception
    {
        Iso8583Post msg_to_tranmgr = null;

        if (this.isPinManagementMsgFromInterchange((Iso8583Banred)msg))
        {
            msg_to_tranmgr = constructPinManagementReversalAdviceToTranmgr(msg);
            return msg_to_tranmgr;
        }

		msg_to_tranmgr = new Iso8583Post();
		msg_to_tranmgr.putMsgType(msg.getMsgType());
		msg_to_tranmgr.copyFieldFrom(4, msg);
		msg_to_tranmgr.copyFieldFrom(7, msg);
		msg_to_tranmgr.copyFieldFrom(11, msg);
		msg_to_tranmgr.copyFieldFrom(12, msg);
		msg_to_tranmgr.copyFieldFrom(13, msg);
		msg_to_tranmgr.copyFieldFrom(35, msg);
		msg_to_tranmgr.copyFieldFrom(38, msg);
		msg_to_tranmgr.copyFieldFrom(42, msg);
		msg_to_tranmgr.copyFieldFrom(49, msg);
		msg_to_tranmgr.copyFieldFrom(100, msg);
		constructProcessingCodeUnmodifiedToTranmgr(msg, msg_to_tranmgr);
		constructPosEntryModeToTranmgr(msg, msg_to_tranmgr);
		constructPosConditionCodeToTranmgr(msg, msg_to_tranmgr);
		constructAcquiringInstIdCodeToTranMgr(msg, msg_to_tranmgr);
		constructRetrievalRefNrToTranmgr(msg, msg_to_tranmgr);
		constructRspCodeToTranmgr((Iso8583Banred)msg, msg_to_tranmgr);
		constructCardAcceptorTermIdToTranmgr(msg, msg_to_tranmgr);
		constructPosCardAcceptorNameToTranmgr(msg, msg_to_tranmgr);
		constructATMEchoDataToTranmgr0420(msg, msg_to_tranmgr);
		constructOriginalDataElementsToTranmgr(msg, msg_to_tranmgr);
		constructReplacementAmountsToTranmgr(msg, msg_to_tranmgr);
		constructAccountId1ToTranmgr(msg,msg_to_tranmgr);
		constructAccountId2ToTranmgr(msg,msg_to_tranmgr);
		constructPosDataCodeForAtmToTranmgr(msg, msg_to_tranmgr);
		constructSourceSwitchKey(msg, msg_to_tranmgr);
		constructReversalAdviceOriginalKeyToTranmgr(msg,msg_to_tranmgr);
		constructPosGeographicDataToTranmgr(msg, msg_to_tranmgr);
		constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
		constructIccDataToTranmgrSource(msg, msg_to_tranmgr);
		constructComisionData(msg, msg_to_tranmgr);
		return msg_to_tranmgr;
	}

	public Iso8583Post processAtmAcquirerRevAdvRspFromInterchange(Iso8583 msg, BanredSinkSaveData sink_save_data)
	throws Exception
	{
        Iso8583Post msg_to_tranmgr = null;

        if (this.isPinManagementMsgFromInterchange((Iso8583Banred)msg))
        {
            msg_to_tranmgr = constructPinManagementAdviceResponseToTranmgr(msg, sink_save_data);
            return msg_to_tranmgr;
        }

		msg_to_tranmgr = new Iso8583Post();
		msg_to_tranmgr.putMsgType(msg.getMsgType());
		constructProcessingCodeFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
		constructRspCodeToTranmgr((Iso8583Banred)msg, msg_to_tranmgr);
		constructAccountId1ToTranmgr(msg,msg_to_tranmgr);
		constructAccountId2ToTranmgr(msg,msg_to_tranmgr);
		constructSwitchKeyFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
		constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
		return msg_to_tranmgr;
	}
	
	public Iso8583Post processPosAuthReqFromInterchange(Iso8583 msg) throws Exception {

		Iso8583Post msg_to_tranmgr = new Iso8583Post();

		msg_to_tranmgr.putMsgType(msg.getMsgType());
		msg_to_tranmgr.copyFieldFrom(4, msg);
		msg_to_tranmgr.copyFieldFrom(7, msg);
		msg_to_tranmgr.copyFieldFrom(11, msg);
		msg_to_tranmgr.copyFieldFrom(12, msg);
		msg_to_tranmgr.copyFieldFrom(13, msg);
		msg_to_tranmgr.copyFieldFrom(14, msg);
		msg_to_tranmgr.copyFieldFrom(18, msg);
		msg_to_tranmgr.copyFieldFrom(23, msg);
		msg_to_tranmgr.copyFieldFrom(27, msg);
		msg_to_tranmgr.copyFieldFrom(35, msg);
		msg_to_tranmgr.copyFieldFrom(49, msg);
		msg_to_tranmgr.copyFieldFrom(100, msg);
		
		constructPanToTranmgr(msg, msg_to_tranmgr);
		constructProcessingCodeToTranmgr(msg, msg_to_tranmgr);
		constructPosEntryModeToTranmgr(msg, msg_to_tranmgr);
		constructPosConditionCodeToTranmgr(msg, msg_to_tranmgr);
		constructPosPinCaptureCodeToTranmgr(msg, msg_to_tranmgr);
		constructAcquiringInstIdCodeToTranMgr(msg, msg_to_tranmgr);
		constructRetrievalRefNrToTranmgr(msg, msg_to_tranmgr);
		constructCardAcceptorTermIdToTranmgr(msg, msg_to_tranmgr);
		constructCardAcceptorIdCodeToTranmgr(msg, msg_to_tranmgr);
		constructPosCardAcceptorNameToTranmgr(msg, msg_to_tranmgr);
		constructPinDataToTranmgr(msg, msg_to_tranmgr);
		constructAuthLifeCycleToTranmgr(msg, msg_to_tranmgr);
		constructPOSEchoDataToTranmgr0100(msg, msg_to_tranmgr);
		constructPosDataCodeForPosToTranmgr(msg, msg_to_tranmgr);
		constructSourceSwitchKey(msg, msg_to_tranmgr);
		constructPosDataToTranmgr(msg, msg_to_tranmgr);
		constructCVV2ToTranmgr(msg, msg_to_tranmgr);
		constructTerminalOwnerToTranmgr(msg,msg_to_tranmgr);
		constructPosGeographicDataToTranmgr(msg, msg_to_tranmgr);
		constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
	    constructIccDataToTranmgrSource(msg, msg_to_tranmgr);
	    construct3DSecureDataToTranmgr(msg,msg_to_tranmgr);
	    return msg_to_tranmgr;
	}


    //          Handle the following:
    //          PoS Auth Request rsp from Interchange
    public Iso8583Post processPosAuthReqRspFromInterchange(Iso8583 msg, BanredSinkSaveData sink_save_data) throws Exception {
        Iso8583Post msg_to_tranmgr = new Iso8583Post();
        msg_to_tranmgr.putMsgType(msg.getMsgType());

        msg_to_tranmgr.copyFieldFrom(4, msg);
        msg_to_tranmgr.copyFieldFrom(38, msg);

        constructRspCodeToTranmgr((Iso8583Banred) msg, msg_to_tranmgr);
        constructEchoDataToTranmgr(msg, msg_to_tranmgr);
        constructAccountId1ToTranmgr(msg, msg_to_tranmgr);
        constructSwitchKeyFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
        constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
        constructIccDataToTranmgrSink(msg, msg_to_tranmgr);
        constructCAVVResultCodeToTranmgr(msg, msg_to_tranmgr);
        return (msg_to_tranmgr);
    }

    //          Handle the following:
    //          PoS Auth Advice from Interchange
    public Iso8583Post processPosAuthAdvFromInterchange(Iso8583 msg) throws Exception {
        Iso8583Post msg_to_tranmgr = new Iso8583Post();
        msg_to_tranmgr.putMsgType(msg.getMsgType());

        msg_to_tranmgr.copyFieldFrom(4, msg);
        msg_to_tranmgr.copyFieldFrom(7, msg);
        msg_to_tranmgr.copyFieldFrom(11, msg);
        msg_to_tranmgr.copyFieldFrom(13, msg);
        msg_to_tranmgr.copyFieldFrom(12, msg);
        msg_to_tranmgr.copyFieldFrom(14, msg);
        msg_to_tranmgr.copyFieldFrom(18, msg);
        msg_to_tranmgr.copyFieldFrom(35, msg);
        msg_to_tranmgr.copyFieldFrom(38, msg);
        msg_to_tranmgr.copyFieldFrom(49, msg);
        msg_to_tranmgr.copyFieldFrom(100, msg);

        constructPanToTranmgr(msg, msg_to_tranmgr);
        constructProcessingCodeToTranmgr(msg, msg_to_tranmgr);
        constructPosEntryModeToTranmgr(msg, msg_to_tranmgr);
        constructPosConditionCodeToTranmgr(msg, msg_to_tranmgr);
        constructAcquiringInstIdCodeToTranMgr(msg, msg_to_tranmgr);
        constructRetrievalRefNrToTranmgr(msg, msg_to_tranmgr);
        constructRspCodeToTranmgr((Iso8583Banred) msg, msg_to_tranmgr);
        constructCardAcceptorTermIdToTranmgr(msg, msg_to_tranmgr);
        constructCardAcceptorIdCodeToTranmgr(msg, msg_to_tranmgr);
        constructPosCardAcceptorNameToTranmgr(msg, msg_to_tranmgr);
        constructPOSEchoDataToTranmgr0120(msg, msg_to_tranmgr);
        constructAccountId1ToTranmgr(msg, msg_to_tranmgr);
        constructPosDataCodeForPosToTranmgr(msg, msg_to_tranmgr);
        constructSourceSwitchKey(msg, msg_to_tranmgr);
        constructPosDataToTranmgr(msg, msg_to_tranmgr);
        constructTerminalOwnerToTranmgr(msg, msg_to_tranmgr);
        constructPosGeographicDataToTranmgr(msg, msg_to_tranmgr);
        constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
        constructIccDataToTranmgrSource(msg, msg_to_tranmgr);
        return (msg_to_tranmgr);
    }

    //          Handle the following:
    //          PoS Auth Advice rsp from Interchange
    public Iso8583Post processPosAuthAdvRspFromInterchange(Iso8583 msg, BanredSinkSaveData sink_save_data) throws Exception {
        Iso8583Post msg_to_tranmgr = new Iso8583Post();
        msg_to_tranmgr.putMsgType(msg.getMsgType());

        constructRspCodeToTranmgr((Iso8583Banred) msg, msg_to_tranmgr);
        constructEchoDataToTranmgr(msg, msg_to_tranmgr);
        constructAccountId1ToTranmgr(msg, msg_to_tranmgr);
        constructSwitchKeyFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
        constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
        constructCAVVResultCodeToTranmgr(msg, msg_to_tranmgr);
        return (msg_to_tranmgr);
    }

    //          Handle the following:
    //          PoS Financial Transaction Request from Interchange
    public Iso8583Post processPosTranReqFromInterchange(Iso8583 msg) throws Exception {

        Iso8583Post msg_to_tranmgr = new Iso8583Post();
        msg_to_tranmgr.putMsgType(msg.getMsgType());

        msg_to_tranmgr.copyFieldFrom(7, msg);
        msg_to_tranmgr.copyFieldFrom(11, msg);
        msg_to_tranmgr.copyFieldFrom(12, msg);
        msg_to_tranmgr.copyFieldFrom(13, msg);
        msg_to_tranmgr.copyFieldFrom(14, msg);
        msg_to_tranmgr.copyFieldFrom(18, msg);
        msg_to_tranmgr.copyFieldFrom(23, msg);
        msg_to_tranmgr.copyFieldFrom(27, msg);
        msg_to_tranmgr.copyFieldFrom(35, msg);
        msg_to_tranmgr.copyFieldFrom(49, msg);

        msg_to_tranmgr.copyFieldFrom(100, msg);

        constructPanToTranmgr(msg, msg_to_tranmgr);
        constructProcessingCodeToTranmgr(msg, msg_to_tranmgr);
        constructAmountTransactionToTranmgr(msg, msg_to_tranmgr);
        constructPosEntryModeToTranmgr(msg, msg_to_tranmgr);
        constructPosConditionCodeToTranmgr(msg, msg_to_tranmgr);
        constructPosPinCaptureCodeToTranmgr(msg, msg_to_tranmgr);
        constructAcquiringInstIdCodeToTranMgr(msg, msg_to_tranmgr);
        constructRetrievalRefNrToTranmgr(msg, msg_to_tranmgr);
        constructCardAcceptorTermIdToTranmgr(msg, msg_to_tranmgr);
        constructCardAcceptorIdCodeToTranmgr(msg, msg_to_tranmgr);
        constructPosCardAcceptorNameToTranmgr(msg, msg_to_tranmgr);
        constructPinDataToTranmgr(msg, msg_to_tranmgr);
        constructAdditionalAmountsToTranmgr(msg, msg_to_tranmgr);
        constructPOSEchoDataToTranmgr0200(msg, msg_to_tranmgr);
        constructOriginalDataElementsToTranmgr(msg, msg_to_tranmgr);

        constructAccountId1ToTranmgr(msg, msg_to_tranmgr);

        constructPosDataCodeForPosToTranmgr(msg, msg_to_tranmgr);
        constructSourceSwitchKey(msg, msg_to_tranmgr);
        constructPosDataToTranmgr(msg, msg_to_tranmgr);
        constructCVV2ToTranmgr(msg, msg_to_tranmgr);
        constructOriginalKeyToTranmgr(msg, msg_to_tranmgr);
        constructTerminalOwnerToTranmgr(msg, msg_to_tranmgr);
        constructPosGeographicDataToTranmgr(msg, msg_to_tranmgr);
        constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
        constructIccDataToTranmgrSource(msg, msg_to_tranmgr);
        construct3DSecureDataToTranmgr(msg, msg_to_tranmgr);
        constructComisionData(msg, msg_to_tranmgr);
        return (msg_to_tranmgr);
    }

    //          Handle the following:
    //          PoS Financial Transaction Request rsp from Interchange
    public Iso8583Post processPosTranReqRspFromInterchange(Iso8583 msg, BanredSinkSaveData sink_save_data) throws Exception {
        Iso8583Post msg_to_tranmgr = new Iso8583Post();
        msg_to_tranmgr.putMsgType(msg.getMsgType());

        msg_to_tranmgr.copyFieldFrom(38, msg);

        constructProcessingCodeFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
        constructRspCodeToTranmgr((Iso8583Banred) msg, msg_to_tranmgr);
        constructSinkPosAdditionalAmountsToTranmgr(msg, msg_to_tranmgr);
        constructEchoDataToTranmgr(msg, msg_to_tranmgr);
        constructAccountId1ToTranmgr(msg, msg_to_tranmgr);
        constructSwitchKeyFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
        constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
        constructIccDataToTranmgrSink(msg, msg_to_tranmgr);
        constructCAVVResultCodeToTranmgr(msg, msg_to_tranmgr);
        return (msg_to_tranmgr);
    }

    //          Handle the following:
    //          PoS Financial Transaction Advice from Interchange
    public Iso8583Post processPosTranAdvFromInterchange(Iso8583 msg) throws Exception {
        Iso8583Post msg_to_tranmgr = new Iso8583Post();
        msg_to_tranmgr.putMsgType(msg.getMsgType());

        msg_to_tranmgr.copyFieldFrom(7, msg);
        msg_to_tranmgr.copyFieldFrom(11, msg);
        msg_to_tranmgr.copyFieldFrom(13, msg);
        msg_to_tranmgr.copyFieldFrom(12, msg);
        msg_to_tranmgr.copyFieldFrom(14, msg);
        msg_to_tranmgr.copyFieldFrom(18, msg);
        msg_to_tranmgr.copyFieldFrom(35, msg);
        msg_to_tranmgr.copyFieldFrom(38, msg);
        msg_to_tranmgr.copyFieldFrom(49, msg);
        msg_to_tranmgr.copyFieldFrom(100, msg);

        constructPanToTranmgr(msg, msg_to_tranmgr);
        constructProcessingCodeToTranmgr(msg, msg_to_tranmgr);
        constructAmountTransactionToTranmgr(msg, msg_to_tranmgr);
        constructPosEntryModeToTranmgr(msg, msg_to_tranmgr);
        constructPosConditionCodeToTranmgr(msg, msg_to_tranmgr);
        constructAcquiringInstIdCodeToTranMgr(msg, msg_to_tranmgr);
        constructRetrievalRefNrToTranmgr(msg, msg_to_tranmgr);
        constructRspCodeToTranmgr((Iso8583Banred) msg, msg_to_tranmgr);
        constructCardAcceptorTermIdToTranmgr(msg, msg_to_tranmgr);
        constructCardAcceptorIdCodeToTranmgr(msg, msg_to_tranmgr);
        constructPosCardAcceptorNameToTranmgr(msg, msg_to_tranmgr);
        constructAdditionalAmountsToTranmgr(msg, msg_to_tranmgr);
        constructPOSEchoDataToTranmgr0220(msg, msg_to_tranmgr);
        constructOriginalDataElementsToTranmgr(msg, msg_to_tranmgr);
        constructReplacementAmountsToTranmgr(msg, msg_to_tranmgr);
        constructAccountId1ToTranmgr(msg, msg_to_tranmgr);

        constructPosDataCodeForPosToTranmgr(msg, msg_to_tranmgr);
        constructSourceSwitchKey(msg, msg_to_tranmgr);
        constructPosDataToTranmgr(msg, msg_to_tranmgr);
        constructOriginalKeyToTranmgr(msg, msg_to_tranmgr);
        constructTerminalOwnerToTranmgr(msg, msg_to_tranmgr);
        constructPosGeographicDataToTranmgr(msg, msg_to_tranmgr);
        constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
        constructIccDataToTranmgrSource(msg, msg_to_tranmgr);

        // remember which server handled this switch key and sync it
        b1_switchkey_server.put(msg_to_tranmgr.getPrivField(2), server_nr);
        hash_sync.addPutOperation("b1_switchkey_server", msg_to_tranmgr.getPrivField(2), server_nr.toString());

        return (msg_to_tranmgr);
    }

    //          Handle the following:
    //          PoS Financial Transaction Advice rsp from Interchange
    public Iso8583Post processPosTranAdvRspFromInterchange(Iso8583 msg, BanredSinkSaveData sink_save_data) throws Exception {
        Iso8583Post msg_to_tranmgr = new Iso8583Post();
        msg_to_tranmgr.putMsgType(msg.getMsgType());

        constructProcessingCodeFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
        constructRspCodeToTranmgr((Iso8583Banred) msg, msg_to_tranmgr);
        constructEchoDataToTranmgr(msg, msg_to_tranmgr);
        constructAccountId1ToTranmgr(msg, msg_to_tranmgr);
        constructSwitchKeyFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
        constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
        constructCAVVResultCodeToTranmgr(msg, msg_to_tranmgr);
        return (msg_to_tranmgr);

    }

    //          Handle the following:
    //          PoS Acquirer Reversal Advice from Interchange
    public Iso8583Post processPosAcquirerRevAdvFromInterchange(Iso8583 msg) throws Exception {

        Iso8583Post msg_to_tranmgr = new Iso8583Post();
        msg_to_tranmgr.putMsgType(msg.getMsgType());

        msg_to_tranmgr.copyFieldFrom(7, msg);
        msg_to_tranmgr.copyFieldFrom(11, msg);
        msg_to_tranmgr.copyFieldFrom(12, msg);
        msg_to_tranmgr.copyFieldFrom(13, msg);
        msg_to_tranmgr.copyFieldFrom(14, msg);
        msg_to_tranmgr.copyFieldFrom(18, msg);
        msg_to_tranmgr.copyFieldFrom(35, msg);
        msg_to_tranmgr.copyFieldFrom(38, msg);
        msg_to_tranmgr.copyFieldFrom(42, msg);
        msg_to_tranmgr.copyFieldFrom(49, msg);

        constructPanToTranmgr(msg, msg_to_tranmgr);
        constructProcessingCodeToTranmgr(msg, msg_to_tranmgr);
        constructAmountTransactionToTranmgr(msg, msg_to_tranmgr);
        constructPosEntryModeToTranmgr(msg, msg_to_tranmgr);
        constructPosConditionCodeToTranmgr(msg, msg_to_tranmgr);
        constructAcquiringInstIdCodeToTranMgr(msg, msg_to_tranmgr);
        constructRetrievalRefNrToTranmgr(msg, msg_to_tranmgr);
        constructRspCodeToTranmgr((Iso8583Banred) msg, msg_to_tranmgr);
        constructCardAcceptorTermIdToTranmgr(msg, msg_to_tranmgr);
        constructPosCardAcceptorNameToTranmgr(msg, msg_to_tranmgr);
        constructPOSEchoDataToTranmgr0420(msg, msg_to_tranmgr);
        constructOriginalDataElementsToTranmgr(msg, msg_to_tranmgr);
        constructReplacementAmountsToTranmgr(msg, msg_to_tranmgr);

        constructAccountId1ToTranmgr(msg, msg_to_tranmgr);

        constructPosDataCodeForPosToTranmgr(msg, msg_to_tranmgr);
        constructSourceSwitchKey(msg, msg_to_tranmgr);
        constructPosDataToTranmgr(msg, msg_to_tranmgr);
        constructReversalAdviceOriginalKeyToTranmgr(msg, msg_to_tranmgr);
        constructTerminalOwnerToTranmgr(msg, msg_to_tranmgr);
        constructPosGeographicDataToTranmgr(msg, msg_to_tranmgr);
        constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
        constructIccDataToTranmgrSource(msg, msg_to_tranmgr);

        return (msg_to_tranmgr);
    }

    //          Handle the following:
    //          PoS Acquirer Reversal Advice rsp from Interchange
    public Iso8583Post processPosAcquirerRevAdvRspFromInterchange(Iso8583 msg, BanredSinkSaveData sink_save_data)
            throws Exception {
        Iso8583Post msg_to_tranmgr = new Iso8583Post();
        msg_to_tranmgr.putMsgType(msg.getMsgType());

        constructProcessingCodeFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
        constructRspCodeToTranmgr((Iso8583Banred) msg, msg_to_tranmgr);
        constructAccountId1ToTranmgr(msg, msg_to_tranmgr);
        constructSwitchKeyFromSinkHashTableToTranmgr(msg_to_tranmgr, sink_save_data);
        constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
        return (msg_to_tranmgr);
    }


    protected Action constructRejectedMessage(Iso8583 msg_from_remote, String error_field) throws Exception {
        Iso8583Banred msg_to_remote = (Iso8583Banred) msg_from_remote;
        msg_to_remote.fromMsg(msg_from_remote.toMsg());

        Header msg_from_remote_header = ((Iso8583Banred) msg_from_remote).getHeader();
        Header rejected_header = new Header(msg_from_remote_header);
        rejected_header.putField(Header.Field.STATUS, error_field);
        rejected_header.copyFieldFrom(Header.Field.PRODUCT_INDICATOR, msg_from_remote_header,
                Header.Field.PRODUCT_INDICATOR);
        msg_to_remote.putHeader(rejected_header);

        String reject_msg = null;

        // map the message type to its rejected counterpart (hex string)
        switch (msg_from_remote.getMsgType()) {

        case 256:
            reject_msg = "9100";
            break;
        case 257:
            reject_msg = "9101";
            break;
        case 288:
            reject_msg = "9120";
            break;
        case 289:
            reject_msg = "9121";
            break;
        case 512:
            reject_msg = "9200";
            break;
        case 513:
            reject_msg = "9201";
            break;
        case 544:
            reject_msg = "9220";
            break;
        case 545:
            reject_msg = "9221";
            break;
        case 1056:
            reject_msg = "9420";
            break;
        case 1057:
            reject_msg = "9421";
            break;
        default:
            reject_msg = "9000";
            break;
        }
        msg_to_remote.putMsgType(Integer.parseInt(reject_msg, 16));
        return (new Action(null, msg_to_remote, null, null));
    }

    protected Iso8583Post constructPinManagementRequestToTranmgr(Iso8583 msg) throws Exception {
        Iso8583Post msg_to_tranmgr = new Iso8583Post();
        msg_to_tranmgr.putMsgType(1536);
        msg_to_tranmgr.copyFieldFrom(4, msg);
        msg_to_tranmgr.copyFieldFrom(7, msg);
        msg_to_tranmgr.copyFieldFrom(11, msg);
        msg_to_tranmgr.copyFieldFrom(12, msg);
        msg_to_tranmgr.copyFieldFrom(13, msg);
        msg_to_tranmgr.copyFieldFrom(23, msg);
        msg_to_tranmgr.copyFieldFrom(35, msg);
        msg_to_tranmgr.copyFieldFrom(49, msg);
        msg_to_tranmgr.copyFieldFrom(100, msg);

        constructPinManagementProcessingCodeToTranmgr(msg, msg_to_tranmgr);
        constructPosEntryModeToTranmgr(msg, msg_to_tranmgr);
        constructPosConditionCodeToTranmgr(msg, msg_to_tranmgr);
        constructPosPinCaptureCodeToTranmgr(msg, msg_to_tranmgr);
        constructAcquiringInstIdCodeToTranMgr(msg, msg_to_tranmgr);
        constructRetrievalRefNrToTranmgr(msg, msg_to_tranmgr);
        constructCardAcceptorTermIdToTranmgr(msg, msg_to_tranmgr);
        constructCardAcceptorIdCodeToTranmgr(msg, msg_to_tranmgr);
        constructPosCardAcceptorNameToTranmgr(msg, msg_to_tranmgr);
        constructPinDataToTranmgr(msg, msg_to_tranmgr);
        constructSecurityRelatedControlInfoToTranmgr(msg, msg_to_tranmgr);
        constructMsgReasonCodeToTranmgr(msg, msg_to_tranmgr);
        constructATMEchoDataToTranmgr0200(msg, msg_to_tranmgr);
        constructPosDataCodeForAtmToTranmgr(msg, msg_to_tranmgr);
        constructSourceSwitchKey(msg, msg_to_tranmgr);
        constructPosGeographicDataToTranmgr(msg, msg_to_tranmgr);
        constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
        constructIccDataToTranmgrSource(msg, msg_to_tranmgr);
        constructExtendedTransactionTypeToTranmgrSource(msg, msg_to_tranmgr);
        constructComisionData(msg, msg_to_tranmgr);
        return (msg_to_tranmgr);
    }


    private static Hashtable mac_messages = new Hashtable<>();

    public Iso8583Post constructPinManagementReversalAdviceToTranmgr(
        Iso8583 msg)
    throws Exception {

        Iso8583Post msg_to_tranmgr = new Iso8583Post();
        
        msg_to_tranmgr.putMsgType(1568);
                
        msg_to_tranmgr.copyFieldFrom(4, msg);
        msg_to_tranmgr.copyFieldFrom(7, msg);
        msg_to_tranmgr.copyFieldFrom(11, msg);
        msg_to_tranmgr.copyFieldFrom(12, msg);
        msg_to_tranmgr.copyFieldFrom(13, msg);
        msg_to_tranmgr.copyFieldFrom(35, msg);
        msg_to_tranmgr.copyFieldFrom(38, msg);
        msg_to_tranmgr.copyFieldFrom(49, msg);
        msg_to_tranmgr.copyFieldFrom(100, msg);

        // Set tran manager fields

        constructPinManagementProcessingCodeToTranmgr(msg, msg_to_tranmgr);
        constructPosEntryModeToTranmgr(msg, msg_to_tranmgr);
        constructPosConditionCodeToTranmgr(msg, msg_to_tranmgr);
        constructAcquiringInstIdCodeToTranMgr(msg, msg_to_tranmgr);
        constructRetrievalRefNrToTranmgr(msg, msg_to_tranmgr);
        constructRspCodeToTranmgr((Iso8583Banred) msg, msg_to_tranmgr);
        constructCardAcceptorTermIdToTranmgr(msg, msg_to_tranmgr);
        constructCardAcceptorIdCodeToTranmgr(msg, msg_to_tranmgr);
        constructPosCardAcceptorNameToTranmgr(msg, msg_to_tranmgr);
        constructMsgReasonCodeToTranmgr(msg, msg_to_tranmgr);
        constructATMEchoDataToTranmgr0420(msg, msg_to_tranmgr);
        constructPosDataCodeForAtmToTranmgr(msg, msg_to_tranmgr);
        constructSourceSwitchKey(msg, msg_to_tranmgr);
        constructOriginalKeyToTranmgr(msg, msg_to_tranmgr);
        constructPosGeographicDataToTranmgr(msg, msg_to_tranmgr);
        constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
        constructIccDataToTranmgrSource(msg, msg_to_tranmgr);
        constructExtendedTransactionTypeToTranmgrSource(msg, msg_to_tranmgr);

        return msg_to_tranmgr;
    }

    public Iso8583Post constructPinManagementRequestResponseToTranmgr(
        Iso8583 msg,
        BanredSinkSaveData sink_save_data)
            throws Exception {

        Iso8583Post msg_to_tranmgr = new Iso8583Post();
        msg_to_tranmgr.putMsgType(1552);

        // Set tran manager fields

        constructProcessingCodeFromSinkHashTableToTranmgr(
            msg_to_tranmgr, 
            sink_save_data);
        constructRspCodeToTranmgr((Iso8583Banred) msg, msg_to_tranmgr);
        constructSwitchKeyFromSinkHashTableToTranmgr(
            msg_to_tranmgr, 
            sink_save_data);
        constructStructuredDataToTranmgr(msg, msg_to_tranmgr);
        constructIccDataToTranmgrSink(msg, msg_to_tranmgr); 

        return msg_to_tranmgr;
    }

    public Iso8583Post constructPinManagementAdviceResponseToTranmgr(
        Iso8583 msg, 
        BanredSinkSaveData sink_save_data)
            throws Exception {

        Iso8583Post msg_to_tranmgr = new Iso8583Post();

        msg_to_tranmgr.putMsgType(1584);

        // Set tran manager fields

        constructRspCodeToTranmgr((Iso8583Banred) msg, msg_to_tranmgr);
        constructSwitchKeyFromSinkHashTableToTranmgr(
            msg_to_tranmgr, 
            sink_save_data);

        return msg_to_tranmgr;
    }


    public boolean isAtmMsgFromTranmgr(Iso8583Post msg) throws Exception {

        boolean isAtm = false;

        if (msg.isFieldSet(123)) {

            PosDataCode pos_data_code = msg.getPosDataCode();

            if (pos_data_code.getTerminalType().equals("02")) {

                isAtm = true;
            }
        }
        else
        if (msg.isFieldSet(59)) {

            String pos_indicator = 
                msg.getField(59).substring(0, 2);
            
            if (Header.ProductIndicator.ATM.equals(pos_indicator)) {

                isAtm = true;
            }
        }
        
        return isAtm;
    }

    public boolean isSyncMsgFromTranmgr(Iso8583Post msg) throws Exception {
    
        boolean isSync = false;
        if (msg.isFieldSet(3)) {

            ProcessingCode processingCode = msg.getProcessingCode();
            if (processingCode != null && 
                   ((processingCode.getTranType().equals(
                        Iso8583Banred.TranType._33_SYNCRONIZATION)) ||
                (processingCode.getTranType().equals(
                    Iso8583Banred.TranType._96_PIN_CHANGE)))) {
                isSync = true;
            }
        }
        return isSync;
    }

    public boolean isPinManagementMsgFromTranmgr(Iso8583Post msg)
        throws Exception {

        if (!isAtmMsgFromTranmgr(msg)) {

            recordEvent(new Throwable("Not atm : " + msg));
            return false;
        }

        String tran_type = msg.getProcessingCode().getTranType();

        if (tran_type.equals("91")) {

            if (msg.isPrivFieldSet(33)) {

                if (msg.getPrivField(33).equals("3000") || 
                    msg.getPrivField(33).equals("3001") ||
                   msg.getPrivField(33).equals("3002") ||
                   msg.getPrivField(33).equals("3300") ||
                   msg.getPrivField(33).equals("3301") ||
                   msg.getPrivField(33).equals("3302")){

                    return true;
                }
            }
            else if (msg.isFieldSet(56)) {

                if (msg.getField(56).equals("6800") ||
                   msg.getField(56).equals("6801") ||
                   msg.getField(56).equals("6802") ||
                   msg.getField(56).equals("7001")) {

                    return true;
                }
            }
            return false;
        }

        if (tran_type.equals("92")) {

            return true;
        }

        return false;
    }

    public boolean isCardActivationMsgFromTranmgr(Iso8583Post msg) 
        throws Exception {

        String tran_type = msg.getProcessingCode().getTranType();


    if ("91".equals(tran_type) && 
            "3100".equals(msg.getPrivField(33))) {

            return true;
        }

    if (("21".equals(tran_type) ||
            "23".equals(tran_type) ||
            "24".equals(tran_type) ||
            "25".equals(tran_type)) &&

                "6500".equals(msg.getPrivField(33))) {

                    if (msg.getMsgClass() == 1 ||
                            msg.getMsgClass() == 2 ||
                            msg.getMsgClass() == 146) {

                        return true;
                    }
        }

    // File update requests carry the activation flag in the structured data
    if (msg.getMsgClass() == 3 &&
           msg.getStructuredData() != null) {
           StructuredData struct_data_delegate = msg.getStructuredData();
           CardManagementUpdateData update_request = 
                    struct_data_delegate.getCardManagementUpdateDataRequest();

            if (update_request != null) {
                Card card = update_request.getRequest().getCard();
                if (card.getCardActive() == null) {
                    return false;
                } else {
                    return CardActive.Y.toString().equals(card.getCardActive().toString());
                }
            }
        } 
        return false;
    }

    public boolean isCardDesactivationMsgFromTranmgr(Iso8583Post msg) 
        throws Exception {

        String tran_type = msg.getProcessingCode().getTranType();

        if ("91".equals(tran_type) && 
                "3101".equals(msg.getPrivField(33))) {

            return true;
        }
        
        else if (("01".equals(tran_type) || 
                "12".equals(tran_type)) && 
                    
                    "6502".equals(msg.getPrivField(33))){


            return true; 
        }
        return false;
    }


    public boolean isAtmMsgFromInterchange(Header hdr) throws Exception {

        return ((hdr.getField(Header.Field.PRODUCT_INDICATOR))
            .equals(Header.ProductIndicator.ATM));
    }


    public boolean isSyncMsgFromInterchange(Iso8583Banred msg)throws Exception {

        return msg.getMessageType().startsWith(
            Iso8583Banred.MsgType._0220_ADVICE_REQ.substring(0, 3)) && 
               
                (msg.getProcessingCode().getTranType().equals(
                    Iso8583Banred.TranType._33_SYNCRONIZATION) || 
                msg.getProcessingCode().getTranType().equals(
                    Iso8583Banred.TranType._96_PIN_CHANGE)
                );
    }

    public boolean isSyncMsgRspFromInterchange(Iso8583Banred msg)throws Exception {

        return msg.getMessageType().startsWith(
        Iso8583Banred.MsgType._0230_ADVICE_RESP.substring(0, 3)) && 

            (msg.getProcessingCode().getTranType().equals(
            Iso8583Banred.TranType._33_SYNCRONIZATION) || 
            msg.getProcessingCode().getTranType().equals(
            Iso8583Banred.TranType._96_PIN_CHANGE)
        );
    }

    public boolean isPinManagementMsgFromInterchange(Iso8583Banred msg) 
        throws Exception {

        if (!msg.getProcessingCode().getTranType().equals(Iso8583Banred
                .TranType._96_PIN_CHANGE) && !msg.getProcessingCode()
                    .getTranType().equals(Iso8583Banred.TranType._97_PIN_UNBLOCK)) {
            
            return false;

        }
        return true;
    }

    protected boolean isMACingEnabled() {
		
        return cfg_macing_on;
	}
	
    protected boolean shouldProcessMAC(Iso8583 msg_from_remote) {
		
        return isMACingEnabled() && mac_messages
            .containsKey(Iso8583.MsgType.toString(msg_from_remote.getMsgType()));
    } 
    
    protected Action checkMAC(Iso8583 msg_from_remote) throws Exception {
        
        MACField mac = new MACField(msg_from_remote, 
            2, 
            128);
        
        String mac_status = mac.containsValidMAC((Iso8583Banred) msg_from_remote, kwa);
        
        if (!"MAC_OK".equals(mac_status)) {
            
            if ("MAC_MISSING".equals(mac_status)) {
                
                recordEvent(new MacMissing(new AContext[]{interchange_context}, 
                    msg_from_remote.toMsg()));
                    
                return rejectMessageOnMACFailure(msg_from_remote, "198");
                
            } else {

                // Retry with the previous key before rejecting
                mac_status = mac.containsValidMAC(
                    (Iso8583Banred) msg_from_remote, old_kwa);
                    
                if (!"MAC_OK".equals(mac_status)) {

                    recordEvent(new MacAuthenticationFailed(
                        new AContext[]{interchange_context}, 
                        new String[] {mac.getLastMACCalculated()}, 
                        msg_from_remote.toMsg()));
                    return rejectMessageOnMACFailure(msg_from_remote,
                        "197");
                }
           }
        }   
        return null;
    } 

    protected Action rejectMessageOnMACFailure(Iso8583 msg_from_remote, String status)throws Exception {

        msg_from_remote.putMsgType(msg_from_remote.getMsgType() | 0x9000);
        ((Iso8583Banred) msg_from_remote).getHeader().putField(Header.Field.STATUS, status);
        msg_from_remote.putField(39, 
        isAtmMsgFromInterchange(((Iso8583Banred)msg_from_remote).getHeader()) 
            ? "N0" 
                : "88");
                
        return new Action(null, msg_from_remote, null, null);
    }

    public Header constructAtmHeaderSinkNode() {

        Header atm_header = new Header(default_header);

        atm_header.putField(Header.Field.PRODUCT_INDICATOR, 
                Header.ProductIndicator.ATM);
        atm_header.putField(Header.Field.RELEASE_NUMBER, 
            release_number_sink);
        return atm_header;
    }

    public Header constructAtmHeaderSourceNode(Iso8583Post msg_from_tranmgr)throws Exception {
        
        BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
        atm_echo_data.fromMsg(msg_from_tranmgr.getField(59));
        Header atm_header = new Header();
        atm_header.fromMsg("ISO" + atm_echo_data.getField("Header"));
        atm_header.putField(Header.Field.RESPONDER_CODE, originator_responder_code);
        atm_header.putField(Header.Field.PRODUCT_INDICATOR,  Header.ProductIndicator.ATM);
        atm_header.putField(Header.Field.RELEASE_NUMBER, 
            getReleaseNumberForHeaderToRemote(atm_header));
        return atm_header;
    }

    public Header constructPosHeaderSinkNode() {

        Header pos_header = new Header(default_header);

        pos_header.putField(Header.Field.PRODUCT_INDICATOR, 
                Header.ProductIndicator.POS);
        pos_header.putField(Header.Field.RELEASE_NUMBER, release_number_sink);
        return pos_header;
    }

    public Header constructPosHeaderSourceNode(Iso8583Post msg_from_tranmgr)throws Exception {
        
        BanredPosEchoData pos_echo_data = new BanredPosEchoData();
        pos_echo_data.fromMsg(msg_from_tranmgr.getField(59));
        Header pos_header = new Header();
        pos_header.fromMsg("ISO" + pos_echo_data.getField("Header"));
        pos_header.putField(Header.Field.RESPONDER_CODE, originator_responder_code);
        pos_header.putField(Header.Field.PRODUCT_INDICATOR,  Header.ProductIndicator.POS);
        pos_header.putField(Header.Field.RELEASE_NUMBER, 
            getReleaseNumberForHeaderToRemote(pos_header));
        return pos_header;
    }

    public Header constructHeaderForNwkRspMsg(Header msg_from_remote_header) {

        Header network_header = new Header(msg_from_remote_header);

        network_header.putField(Header.Field.RESPONDER_CODE, originator_responder_code);
        network_header.putField(Header.Field.PRODUCT_INDICATOR, Header.ProductIndicator.NETWORK);
        network_header.putField(Header.Field.RELEASE_NUMBER, getReleaseNumberForHeaderToRemote(network_header));
        return network_header;
    }

    public Header constructHeaderForNwkRspMsg(String originator, String release_number) {

        Header network_header = new Header(default_header);

        network_header.putField(Header.Field.PRODUCT_INDICATOR, Header.ProductIndicator.NETWORK);
        network_header.putField(Header.Field.ORIGINATOR_CODE, originator);
        network_header.putField(Header.Field.RESPONDER_CODE, originator_responder_code);
        network_header.putField(Header.Field.RELEASE_NUMBER, release_number);
        network_header.putField(Header.Field.RELEASE_NUMBER, getReleaseNumberForHeaderToRemote(network_header));
        return network_header;
    }

    public Header constructHeaderForNwkReqMsg() {
        
        Header network_header = new Header(default_header);

        network_header.putField(Header.Field.PRODUCT_INDICATOR, Header.ProductIndicator.NETWORK);
        network_header.putField(Header.Field.RELEASE_NUMBER, release_number_sink);
        return network_header;
    }

    protected String getReleaseNumberForHeaderToRemote(Header network_header) {
        
        // Use the lower of the remote release number and release 60
        String release_no_from_remote = network_header.getField(Header.Field.RELEASE_NUMBER);
        String release_no = Iso8583Banred.Constant.REL_NR_60;
        if (Integer.parseInt(release_no_from_remote) < Integer.parseInt(release_no))
            release_no = release_no_from_remote;

        return release_no;
    }

    public void constructSourcePosProcessingCodeToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) 
        throws Exception {

            ProcessingCode tm_proc_code = msg.getProcessingCode();
            BanredPosEchoData pos_echo_data = new BanredPosEchoData();
            pos_echo_data.fromMsg(msg.getField(59));
            String tran_type = pos_echo_data.getField("Transaction Type");

            msg_to_remote.putProcessingCode(
                processingCodeSwapAccountsIfCreditTransaction(
                    new ProcessingCode(tran_type, tm_proc_code.getFromAccount(),
                        tm_proc_code.getToAccount())));
    }

    public ProcessingCode buildSinkProcessingCodeToRemote(Iso8583Post msg) throws Exception {
        if (!msg.isFieldSet(3)) {
            return null;
        }
        ProcessingCode tm_proc_code = msg.getProcessingCode();
        String tran_type = tm_proc_code.getTranType();

        if (tran_type.equals("02"))
            tran_type = isAtmMsgFromTranmgr(msg)
                ? "01" : "00";
        else if (tran_type.equals("22")) {
            tran_type = isAtmMsgFromTranmgr(msg)
                ? "21" : "20";
        } else if ((!isAtmMsgFromTranmgr(msg)) &&
                (tran_type.equals("00")) &&
                ("08".equals(msg.getField(25))))

            tran_type = Iso8583Banred.TranType._80_MAIL;
        
        return new ProcessingCode(tran_type, tm_proc_code.getFromAccount(), tm_proc_code.getToAccount());
    }

    public void constructSinkProcessingCodeToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {

            msg_to_remote.putProcessingCode(
                processingCodeSwapAccountsIfCreditTransaction(
                    buildSinkProcessingCodeToRemote(msg)));
    }

    public void constructProcessingCodeUnmodifiedToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {

        msg_to_remote.putProcessingCode(processingCodeSwapAccountsIfCreditTransaction(
            msg.getProcessingCode()));
    }

   public void constructPinManagementProcessingCodeToRemote(
        Iso8583Post msg, 
        Iso8583Banred msg_to_remote)
        throws Exception {
       
        ProcessingCode tm_pc = msg.getProcessingCode();
        String from_account = tm_pc.getFromAccount();
        String to_account = tm_pc.getToAccount();
        String tran_type = tm_pc.getTranType();

        if ("92".equals(tran_type)) {
           
            tran_type = Iso8583Banred.TranType._96_PIN_CHANGE;
        
        }
        else if ("91".equals(tran_type)) {
            
            String extended_tran_type = msg.getPrivField(33);
            String msg_reason_code = msg.getField(56);

                if (msg_reason_code != null && extended_tran_type != null) {

                    if (extended_tran_type.equals("3000") ||
                            extended_tran_type.equals("3002") ||
                                    msg_reason_code.equals("6800") ||
                                                msg_reason_code.equals("6802"))

                        tran_type = Iso8583Banred.TranType._97_PIN_UNBLOCK;

                    else if (extended_tran_type.equals("3001") || 
                            msg_reason_code.equals("6801"))

                            tran_type = Iso8583Banred.TranType._96_PIN_CHANGE;

                    else if (extended_tran_type.equals("3300") ||
                            extended_tran_type.equals("3301") ||
                                extended_tran_type.equals("3302"))
                        
                        tran_type = Iso8583Banred.TranType._33_SYNCRONIZATION;

                } else if (extended_tran_type != null && (extended_tran_type.equals("3300") || 
                    extended_tran_type.equals("3301") ||
                        extended_tran_type.equals("3302")))

                        tran_type = Iso8583Banred.TranType._33_SYNCRONIZATION;
            }

            msg_to_remote.putProcessingCode(new ProcessingCode(tran_type,
                from_account, to_account));
    }

    public void constructAmountTransactionToRemote(Iso8583Post msg,
            Iso8583Banred msg_to_remote)
            throws Exception {

        if (msg.isFieldSet(95)) {

            msg_to_remote.putField(
                4,
                msg.getReplacementAmounts().getTranAmount());

        } else
            msg_to_remote.putField(
                4,
                msg.getField(4));
    }

        public void constructPinManagementAmountTransactionToRemote(Iso8583Post msg,
            Iso8583Banred msg_to_remote)
            throws Exception {

                if (msg.isFieldSet(4))

                    msg_to_remote.putField(4,
                        msg.getField(4));
                else
                    msg_to_remote.putField(4,
                        Pack.resize("", 12, '0', true));


    }

	
    public void constructSourcePosAmountTransactionToRemote (Iso8583Post msg, Iso8583Banred msg_to_remote)
    throws Exception {
    	ProcessingCode	proc_code 			= new ProcessingCode(msg.getField(3));
    	String			tran_type 			= proc_code.getTranType();
    	BanredData 	banred_data	= null;
    	StructuredData 	structureData 		= msg.getStructuredData();
    	if (structureData != null)
    	{
    		String structureDataStr = structureData.get(DTD_NAME);
			banred_data = (BanredData) XmlObjectFactory.fromXml(BanredData.class, structureDataStr);    		
    	}
    	
    	// Construct the correct amount
    	String avail_bal = null;
    	if (banred_data != null && banred_data.getField_04() != null)
    	{
    		avail_bal = banred_data.getField_04();
    	}
    	else
    	{
    		if (msg.isFieldSet(59))
    		{
	        	BanredPosEchoData pos_echo_data = new BanredPosEchoData();
	        	pos_echo_data.fromMsg(msg.getField(59));
	        	msg_to_remote.putField(4, pos_echo_data.getField("Amount Transaction"));
	        	avail_bal = pos_echo_data.getField("Amount Transaction");
    		}
    		else
    			avail_bal = msg.getField(4);
    	}
    	
    	if(!((tran_type.equals("02") || tran_type.equals("22"))))
    	{
	    	if(Iso8583.TranType.isInquiry(proc_code.getTranType()))
	    	{
	    		if(Iso8583.RspCode.isApprove(msg.getField(39)))
	    		{
	    	        if(msg.isFieldSet(54))
	    	        	avail_bal 	= constructAvailableAmtToRemote(msg);
	    	        
	    	        if(avail_bal == null)
	    	        	avail_bal 	= msg.getField(4);
	    		}
	        	else
	        	{
	        		avail_bal = getPosAmountTransactionFromEchoData(msg);
	        	}
	    	}
    	}
    	else
    		avail_bal = getPosAmountTransactionFromEchoData(msg);
    	
    	msg_to_remote.putField(4, avail_bal);
	}
    
	public String constructAvailableAmtToRemote (Iso8583Post msg)
	throws Exception 
	{
	        if(!msg.isFieldSet(54)) return null;
	        
	        AdditionalAmounts tm_addn_amts = new AdditionalAmounts(msg.getField(54));
	        AdditionalAmount available_amt = tm_addn_amts.searchAdditionalAmount (null, "02", null, 0);
	        
	        if(available_amt != null)
	        {
		        String avail_bal = available_amt.getAmount();
			    avail_bal = convertAmountSign(available_amt.getSign()) + avail_bal.substring(1, avail_bal.length());
			    return avail_bal;
	        }
	        return null;
	        
	}
	
    protected void constructPOSDateCaptureToRemote(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws Exception
    {
    	BanredPosEchoData pos_echo_data = new BanredPosEchoData();
    	pos_echo_data.fromMsg(msg_from_tranmgr.getField(59));
    
    	msg_to_remote.putField(17, pos_echo_data.getField("Capture Date"));
    }
    
    protected void constructSinkDateCapturefromDateSettlementToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception
    {
       msg_to_remote.putField(17, msg.getField(15));
    }
    
    protected void constructATMDateCaptureToRemote(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws Exception 
    {
    	if(msg_from_tranmgr.isFieldSet(59))
    	{	
    		BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
    		atm_echo_data.fromMsg(msg_from_tranmgr.getField(59));
    		msg_to_remote.putField(17, atm_echo_data.getField("Capture Date"));
    	}
    }

    protected void constructAmountTranToRemote(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws Exception 
    {
    	if(msg_from_tranmgr.isFieldSet(59))
    	{	
	    	BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
	    	atm_echo_data.fromMsg(msg_from_tranmgr.getField(59));
	    	msg_to_remote.putField(4, atm_echo_data.getField("Amount Transaction Req"));
    	}
    }
    
	public void constructPosEntryModeToRemote (Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote)
	throws Exception {
		
		BanredPosEchoData pos_echo_data = new BanredPosEchoData();
		pos_echo_data.fromMsg(msg_from_tranmgr.getField(59));
		if (pos_echo_data.isFieldSet("POS Entry Mode"))
			msg_to_remote.putField(22, pos_echo_data.getField("POS Entry Mode"));
	}
	 
	
    // PAN entry mode 02 (magnetic swipe) or 90 is changed to 80 for service codes 2xx/6xx
    // when the card data input capability is 5
    public void constructPosEntryModeToRemoteSink(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws XBelvidor, Exception
    { 
    	String svc_code = msg_from_tranmgr.getField(40);
		PosEntryMode pos_entry_mode = new PosEntryMode(msg_from_tranmgr.getField(22));
		String pan_entry_mode = null;
		if(pos_entry_mode != null)
			pan_entry_mode = pos_entry_mode.getPanEntryMode();

		PosDataCode pos_data_code = msg_from_tranmgr.getPosDataCode();
		String card_data_input_cap = null;
		if(pos_data_code != null)
			card_data_input_cap = pos_data_code.getCardDataInputCapability();
		if ((svc_code != null) &&
			(("2".equals(svc_code.substring(0, 1))) || ("6".equals(svc_code.substring(0, 1)))) &&
			(pan_entry_mode != null) &&
			("02".equals(pan_entry_mode) || "90".equals(pan_entry_mode)) &&
			(card_data_input_cap != null) &&
			("5".equals(card_data_input_cap))) 
		{
			pos_entry_mode.putPanEntryMode("80");
		}
		if(pos_entry_mode != null)
			msg_to_remote.putField(22, pos_entry_mode.toString());
     }
		
	public void constructPosConditionCodeToRemote(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote)
		throws Exception {
			
			BanredPosEchoData pos_echo_data = new BanredPosEchoData();
			pos_echo_data.fromMsg(msg_from_tranmgr.getField(59));
			String bit_fields = pos_echo_data.getField("Bit Flags");
			if ("1".equals(bit_fields))
			msg_to_remote.copyFieldFrom(25, msg_from_tranmgr);
	}

    public void constructPosConditionCodeToRemoteSink(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception
	{
	if (msg.isFieldSet(25))
	{
		if (msg.getField(25).equals("06"))
			msg_to_remote.putField(25, msg.getField(25) );
	}
	}
	
	public void constructAuthIDResponseLengthToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception 
	{	
        msg_to_remote.putField(27, "6");
	}
  	
    public void constructTrack2ToRemote (Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception 
    {
    	String track2_data = msg.isFieldSet(35)? msg.getField(35) : this.createPseudoTrack2(msg.getField(2), msg.getField(14), msg.getPrivField(10));
    	track2_data = track2_data.replace('D', '=');
    	msg_to_remote.putField(35, track2_data);
    }

    public String createPseudoTrack2(String inputPAN, String inputExpDate, String cvv2) 
    {
    	if(cvv2 == null)
    	{
    		cvv2 = "   ";
    	}
        return inputPAN + "=" + inputExpDate + "0000000000" + cvv2;
    }
    
    protected void constructRetrievalRefNrPOSToRemoteSource(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws Exception
    {
        // Retrieve Retrieval Reference Number (37)
        // from Echo Data Field (59)
        BanredPosEchoData pos_echo_data = new BanredPosEchoData();
        pos_echo_data.fromMsg(msg_from_tranmgr.getField(59));
        msg_to_remote.putField(37,pos_echo_data.getField("Retrieval Reference Number"));
    }
    
    protected void constructRetrievalRefNrATMToRemoteSource(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws Exception 
    {
		// Retrieve Retrieval Reference Number (37)
		// from Echo Data Field (59)
		BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
		if(msg_from_tranmgr.isFieldSet(59))
		{	
			atm_echo_data.fromMsg(msg_from_tranmgr.getField(59));
			msg_to_remote.putField(37, atm_echo_data.getField("Retrieval Reference Number"));
		}
	}
    
    // Rebuilds the Retrieval Reference Number from the structured data, restoring its
    // leading and trailing spaces; falls back to copying field 37 as it is
    protected void constructRetrievalRefNrToRemoteSink(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws Exception
    {
    	String retrieval_ref_nr_string = null;
    	if(msg_from_tranmgr.isPrivFieldSet(22))
    	{
    		StructuredData struct_data = null;
    		try
    		{
    			struct_data = msg_from_tranmgr.getStructuredData();
    		}
    		catch (Exception e)
    		{
    			msg_to_remote.copyFieldFrom(37, msg_from_tranmgr);
    			return;
    		}
    		String xml_string = struct_data.get(DTD_NAME);
    		if(xml_string != null)
    		{
    			BanredData banred_data = (BanredData) XmlObjectFactory.fromXml(BanredData.class, xml_string);
    			if(banred_data != null)
    			{
    				RetrievalRefNr retrieval_ref_nr = banred_data.getRetrievalRefNr();
    				retrieval_ref_nr_string = retrieval_ref_nr.getData();
    				if(retrieval_ref_nr_string != null)
    					retrieval_ref_nr_string = retrieval_ref_nr_string.trim();
    				
    				String nr_of_leading_spaces = retrieval_ref_nr.getNumberOfLeadingSpaces();
    				if(nr_of_leading_spaces != null)
    					retrieval_ref_nr_string = Pack.resize("", Integer.parseInt(nr_of_leading_spaces), ' ', true) + retrieval_ref_nr_string;
    				
    				String nr_of_trailing_spaces = retrieval_ref_nr.getNumberOfTrailingSpaces();
    				if(nr_of_trailing_spaces != null)
    					retrieval_ref_nr_string = retrieval_ref_nr_string + Pack.resize("", Integer.parseInt(nr_of_trailing_spaces), ' ', true);
    				
    				msg_to_remote.putField(37, retrieval_ref_nr_string);
    			}
    			else
    				msg_to_remote.copyFieldFrom(37, msg_from_tranmgr);
    		}
    		else
    			msg_to_remote.copyFieldFrom(37, msg_from_tranmgr);
    	}
    	else
    		msg_to_remote.copyFieldFrom(37, msg_from_tranmgr);
    }

	public void constructAuthIdRspToRemote (Iso8583Post msg, Iso8583Banred msg_to_remote)
	throws Exception 
	{
		if(msg.isFieldSet(38))
		{
			if(Validator.isValidAn(Pack.strip(msg.getField(38), ' ', true, 1)))
			{
				msg_to_remote.putField(38, msg.getField(38));
			}	
			else
				msg_to_remote.putField(38, Pack.resize("", 6, '0', true));
		}
		else if(msg.isFieldSet(39) && Iso8583.RspCode.isApprove(msg.getField(39)))
		{
			msg_to_remote.putField(38, (new DateTime()).get("HHmmss"));		
		}
        else 
        	msg_to_remote.putField(38, new String("000000"));
	} 
		
	public void construcPinManagementResponseCodeToRemote (Iso8583Post msg, Iso8583Banred msg_to_remote)
	throws Exception 
	{
		if(Validator.isValidN(msg.getField(39)))
		{	
			msg_to_remote.copyFieldFrom(39, msg);
		}
		else
			msg_to_remote.putField(39, "05");	
	}
	
    public void constructTranReqRspCode(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception
    {
    	String tran_type  = msg.getProcessingCode().getTranType();
    	if(tran_type.equals("02") || tran_type.equals("22"))
		{
    		if(msg.isFieldSet(39))
				msg_to_remote.putField(39,msg.getField(39));
    		else
				msg_to_remote.putField(39,"00");
		}
    }

    public void constructRspCode (Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception
    {		
    	if(msg.isFieldSet(39))
			msg_to_remote.putField(39,msg.getField(39));
    	else
			msg_to_remote.putField(39,"00");
    }

    protected void constructPOSCardAcceptorTermIDToRemote(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws Exception 
    {
        // Retrieve Card Acceptor Terminal ID
        // from Echo Data Field (59)
        BanredPosEchoData pos_echo_data = new BanredPosEchoData();
        pos_echo_data.fromMsg(msg_from_tranmgr.getField(59));
        msg_to_remote.putField(41,pos_echo_data.getField("Card Acceptor Terminal ID"));
    }
    
    protected void constructATMCardAcceptorTermIDToRemote(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws Exception 
    {
        // Retrieve Card Acceptor Terminal ID
        // from Echo Data Field (59)
    	BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
    	if(msg_from_tranmgr.isFieldSet(59))
    	{	
        	atm_echo_data.fromMsg(msg_from_tranmgr.getField(59));
        	msg_to_remote.putField(41,atm_echo_data.getField("Card Acceptor Terminal ID"));
    	}
    }

public void constructCardAcceptorTermIdToRemote (Iso8583Post msg, Iso8583Banred msg_to_remote)
throws Exception 
{
	    msg_to_remote.putField(41, Pack.resize(msg.getField(41), 16, ' ', true));
			
}	

	
public void constructCardAcceptorIdCodeToRemote (Iso8583Post msg, Iso8583Banred msg_to_remote)
throws Exception 
{
	String card_acc_id_code = msg.getField(42);
	if(card_acc_id_code != null && !Pack.resize("", 15, '0', true).equals(card_acc_id_code))
	{
		msg_to_remote.copyFieldFrom(42, msg);
	}
}	
	
public void constructCardAcceptorNameLocationToRemote (Iso8583Post msg, Iso8583Banred msg_to_remote)
throws Exception 
{
    CardAcceptorNameLocation   tm_acceptor_name = msg.getCardAcceptorNameLocation();
    BanredCardAcceptorNameLocation 	acceptor_name    = new BanredCardAcceptorNameLocation ();
    
    if(tm_acceptor_name != null)
    {
    	acceptor_name.putField("Owner", tm_acceptor_name.getLocationInfo().substring(0, 22));
    	acceptor_name.putField("City",  tm_acceptor_name.getCity());
    	acceptor_name.putField("State", tm_acceptor_name.getState()+" ");
        acceptor_name.putField("Country", tm_acceptor_name.getCountry());
    }   
  
    msg_to_remote.putBanredCardAcceptorNameLocation(acceptor_name);
}

public BanredAtmAdditionalResponseData buildAtmAdditionalResponseDataToRemote (Iso8583Post msg)
throws Exception 
{
	// create the object
	BanredAtmAdditionalResponseData rsp_data 	= new BanredAtmAdditionalResponseData();
        
        // if not valid then return 
        if(!msg.isFieldSet(54)) return rsp_data;        
        
        // create the additional amounts field
        AdditionalAmounts 	tm_addn_amts 		= new AdditionalAmounts (msg.getField(54));
        
        // get the ledget balance and set usage bit
        AdditionalAmount 	addn_amt 			= null;
        
        // bool determining presence of ledger and available balance
        boolean				ledger_bal_present 	= false, avail_bal_present = false;
        
        // try getting ledger balance
        addn_amt = tm_addn_amts.searchAdditionalAmount (null,"01",null,0);
        
        // if present then set amount, sign, and bool
        if(addn_amt != null)
        {
	        rsp_data.putField("Ledger Bal Sign", convertAmountSign(addn_amt.getSign()) );
    	    rsp_data.putField("Ledger Bal", addn_amt.getAmount().substring(1,12));
    	    ledger_bal_present 	= true;
        }
        
        // try getting available balance
        addn_amt = tm_addn_amts.searchAdditionalAmount (null,"02",null,0);
        // if present then set amount, sign, and bool
        if(addn_amt != null)
        {
	        rsp_data.putField("Avail Bal Sign", convertAmountSign(addn_amt.getSign()) );
    	    rsp_data.putField("Avail Bal", addn_amt.getAmount().substring(1,12));
    	    avail_bal_present 	= true;
        }
        
        // set usage flag
        if(ledger_bal_present && avail_bal_present)
        	rsp_data.putField("Usage", "4");
        else if(ledger_bal_present)
            rsp_data.putField("Usage", "1");
        else if(avail_bal_present)
            rsp_data.putField("Usage", "2");
      
    	return rsp_data;
}

public void constructAtmAdditionalResponseDataToRemote (Iso8583Post msg, Iso8583Banred msg_to_remote)
throws Exception 
{
    msg_to_remote.putBanredAtmAdditionalResponseData(buildAtmAdditionalResponseDataToRemote(msg));
}

protected void constructPOSRetailerDataToRemote (Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote)
throws Exception 
{
   // Retrieve Retailer Data
   // from Echo Data Field (59)
   BanredPosEchoData pos_echo_data = new BanredPosEchoData();
   pos_echo_data.fromMsg(msg_from_tranmgr.getField(59));
   msg_to_remote.putField(48,
      pos_echo_data.getField("Retailer Data"));
}

public void constructPosAdditionalDataToRemote (Iso8583Post msg, Iso8583Banred msg_to_remote)
throws Exception 
{
   BanredPosAdditionalData add_data = new BanredPosAdditionalData();
   add_data.putField("ID", msg.getField(42));
   msg_to_remote.putBanredPosAdditionalData(add_data);
}

public void constructAtmAdditionalDataToRemote (Iso8583Post msg, Iso8583Banred msg_to_remote)
throws Exception 
{
   BanredAtmAdditionalData add_data = new BanredAtmAdditionalData ();
   add_data.putField("Group Id",cfg_sharing_group_id);
   add_data.putField("State","00");
   add_data.putField("County","000");
   add_data.putField("Country","000");
   add_data.putField("Allowed Code","4");
   if(msg.isPrivFieldSet(13))
   {
	   PosGeographicData tm_geo_data = msg.getPosGeographicData();
	   String state_code = tm_geo_data.getStateCode();
	   String county_code = tm_geo_data.getCountyCode();
	   String country_code = tm_geo_data.getCountryCode();
	   if(state_code != null && Validator.isValidN(state_code))
		   add_data.putField("State", state_code);
	   if(county_code != null && Validator.isValidN(county_code))
		   add_data.putField("County",county_code);
	   if(country_code != null && Validator.isValidN(country_code))
		 add_data.putField("Country",country_code);
   }
   msg_to_remote.putBanredAtmAdditionalData(add_data);
}

public void constructPinManagementTransactionCurrencyCodeToRemote (Iso8583Post msg, Iso8583Banred msg_to_remote)
throws Exception 
{
	if(msg.isFieldSet(49))
		msg_to_remote.putField(49, msg.getField(49));
	else
		msg_to_remote.putField(49, Pack.resize("", 3, '0', true));
}

public void constructPinDataToRemote (Iso8583Post msg, Iso8583Banred msg_to_remote)
throws Exception 
{
	if(msg.isFieldSet(52))
		msg_to_remote.putField(52, Transform.represent(msg.getField(52), 
				Transform.Representation.BINARY,Transform.Representation.HEX));
}

protected void constructPOSAdditionalAmountsToRemote (Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote)
throws Exception 
{
   // Retrieve Additional Amounts (54)
   // from Echo Data Field (59)
   BanredPosEchoData pos_echo_data = new BanredPosEchoData();
   pos_echo_data.fromMsg(msg_from_tranmgr.getField(59));
   msg_to_remote.putField(54,
      pos_echo_data.getField("Additional Amounts"));
}

protected void addATMAdditionalAmountsToRemoteMessage (Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote)
throws Exception 
{
   // Retrieve Additional Amounts (54)
   // from Echo Data Field (59)
   BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
   atm_echo_data.fromMsg(msg_from_tranmgr.getField(59));
   msg_to_remote.putField(54,
      atm_echo_data.getField("Additional Amounts"));
}

/**
 * Puts the cash additional amount into field 54, or else the
 * additional amounts from the echo data
 */
public void constructSourceATMAdditionalAmountsToRemote (Iso8583Post msg, Iso8583Banred msg_to_remote)
throws Exception 
{
	addAdditionalAmountsToRemoteMessage(msg, msg_to_remote);
	
	// Look for addn from echo data
	if(!msg_to_remote.isFieldSet(54))
		addATMAdditionalAmountsToRemoteMessage(msg, msg_to_remote);
}

public void addAdditionalAmountsToRemoteMessage (Iso8583Post msg, Iso8583Banred msg_to_remote)
throws Exception 
{
	if(msg.isFieldSet(54))
	{
		AdditionalAmounts tm_addn_amts = new AdditionalAmounts(msg.getField(54));
		AdditionalAmount cash_addn_amt = tm_addn_amts.searchAdditionalAmount (null, "40", null, 0);
		if(cash_addn_amt != null)
			msg_to_remote.putField(54, cash_addn_amt.getAmount());
	}
}

protected void constructPOSTerminalDataToRemote (Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote)
throws Exception 
{
   // Retrieve Terminal Data
   // from Echo Data Field (59)
   BanredPosEchoData pos_echo_data = new BanredPosEchoData();
   pos_echo_data.fromMsg(msg_from_tranmgr.getField(59));
   msg_to_remote.putField(60, pos_echo_data.getField("Terminal Data"));
}


	protected void constructATMTerminalDataToRemote(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws Exception {
		BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
		if (msg_from_tranmgr.isFieldSet(59)) {
			atm_echo_data.fromMsg(msg_from_tranmgr.getField(59));
			msg_to_remote.putField(60, atm_echo_data.getField("Terminal Data"));
		}
	}

	public void constructSinkATMTerminalDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		msg_to_remote.putBanredAtmTerminalData(buildAtmTerminalDataToRemote(msg));
	}

	public BanredAtmTerminalData buildAtmTerminalDataToRemote(Iso8583Post msg) throws Exception {
		BanredAtmTerminalData term_data = new BanredAtmTerminalData();
		term_data.putField("ATM FIID", cfg_term_fiid);
		term_data.putField("ATM Network", cfg_term_nwk);
		term_data.putField("ATM Time Offset", "0000");
		return term_data;
	}

	public BanredPosTerminalData buildPosTerminalDataToRemote(Iso8583Post msg) throws Exception {
		BanredPosTerminalData term_data = new BanredPosTerminalData();
		term_data.putField(BanredPosTerminalData.Field.TERM_OWNER_FIID, cfg_term_fiid);
		term_data.putField(BanredPosTerminalData.Field.TERM_LOGICAL_NWK, cfg_term_nwk);
		term_data.putField(BanredPosTerminalData.Field.TERM_TIME_OFFSET, "+000");
		term_data.putField(BanredPosTerminalData.Field.PSEUDO_TERM_ID, "0000");
		return term_data;
	}

	public void constructSinkPosTerminalDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		msg_to_remote.putBanredPosTerminalData(buildPosTerminalDataToRemote(msg));
	}

	public void constructAtmCardIssuerDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		ProcessingCode proc_code = new ProcessingCode(msg.getField(3));
		BanredAtmCardIssuerData card_data = new BanredAtmCardIssuerData();
		card_data.putField("FIID", cfg_card_fiid);
		card_data.putField("Network", cfg_card_nwk);
		card_data.putField("Acct Ind", proc_code.getFromAccount() + proc_code.getToAccount());
		card_data.putField("Authoriser", Iso8583Banred.Constant.AUTHORISER_PRIMARY);
		msg_to_remote.putBanredAtmCardIssuerData(card_data);
	}

	public void constructPOSCardIssuerCategoryResponseCodeDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws XBelvidor {
		BanredPOSCardIssuerCategoryResponseCodeData banredPOSCardIssuerCategoryResponseCodeData = new BanredPOSCardIssuerCategoryResponseCodeData();
		banredPOSCardIssuerCategoryResponseCodeData.putField("Card Issuer FIID", cfg_card_fiid);
		banredPOSCardIssuerCategoryResponseCodeData.putField("Card Logical Network", cfg_card_nwk);
		banredPOSCardIssuerCategoryResponseCodeData.putField("Category", "0");
		banredPOSCardIssuerCategoryResponseCodeData.putField("Save Account Indicator", getPOSSaveAccIndicatorToRemote(msg));
		banredPOSCardIssuerCategoryResponseCodeData.putField("Interchange Response Code", "0");
		msg_to_remote.putField(61, new String(banredPOSCardIssuerCategoryResponseCodeData.toMsg()));
	}

	public String getPOSSaveAccIndicatorToRemote(Iso8583Post msg) throws XFieldUnableToConstruct {
		String accType = (msg.getProcessingCode() != null ? msg.getProcessingCode().getFromAccount() : "");

		if ("10".equals(accType)) {
			return "11";
		} else if ("20".equals(accType)) {
			return "01";
		} else if ("30".equals(accType)) {
			return "31";
		} else {
			return "00";
		}
	}

	public void constructATMCardIssuerAndAuthorizerDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws XBelvidor {

		BanredATMCardIssuerAutohrizerData constructATMCardIssuerAutohrizerData = new BanredATMCardIssuerAutohrizerData();
		constructATMCardIssuerAutohrizerData.putField("Card Issuer FIID", cfg_card_fiid);
		constructATMCardIssuerAutohrizerData.putField("Card Logical Network", cfg_card_nwk);
		constructATMCardIssuerAutohrizerData.putField("Save Account Indicators", msg.getProcessingCode().getFromAccount() + msg.getProcessingCode().getToAccount());
		constructATMCardIssuerAutohrizerData.putField("Authorizer", "0");
		msg_to_remote.putField(61, new String(constructATMCardIssuerAutohrizerData.toMsg()));

	}

	public void constructPosCardIssuerDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		ProcessingCode proc_code = new ProcessingCode(msg.getField(3));
		BanredPosCardIssuerData card_data = new BanredPosCardIssuerData();
		card_data.putField("FIID", cfg_card_fiid);
		card_data.putField("Network", cfg_card_nwk);
		card_data.putField("Category", Iso8583Banred.Constant.CATEGORY);
		card_data.putField("Acct Ind", getMainAccountType(msg));
		msg_to_remote.putBanredPosCardIssuerData(card_data);
	}

	public void constructPosTokenDataToRemoteSink(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		TokenData token_data = new TokenData();
		token_data.putTokenData("B2", constructEmvReqDataTokenToRemote(msg));
		token_data.putTokenData("B3", constructEmvDiscDataTokenToRemote(msg));
		token_data.putTokenData("B4", constructEmvStatusDataTokenToRemote(msg, msg_to_remote));
		token_data.putTokenData("C6", construct3DSecureDataTokenToRemote(msg));
		token_data.putTokenData("C0", constructC0TokenToRemote(msg));
		token_data.putTokenData("BJ", constructEmvIssuerScriptResultsDataTokenToRemote(msg));
		token_data.putTokenData("C4", constructC4TokenToRemote(msg));

		if (token_data.getNumTokens() > 0) {
			msg_to_remote.putField(63, Transform.getString(token_data.toMsg()));
			String key = (String) msg.getPrivField(2);
			String value = Transform.getString(token_data.toMsg());
			pos_add_data_snk_hash.put(key, value);
		}
	}

	public void constructPosTokenDataToRemoteSource(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		TokenData token_data = new TokenData();
		token_data.putTokenData("B5", constructEmvRspDataTokenToRemote(msg));
		token_data.putTokenData("B6", constructEmvScriptDataTokenToRemote(msg));
		token_data.putTokenData("C0", constructC0TokenToRemote(msg));

		if (token_data.getNumTokens() > 0) {
			msg_to_remote.putField(63, Transform.getString(token_data.toMsg()));
		}
	}

	private void constructPosTokenDataToRemoteSink0420(Iso8583Post msg, Iso8583Banred msg_to_interchange) throws Exception {
		String pos_data = (String) pos_add_data_snk_hash.get(msg.getPrivField(11));
		if (pos_data != null) {
			msg_to_interchange.putField(63, pos_data);
		} else {
			constructPosTokenDataToRemoteSink(msg, msg_to_interchange);
		}
	}

	private void constructPOSTokenDataToRemoteSource0430(Iso8583Post msg, Iso8583Banred msg_to_interchange) throws Exception {
		constructPosTokenDataToRemoteSource(msg, msg_to_interchange);
	}

	public String constructPinChangeTokenToRemote(Iso8583Post msg) throws Exception {
		if (msg.getProcessingCode().getTranType().equals("92")) {
			PinChangeData pin_data = new PinChangeData();
			pin_data.putField("New Pin Format ", "1");
			pin_data.putField("New Pin Offset ", Pack.resize("", 16, '0', true));
			pin_data.putField("Pin Count      ", "1");
			pin_data.putField("New Pin Size   ", "16");
			if (msg.isFieldSet(53)) {
				pin_data.putField("New Pin 1      ", Transform.represent(msg.getField(53).substring(1, 9), Transform.Representation.BINARY, Transform.Representation.HEX));
			} else {
				pin_data.putField("New Pin 1      ", Pack.resize("", 16, '0', true));
			}
			pin_data.putField("New Pin 2      ", Pack.resize("", 16, '0', true));
			return Transform.getString(pin_data.toMsg());
		}
		return "";
	}

	public String constructEmvReqDataTokenToRemote(Iso8583Post msg) throws Exception {
		if (msg.isPrivFieldSet(25)) {
			IccRequest icc_req = msg.getStructuredIccData().getIccData().getIccRequest();
			EmvRequestData emv_req = new EmvRequestData();
			emv_req.putField(2, icc_req.getCryptogramInformationData());
			emv_req.putField(3, icc_req.getTerminalVerificationResult());
			emv_req.putField(4, icc_req.getCryptogram());
			if (icc_req.getAmountAuthorized() != null) {
				emv_req.putField(5, Pack.resize(icc_req.getAmountAuthorized(), 12, '0', false));
			}
			if (icc_req.getAmountOther() != null) {
				emv_req.putField(6, Pack.resize(icc_req.getAmountOther(), 12, '0', false));
			}
			emv_req.putField(7, icc_req.getApplicationInterchangeProfile());
			emv_req.putField(8, icc_req.getApplicationTransactionCounter());
			if (icc_req.getTerminalCountryCode() != null) {
				emv_req.putField(9, Pack.resize(icc_req.getTerminalCountryCode(), 3, '0', false));
			}
			if (icc_req.getTransactionCurrencyCode() != null) {
				emv_req.putField(10, Pack.resize(icc_req.getTransactionCurrencyCode(), 3, '0', false));
			}
			emv_req.putField(11, icc_req.getTransactionDate());
			if (icc_req.getTransactionType() != null) {
				emv_req.putField(12, Pack.resize(icc_req.getTransactionType(), 2, '0', false));
			}
			emv_req.putField(13, icc_req.getUnpredictableNumber());
			emv_req.putField(16, icc_req.getIssuerApplicationData());
			return Transform.getString(emv_req.toMsg());
		}
		return "";
	}

	public String constructEmvDiscDataTokenToRemote(Iso8583Post msg) throws Exception {
		if (msg.isPrivFieldSet(25)) {
			IccRequest icc_req = msg.getStructuredIccData().getIccData().getIccRequest();
			EmvDiscretionaryData emv_disc = new EmvDiscretionaryData();
			emv_disc.putField(1, icc_req.getInterfaceDeviceSerialNumber());
			emv_disc.putField(5, icc_req.getTerminalType());
			emv_disc.putField(6, icc_req.getTerminalApplicationVersionNumber());
			emv_disc.putField(7, icc_req.getCvmResults());
			emv_disc.putField(8, icc_req.getApplicationIdentifier());
			if (icc_req.getTerminalCapabilities() != null) {
				emv_disc.putField(2, icc_req.getTerminalCapabilities() + Pack.resize("", 2, '0', true));
			}
			return Transform.getString(emv_disc.toMsg());
		}
		return "";
	}

	public String constructEmvStatusDataTokenToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {

		if (msg.getPosDataCode().getCardDataInputCapability().equals("5")) {
			EmvStatusData emv_status = new EmvStatusData();
			if (msg_to_remote.isFieldSet(22)) {
				emv_status.putField("Pt-Srv-Entry-Mode", msg_to_remote.getPosEntryMode().toString());
			} else {
				emv_status.putField("Pt-Srv-Entry-Mode", msg.getPosEntryMode().toString());
			}
			emv_status.putField("Term-Entry-Cap", msg.getPosDataCode().getCardDataInputCapability());
			if ("90".equals(msg.getPosEntryMode().getPanEntryMode())) {
				ServiceRestrictionCode src = null;
				@SuppressWarnings("unused")
				Object pem = null;
				if (msg.isFieldSet(40)) {
					src = new ServiceRestrictionCode(msg.getField(40));
				}
				if (src != null && "5".equals(msg.getPosDataCode().getCardDataInputCapability()) && src.isChipOnCard()) {
					emv_status.putField("Last-Emv-Stat", "1");
				} else {
					emv_status.putField("Last-Emv-Stat", "0");
				}
			} else {
				emv_status.putField("Last-Emv-Stat", Pack.resize("", 1, '0', true));
			}
			emv_status.putField("Data-Suspect", "0");
			if (msg.isFieldSet(23)) {
				emv_status.putField("Appl-Pan-Seq-Num", msg.getField(23).substring(1));
			} else {

				emv_status.putField("Appl-Pan-Seq-Num", Pack.resize("", 2, ' ', true));
			}
			emv_status.putField("Rsn-Onl-Cde", Pack.resize("", 4, ' ', true));
			emv_status.putField("Arqc-Vrfy", "0");
			if (msg.isPrivFieldSet(25)) {
				IccRequest icc_req = msg.getStructuredIccData().getIccData().getIccRequest();
				if (icc_req.getCvmResults() != null) {
					emv_status.putField("Dev-Info", icc_req.getCvmResults());
				} else if (icc_req.getTerminalCapabilities() != null) {
					emv_status.putField("Dev-Info", icc_req.getTerminalCapabilities());
				} else {
					emv_status.putField("Dev-Info", Pack.resize("", 6, ' ', true));
				}
			} else {
				emv_status.putField("Dev-Info", Pack.resize("", 6, ' ', true));
			}
			return Transform.getString(emv_status.toMsg());
		}
		return "";
	}
	
	public String constructEmvIssuerScriptResultsDataTokenToRemote(Iso8583Post msg) throws Exception {
		if (msg.isPrivFieldSet(25)) {
			IccRequest icc_req = msg.getStructuredIccData().getIccData().getIccRequest();
			EmvIssuerScriptResultsData emv_iss_scr_rslts = new EmvIssuerScriptResultsData();
			String iss_scr_rslts_unmod = icc_req.getIssuerScriptResults();
			if(iss_scr_rslts_unmod != null && !"".equals(iss_scr_rslts_unmod)){
				int size = iss_scr_rslts_unmod.length();
				int num_elts = size / 10;
				emv_iss_scr_rslts.putField("Num-Iss-Script-Rslts", Integer.toString(num_elts));
				emv_iss_scr_rslts.putField("User-Fld1", "0");

				String iss_scr_rslts_final = "";
				int offset = 0;
				for (int diff = size - offset; diff >= 10; diff = size - offset) {
					String temp = iss_scr_rslts_unmod.substring(offset, offset + 2);
					offset += 2;
					String iss_scr_proc_rslt = temp.substring(0, 1);
					String iss_scr_seq = temp.substring(1, 2);

					if (!"0".equals(iss_scr_proc_rslt) &&
							!"1".equals(iss_scr_proc_rslt) &&
							!"2".equals(iss_scr_proc_rslt)) {
						iss_scr_proc_rslt = "9";
					}

					String iss_scr_id = iss_scr_rslts_unmod.substring(offset, offset + 8);
					iss_scr_rslts_final = iss_scr_rslts_final.concat(iss_scr_proc_rslt + iss_scr_seq + iss_scr_id);
					offset += 8;
				}

				emv_iss_scr_rslts.putField("Iss-Script-Rslts-Data", iss_scr_rslts_final);

				return Transform.getString(emv_iss_scr_rslts.toMsg());
			}
			return "";
		}
		return "";
	}	

	public String construct3DSecureDataTokenToRemote(Iso8583Post msg) throws Exception {
		if (msg.isPrivFieldSet(29)) {

			Token token = new Token(80);
			token.setValues("C6", Transform.getData(Transform.represent(msg.getPrivField(29), Transform.Representation.BINARY, Transform.Representation.HEX), Transform.Encoding.ASCII));
			return Transform.getString(token.toMsg());
		}
		return "";
	}

	public String constructC0TokenToRemote(Iso8583Post msg) throws Exception {
		Pos51Token pos51_token = new Pos51Token();
		boolean contains_data = false;

        if (msg.isPrivFieldSet(10)) {
        	pos51_token.putField("CVD Field", Pack.resize(msg.getPrivField(10), 4, ' ', true));
        	pos51_token.putField("CVD Field Present", "1");
        	contains_data = true;
        }
        if (msg.isFieldSet(123)) {
    		String pos_data_code = msg.getField(123);
    		if (isECommerceTransaction(pos_data_code)) {
    			String eci = mapVisaEciIndicator(pos_data_code);
    			pos51_token.putField("Ecom Flag", eci);
    			contains_data = true;
    		} else if (isMotoTransaction(msg.getField(25))) {
    			String moto = mapMotoFlag(pos_data_code);
    			pos51_token.putField("Ecom Flag", moto);
    			contains_data = true;
    		}    	
        }
        if (msg.isPrivFieldSet(30)) {
        	pos51_token.putField("CAVV Result Code", (String) msg.getPrivField(30));
        	contains_data = true;
        }

		if (contains_data) {
			return Transform.getString(pos51_token.toMsg());
		} else {
			return "";
		}
	}

	
	private String constructC4TokenToRemote(Iso8583Post msg)throws Exception{
		
			POSDataToken pos_data_token = new POSDataToken();
		
			PosDataCode pdc = msg.getPosDataCode();
			
			if(pdc != null){
					
				String oper_env = pdc.getOperatingEnvironment();
	            String terminal_input_cap = pdc.getCardDataInputCapability();
				String auth_entity = pdc.getCardholderAuthEntity();
				String pos_cond_code = msg.getField(25);
				String temp_field_value = null;
				
				pos_data_token.putField("Terminal Oper", "0");
				
				pos_data_token.putField("Transcation RTN", "0");
				
				pos_data_token.putField("Cardholder Present", pdc.getCardholderPresent() );
				pos_data_token.putField("Card Present", pdc.getCardPresent());
				
				pos_data_token.putField("Card Capture Capability", pdc.getCardCaptureCapability());

				// terminal attendance, derived from the operating environment
				temp_field_value = "1";
				if("0".equals(oper_env))
					temp_field_value = "2";
				else if("1".equals(oper_env) || "3".equals(oper_env))
					temp_field_value = "0";
				pos_data_token.putField("Terminal Attended",temp_field_value);

				// terminal location, derived from the operating environment
				temp_field_value = "2";
				if("0".equals(oper_env))
					temp_field_value = "3";
				if("1".equals(oper_env) || "2".equals(oper_env))
					temp_field_value = "0";
				else if("3".equals(oper_env) || "4".equals(oper_env))
					temp_field_value = "1";
				pos_data_token.putField("Terminal Location", temp_field_value);
				
                	temp_field_value = "0";
                	if("06".equals(pos_cond_code))
                		temp_field_value = "4";
                	else if("4".equals(auth_entity))
                		temp_field_value = "1";
                	else if(msg.isPrivFieldSet(15))
	            		temp_field_value = "6";
                	else if ((msg.isPrivFieldSet(6) && "2".equals(msg.getAuthProfile().getReason()))
                			|| (msg.isFieldSet(56) && msg.getField(56).equals("1000")))
                		temp_field_value = "5";
                    pos_data_token.putField("Transaction Status", temp_field_value);
	                
	                temp_field_value = "0";
	                if("03".equals(pos_cond_code) || "11".equals(pos_cond_code))
	                    temp_field_value = "1";
	                else if("10".equals(pos_cond_code))
	                    temp_field_value = "2";
	                pos_data_token.putField("Transaction Security", temp_field_value);

	                temp_field_value = "0";
	                String termType = pdc.getTerminalType();
	                if ("17".equals(termType))
						temp_field_value = "2";
	                else if ("08".equals(termType))
	                	temp_field_value = "5";
					else if ("90".equals(termType) || "91".equals(termType) || "92".equals(termType)
							|| "93".equals(termType) || "94".equals(termType) || "95".equals(termType)
							|| "96".equals(termType))
	                	temp_field_value = "6";
					else if("05".equals(termType))
						temp_field_value = "7";
	        		pos_data_token.putField("Cardholder Activated Terminal", temp_field_value);

	        		temp_field_value = terminal_input_cap;
	        		if("A".equals(terminal_input_cap)  ||  "B".equals(terminal_input_cap))
	        			temp_field_value = "0";
	        		// input capabilities 8 and 5 are swapped for the remote host
	        		if ("8".equals(terminal_input_cap))
	        			temp_field_value = "5";
					else if ("5".equals(terminal_input_cap))
	        			temp_field_value = "8";
				
	        		pos_data_token.putField("Terminal Input Capability", temp_field_value);
	        	
	        	temp_field_value = "0";
                String authType = pdc.getCardholderAuthMethod();
                if ("1".equals(authType))
                	temp_field_value = "2";
                else if ("2".equals(authType))
                	temp_field_value = "1";
                pos_data_token.putField("Cardholder Verification Method", temp_field_value);
			}
		return Convert.getString((byte[])pos_data_token.toMsg());
	}
    private String mapVisaEciIndicator(String pos_data_code_from_tm) throws XBelvidor, Exception {
    		PosDataCode pos_data_code = new PosDataCode(pos_data_code_from_tm);
    		String term_type = pos_data_code.getTerminalType();
    		// rejects a non-numeric terminal type
    		Integer.parseInt(term_type);
    		if(term_type.equals("90"))
    			return Iso8583Banred.VisaEci._8_NONSECURE;
    		if(term_type.equals("91"))
    			return Iso8583Banred.VisaEci._6_NONAUTH_WITH_SET;
    		if(term_type.equals("92"))
    			return Iso8583Banred.VisaEci._5_SECURE_WITH_SET;
    		if(term_type.equals("94"))
    			return Iso8583Banred.VisaEci._5_SECURE_WITH_SET;
    		if(term_type.equals("95"))
    			return Iso8583Banred.VisaEci._7_NONAUTH_WITHOUT_SET;	
    		if(term_type.equals("96"))
    			return Iso8583Banred.VisaEci._7_NONAUTH_WITHOUT_SET;
    		
    		return Iso8583Banred.VisaEci._8_NONSECURE;
    }
    protected boolean isECommerceTransaction( String pos_data_code_from_tm ) throws XFieldUnableToConstruct {
    		PosDataCode pos_data_code = new PosDataCode(pos_data_code_from_tm);
    		String term_type = pos_data_code.getTerminalType();
    		int i_term_type = Integer.parseInt(term_type);
    		boolean isEcom = true;
        if ( i_term_type < 90 || i_term_type > 97 )
            isEcom = false;
        else
            isEcom = true;
        return isEcom;
    }
    private String mapMotoFlag(String pos_data_code_from_tm) throws XBelvidor, Exception {
    		PosDataCode pos_data_code = new PosDataCode(pos_data_code_from_tm);
    		String cardh_pres = pos_data_code.getCardholderPresent();
    		if("1".equals(cardh_pres))
    			return "4";
    		if("2".equals(cardh_pres))
    			return "1";
    		if("3".equals(cardh_pres))
    			return "1";
    		if("4".equals(cardh_pres))
    			return "2";
    		return "0";
    }
    protected boolean isMotoTransaction( String pos_cond_code_from_tm ) {
        if ( "08".equals(pos_cond_code_from_tm)){
            return true;
        }
        return false;
    }
		
	public String constructEmvRspDataTokenToRemote(Iso8583Post msg) throws Exception{
			if(msg.isPrivFieldSet(25)){
				IccResponse icc_rsp = msg.getStructuredIccData().getIccData().getIccResponse();
				if(icc_rsp.getIssuerAuthenticationData() != null){
                    EmvResponseData emv_rsp = new EmvResponseData();
                    emv_rsp.putField("Iss-Auth-Data", icc_rsp.getIssuerAuthenticationData());
	    			// the script commands decide the card block and put data flags
	    			String send_crd_back = "N";
	    			String send_put_data = "N";
	    			String issuer_script_template = getIssuerScriptTemplate(icc_rsp);
	    			if(issuer_script_template != null){
	    				StreamMessage script_data = null;
	    				if("9F18".equals(issuer_script_template.substring(0, 4)))
                            script_data = new Iso8583PostScriptData();
	    				else
                            script_data = new Iso8583PostScriptDataNoHeader();
                            try{
                                script_data.fromMsg(Transform.getData(issuer_script_template, Transform.Encoding.ASCII));
                            }catch(XBelvidor x){
                                recordEvent(x);
                                return "";
                            }

					    StreamMessage[] scripts = script_data.getRepeatField("Seperate Scripts");
					    StreamMessage[] script_commands = null;
						for(int i=0; i<=scripts.length-1; i++){
						    if(scripts[i] == null)
							   break;
                            script_commands = scripts[i].getRepeatField("Script Command Repeat");
                            if(script_commands != null){
                                for(int j=0; j<=script_commands.length-1; j++){
                                    if(script_commands[j] == null)
                                        break;
                                    ScriptCommandContent command = new ScriptCommandContent();
                                    try{
                                        command.fromMsg(script_commands[j].getField("Script Command"));
                                    }catch(XBelvidor x){
                                        recordEvent(x);
                                        return "";
                                    }
                                    String cla = command.getField("CLA");
                                    String ins = command.getField("INS");
                                    if("8C".equals(cla) || "84".equals(cla)){
                                        if("24".equals(ins))
                                            send_crd_back = command.isFieldSet("DATA") ? "C" : "U";
                                        else if("16".equals(ins))
                                            send_crd_back = "Y";
                                    }
                                    else if("04".equals(cla) && "DA".equals(ins))
                                        send_put_data = "Y";
                                }
                            }
						}
					}
                    emv_rsp.putField("Send-Crd-Blk", send_crd_back);
                    emv_rsp.putField("Send-Crd-Data", send_put_data);

                    return Transform.getString((byte[]) emv_rsp.toMsg());
                }
			}
		return "";
    }
    public String getIssuerScriptTemplate(IccResponse icc_rsp) {
        String issuer_script_template = null;
        if (icc_rsp.getIssuerScriptTemplate1() != null)
            issuer_script_template = icc_rsp.getIssuerScriptTemplate1();
        if (icc_rsp.getIssuerScriptTemplate2() != null)
            issuer_script_template = (issuer_script_template != null)
                ? (issuer_script_template + "|" + icc_rsp.getIssuerScriptTemplate2())
                : icc_rsp.getIssuerScriptTemplate2();
        return issuer_script_template;
    }
	public String constructEmvScriptDataTokenToRemote(Iso8583Post msg) throws Exception{
			if(msg.isPrivFieldSet(25)){
				IccResponse icc_rsp = msg.getStructuredIccData().getIccData().getIccResponse();
				IssuerScriptTemplateData issuer_scripts = new IssuerScriptTemplateData(icc_rsp.getIssuerScriptTemplate1(), icc_rsp.getIssuerScriptTemplate2());
                String issuer_script_template = issuer_scripts.getIssuerScripts(true);
                if(issuer_script_template != null){
                    EmvScriptData emv_script = new EmvScriptData();
                    emv_script.putField("Iss-Script-Data", issuer_script_template);
                    return Transform.getString((byte[])emv_script.toMsg());
                }
			}
		return "";
	}

	protected void constructMACToRemote( Iso8583Banred msg_to_remote )
                                         throws
                                             Exception {
                MACField mac = new MACField(msg_to_remote, 2, 128);
                msg_to_remote.putField(mac.getMACLocation(), mac.constructMAC(msg_to_remote, kwa));
            }

    protected void constructPOSOriginalDataElementsToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                          throws Exception {

        BanredPosEchoData pos_echo_data = new BanredPosEchoData();
        pos_echo_data.fromMsg( msg_from_tranmgr.getField(59));

		if(pos_echo_data.isFieldSet("Original Data Elements")){
	        msg_to_remote.putField(
                                   90,
                                   pos_echo_data.getField("Original Data Elements").substring(0,4)+
                                       pos_echo_data.getField("Retrieval Reference Number")+
                                       pos_echo_data.getField("Original Data Elements").substring(4,20)+
                                       _0000000000_TEN_ZEROES);
		}
    }
    protected void constructATMOriginalDataElementsToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                          throws Exception {

        BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
        atm_echo_data.fromMsg( msg_from_tranmgr.getField(59));
        
		if(atm_echo_data.isFieldSet("Original Data Elements")){
            msg_to_remote.putField(
                    90,
                    atm_echo_data.getField("Original Data Elements"));

        }
    }

    public void constructOriginalDataElementsToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception
    {
        if (!msg.isFieldSet(90))
            return;
        
        BanredOriginalDataElements orig_data = new BanredOriginalDataElements();
        
        OriginalDataElements tm_orig_data = msg.getOriginalDataElements();
        orig_data.putField("Tran Type", tm_orig_data.getMsgType());
        
        String orig_rrn = msg.getField(37);
        String tran_date = msg.getField(13);
        String tran_time = msg.getField(12) + "00";
        String date_capture = msg.getField(15);
        
        if (msg.isFieldSet(59)) {
            BanredEchoData echo_data = new BanredEchoData();
            echo_data.fromMsg(msg.getField(59));
            
            orig_rrn = echo_data.getField(BanredEchoData.Field.RETRIEVAL_REF_NR);
            tran_date = echo_data.getField(BanredEchoData.Field.TRAN_DATE);
            tran_time = echo_data.getField(BanredEchoData.Field.TRAN_TIME) + "00";
            date_capture = echo_data.getField(BanredEchoData.Field.DATE_CAPTURE);
        } else {
            BanredSinkSaveData sink_save_data = getRecordFromSinkHashtable(msg);
            if (sink_save_data != null) {
                orig_rrn = sink_save_data.getRetrievalRefNr();
                tran_date = sink_save_data.getTranDate();
                tran_time = sink_save_data.getTranTime() + "00";
                date_capture = sink_save_data.getDateCapture();
            }
        }
        
        orig_data.putField("Seq Nr", orig_rrn);
        orig_data.putField("Tran Date", tran_date);
        orig_data.putField("Tran Time", tran_time);
        orig_data.putField("Date Capture", date_capture);
        
        msg_to_remote.putBanredOriginalDataElements(orig_data);
    }

    protected void constructPOSReplacementAmountsToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                           throws Exception {

        BanredPosEchoData pos_echo_data = new BanredPosEchoData();
        pos_echo_data.fromMsg( msg_from_tranmgr.getField(59));
		if(pos_echo_data.isFieldSet("Replacement Amounts")){
			 msg_to_remote.putField(95, Pack.resize(
                pos_echo_data.getField("Replacement Amounts"), 42, '0', true));
		}
    }
    protected void constructATMReplacementAmountsToRemoteSource( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                           throws Exception {

        BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
        atm_echo_data.fromMsg( msg_from_tranmgr.getField( 59));
        
		if(atm_echo_data.isFieldSet("Replacement Amounts")){
            msg_to_remote.putField( 95,
                                    Pack.resize(
                                        atm_echo_data.getField("Replacement Amounts"), 42, '0', true ));
        }
    }
    private void constructAtmReplacementAmountsToRemoteSink(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws Exception
    {
        if (!msg_from_tranmgr.isFieldSet(95))
            return;
        
        ReplacementAmounts replacement_amounts_tm = msg_from_tranmgr.getReplacementAmounts();
        String tran_amount = replacement_amounts_tm.getTranAmount();
        
        if (Integer.parseInt(tran_amount) == 0)
            return;
        
        BanredReplacementAmounts replacement_amounts = new BanredReplacementAmounts();
        replacement_amounts.putField(
                BanredReplacementAmounts.Field.ACTUAL_TRAN_AMOUNT, tran_amount);
        msg_to_remote.putBanredReplacementAmounts(replacement_amounts);
    }

    public void constructSinkReceivingInstIdCodeToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote ) throws Exception
    {
        if (msg.isFieldSet(100))
            msg_to_remote.copyFieldFrom(100,msg);
        else
            msg_to_remote.putField(100,Pack.resize( "" , 11, '0', true));
    }
    public void constructRcvInstIdToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote ) throws Exception
    {
        if (msg.isFieldSet(100))
            msg_to_remote.putField(100,msg.getField(100));
        else
            msg_to_remote.putField(100,Pack.resize( "" , 11, '0', true));
    }

    public void constructReceivingInstIDCodeSource( Iso8583Post msg, Iso8583Banred msg_to_remote ) throws Exception {
        if (msg.isFieldSet(100))
            msg_to_remote.putField(100,msg.getField(100));
        else if (!cfg_receiving_inst_id_code.equals(""))
        	msg_to_remote.putField(100,cfg_receiving_inst_id_code);
    }

    public void constructAccountId1ToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote ) throws Exception {
        if (msg.isFieldSet(102))
            msg_to_remote.putField( 102, Pack.resize( msg.getField(102), 28, ' ', true ));
    }

    public void constructAccountId2ToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote ) throws Exception {
        if (msg.isFieldSet(103))
            msg_to_remote.putField( 103, Pack.resize( msg.getField(103), 28, ' ', true ));
    }

    protected void constructPOSAuthorizationIndicatorsToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                                throws Exception {

        BanredPosEchoData pos_echo_data = new BanredPosEchoData();
        pos_echo_data.fromMsg( msg_from_tranmgr.getField(59));

        msg_to_remote.putField(121,pos_echo_data.getField("Authorization Indicators"));
    }

    public void constructPosAuthIndicatorsToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote )
                                                    throws Exception {

        BanredPosAuthIndicators auth_ind = new BanredPosAuthIndicators();

        if (msg.isPrivFieldSet(4)) {
            PosData pos_data = msg.getPosData();
            auth_ind.putField("Clerk",pos_data.getPOSOperatorId().substring(0,6));
        }
        

        msg_to_remote.putBanredPosAuthIndicators(auth_ind);
    }
    public void constructATMDepositCreditAmountToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote )
                                                  throws Exception {


		if(msg.getProcessingCode().getTranType().equals("21")){
			
			msg_to_remote.putField(123, msg.getField(4));
        }    
    }
    public void constructPosInvoiceDataToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote )
                                                  throws Exception {

        BanredPosInvoiceData invoice_data = new BanredPosInvoiceData();

        msg_to_remote.putBanredPosInvoiceData(invoice_data);
        
    }
    public void constructField124ATM0200ToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception
    {
        msg_to_remote.putField(124, "0");
    }
    protected void constructPOSBatchAndShiftDataToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                          throws Exception {
        BanredPosEchoData pos_echo_data = new BanredPosEchoData();
        pos_echo_data.fromMsg( msg_from_tranmgr.getField(59));
        msg_to_remote.putField( 124,
                                pos_echo_data.getField("Batch And Shift Data") );
    }

    protected void constructATMDepositoryTypeToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                       throws Exception {

        BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
        atm_echo_data.fromMsg( msg_from_tranmgr.getField( 59));

        String dep_type = atm_echo_data.getField("Depository Type");

		if("2".equals(dep_type)){
	        msg_to_remote.putField(124,"0");
		}else
	        msg_to_remote.putField( 124, dep_type);
    }
    public void constructPosBatchDataToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote )
                                               throws Exception {

        BanredPosBatchShiftData batch_data = new BanredPosBatchShiftData();
		
        batch_data.putField("Seq nr", msg.getField(11).substring(3));
        batch_data.putField("Batch nr", Pack.resize( "", 3, '0', true));
        batch_data.putField("Shift nr", Pack.resize( "", 3, '0', true));
        msg_to_remote.putBanredPosBatchShiftData( batch_data );
    }
    protected void constructPOSSettlementDataToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                       throws Exception {

        BanredPosEchoData pos_echo_data = new BanredPosEchoData();
        pos_echo_data.fromMsg( msg_from_tranmgr.getField(59));

        msg_to_remote.putField(125,pos_echo_data.getField("Settlement Data"));
    }

    protected void constructATMAccountIndicatorToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                         throws Exception {

        BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
        atm_echo_data.fromMsg( msg_from_tranmgr.getField(59));

        msg_to_remote.putField(125,atm_echo_data.getField("Account Indicator"));
    }


	public void constructAtmAccountIndicatorToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		String tran_type = msg.getProcessingCode().getTranType();
		if (Iso8583.TranType.isTransfer(tran_type)) {
			msg_to_remote.putField(125, "0");
		} else if (Iso8583.TranType.isDebit(tran_type)) {
			msg_to_remote.putField(125, "1");
		} else if (Iso8583.TranType.isCredit(tran_type)) {
			msg_to_remote.putField(125, "2");
		}
	}

	public void constructSinkPosSettlementDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		BanredPosSettlementData settle_data = new BanredPosSettlementData();
		msg_to_remote.putBanredPosSettlementData(settle_data);
	}

	protected void constructPOSPreAuththorizationAndChargebackDataToRemote(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws Exception {
		BanredPosEchoData pos_echo_data = new BanredPosEchoData();
		pos_echo_data.fromMsg(msg_from_tranmgr.getField(59));
		msg_to_remote.putField(126, pos_echo_data.getField("Pre-Auth and Chargeback Data"));
	}

	public void constructPosPreauthDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		BanredPosPreauthData preauth_data = new BanredPosPreauthData();
		if (msg.isFieldSet(57)) {
			String tm_auth = msg.getField(57);
			String preauth_hold = Integer.toString(3 - Integer.parseInt(tm_auth.substring(0, 1)));
			preauth_data.putField(BanredPosPreauthData.Field.PREAUTH_HOLD, preauth_hold + tm_auth.substring(1, 3));
		}
		msg_to_remote.putBanredPosPreauthData(preauth_data);
	}

	public void constructAtmTokenDataToRemoteSink(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		TokenData token_data = new TokenData();
		token_data.putTokenData("06", constructPinChangeTokenToRemote(msg));
		token_data.putTokenData("B2", constructEmvReqDataTokenToRemote(msg));
		token_data.putTokenData("B3", constructEmvDiscDataTokenToRemote(msg));
		token_data.putTokenData("B4", constructEmvStatusDataTokenToRemote(msg, msg_to_remote));
		token_data.putTokenData("BJ", constructEmvIssuerScriptResultsDataTokenToRemote(msg));
		if (token_data.getNumTokens() > 0) {
			msg_to_remote.putField(126, Transform.getString(token_data.toMsg()));
		}
	}

	public void constructAtmTokenDataToRemoteSource(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		TokenData token_data = new TokenData();
		token_data.putTokenData("B5", constructEmvRspDataTokenToRemote(msg));
		token_data.putTokenData("B6", constructEmvScriptDataTokenToRemote(msg));
		if (token_data.getNumTokens() > 0) {
			msg_to_remote.putField(126, Transform.getString(token_data.toMsg()));
		}
	}

	protected void constructPanToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws XBelvidor {
		if (!msg.isFieldSet(35)) {
			msg_to_tranmgr.copyFieldFrom(2, msg);
		}
	}

	public void constructProcessingCodeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		String tran_type;
		ProcessingCode banred_proc_code = msg.getProcessingCode();
		tran_type = banred_proc_code.getTranType();
		if (tran_type.equals("02") || tran_type.equals(Iso8583Banred.TranType._14_CASH_ADVANCE_ADJUSTMENT)) {
			tran_type = "22";
		} else if (tran_type.equals("22")) {
			tran_type = "02";
		} else if (tran_type.equals(Iso8583Banred.TranType._80_MAIL)) {
			tran_type = "00";
		}
		msg_to_tranmgr.putProcessingCode(processingCodeSwapAccountsIfCreditTransaction(new ProcessingCode(tran_type, banred_proc_code.getFromAccount(), banred_proc_code.getToAccount())));
	}

	public void constructProcessingCodeUnmodifiedToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		msg_to_tranmgr.putProcessingCode(processingCodeSwapAccountsIfCreditTransaction(msg.getProcessingCode()));
	}

	public void constructPinManagementProcessingCodeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		ProcessingCode proc_code = null;
		if (msg.getProcessingCode().getTranType().equals(Iso8583Banred.TranType._96_PIN_CHANGE) && (msg_to_tranmgr.getMsgType() == 1536 || msg_to_tranmgr.getMsgType() == 1537)) {
			proc_code = new ProcessingCode("92", msg.getProcessingCode().getFromAccount(), msg.getProcessingCode().getToAccount());
		} else {
			proc_code = new ProcessingCode("91", msg.getProcessingCode().getFromAccount(), msg.getProcessingCode().getToAccount());
		}
		msg_to_tranmgr.putProcessingCode(proc_code);
	}

	public void constructProcessingCodeFromSinkHashTableToTranmgr(Iso8583Post msg_to_tranmgr, BanredSinkSaveData sink_save_data) throws Exception {
		msg_to_tranmgr.putField(3, sink_save_data.getProcessingCode());
	}

	public void constructAmountTransactionToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		String tran_amt = msg.getField(4);
		if (!msg_to_tranmgr.isFieldSet(3) || !msg.isFieldSet(95)) {
			msg_to_tranmgr.putField(4, tran_amt);
		} else {
			ProcessingCode tm_proc_code = msg_to_tranmgr.getProcessingCode();
			String tran_type = tm_proc_code.getTranType();
			if (tran_type.equals("02") || tran_type.equals("22")) {
				BanredReplacementAmounts replace_amt = ((Iso8583Banred) msg).getBanredReplacementAmounts();
				String actual_amt = replace_amt.getField(BanredReplacementAmounts.Field.ACTUAL_TRAN_AMOUNT);
				int calc_amt = Integer.parseInt(tran_amt) - Integer.parseInt(actual_amt);
				if (calc_amt < 0) {
					calc_amt = -calc_amt;
					// switch tran type
					tran_type = tran_type.equals("02") ? "22" : "02";
					// switch accounts
					msg_to_tranmgr.putProcessingCode(new ProcessingCode(tran_type, tm_proc_code.getToAccount(), tm_proc_code.getFromAccount()));
				}
				msg_to_tranmgr.putField(4, Pack.resize(Integer.toString(calc_amt), 12, '0', false));
			} else {
				msg_to_tranmgr.putField(4, tran_amt);
			}
		}
	}

	/**
	 * Constructs the PAN entry mode and PIN entry capability of field 22.
	 */
	public void constructPosEntryModeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if ((msg_to_tranmgr.getMsgType() != 1056) && (msg_to_tranmgr.getMsgType() != 1057) || msg.isFieldSet(22)) {
			String pin_entry_mode = "00";
			String pin_entry_capability = "0";

			if (construct_pos_entry_mode == 0) {
				// send what we get from the ISO message
				if (msg.isFieldSet(22)) {
					pin_entry_mode = msg.getPosEntryMode().getPanEntryMode();
					pin_entry_capability = msg.getPosEntryMode().getPinEntryCapability();
				}
			}
			if (construct_pos_entry_mode == 1 || construct_pos_entry_mode == 3) {
				// send 95 if this is an EMV transaction, otherwise send 02
				pin_entry_mode = isEmvTransaction((Iso8583Banred) msg) ? "95" : "02";
				// send what we get from field 22, or 1 if we have PIN data
				if (msg.isFieldSet(22)) {
					pin_entry_capability = msg.getPosEntryMode().getPinEntryCapability();
				} else if (msg.isFieldSet(52)) {
					pin_entry_capability = "1";
				}
			}
			if (construct_pos_entry_mode == 2 || construct_pos_entry_mode == 3) {
				// send 95 as 05, and 02 as 90

				// see if we need to get pos1 from field 22. If option=2->construct_pos1, if option=3 then
				// we didn't use field 22 in option 1 construct_pos1, so we must use it now.
				if (construct_pos_entry_mode == 2 && msg.isFieldSet(22)) {
					pin_entry_mode = msg.getPosEntryMode().getPanEntryMode();
					pin_entry_capability = msg.getPosEntryMode().getPinEntryCapability();
				}

				if (pin_entry_mode.equals("95")) {
					pin_entry_mode = "05";
				} else if (pin_entry_mode.equals("02")) {
					pin_entry_mode = "90";
				}
			}

			// If we have 80 in field 22 then we should send 90
			if (pin_entry_mode.equals("80")) {
				pin_entry_mode = "90";
			}

			msg_to_tranmgr.putPosEntryMode(new PosEntryMode(pin_entry_mode, pin_entry_capability));
		}
	}

	public void constructPosConditionCodeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (msg.isFieldSet(25)) {
			msg_to_tranmgr.putField(25, msg.getField(25));
		} else {
			msg_to_tranmgr.putField(25, "00");
		}
	}

	public void constructPosPinCaptureCodeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (msg.isFieldSet(52)) {
			msg_to_tranmgr.putField(26, "12");
		}
	}

	public void constructAcquiringInstIdCodeToTranMgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (msg.isFieldSet(32)) {
			msg_to_tranmgr.putField(32, msg.getField(32).trim());
		}
	}

	public void constructRetrievalRefNrToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (msg.isFieldSet(37)) {
			String retrieval_ref_nr = msg.getField(37);
			// replace all space characters with zeroes
			msg_to_tranmgr.putField(37, retrieval_ref_nr.replace(' ', '0'));
		}
	}

	public void constructRspCodeToTranmgr(Iso8583Banred msg, Iso8583 msg_to_tranmgr) throws Exception {
		if (!msg.isFieldSet(39)) {
			return;
		}

		if (Validator.isValidN(msg.getField(39))) {
			msg_to_tranmgr.copyFieldFrom(39, msg);
		} else {
			msg_to_tranmgr.putField(39, "05");
		}
	}

	public void constructCardAcceptorTermIdToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		String card_acceptor = Pack.resize("", 8, ' ', true);
		if (msg.isFieldSet(41)) {
			String card_acceptor_trim = msg.getField(41).trim();
			int card_acceptor_length = card_acceptor_trim.length();
			// take rightmost 8 bytes
			card_acceptor = (card_acceptor_length >= 8) ? card_acceptor_trim.substring(card_acceptor_length - 8, card_acceptor_length) : Pack.resize(card_acceptor_trim, 8, ' ', true);
		}
		msg_to_tranmgr.putField(41, card_acceptor);
	}

	public void constructCardAcceptorIdCodeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (msg.isFieldSet(42)) {
			msg_to_tranmgr.putField(42, msg.getField(42));
		} else {
			msg_to_tranmgr.putField(42, Pack.resize("", 15, '0', true));
		}
	}

	public void constructPosCardAcceptorNameToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (!msg.isFieldSet(43)) {
			return;
		}
		BanredCardAcceptorNameLocation acceptor_name = ((Iso8583Banred) msg).getBanredCardAcceptorNameLocation();
		msg_to_tranmgr.putCardAcceptorNameLocation(new CardAcceptorNameLocation(acceptor_name.getField("Owner") + " ", acceptor_name.getField("City"), acceptor_name.getField("State").substring(0, 2), acceptor_name
				.getField("Country")));
	}

	public void constructPinDataToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (!msg.isFieldSet(52)) {
			return;
		}
		String pin_block = Transform.represent(msg.getField(52), Transform.Representation.HEX, Transform.Representation.BINARY);
		if (Iso8583.TranType.isCredit(msg.getProcessingCode().getTranType()) && pin_block.equals(FFFFFFFFFFFFFFFF)) {
			return;
		}
		msg_to_tranmgr.putField(52, pin_block);
	}

	public void constructSecurityRelatedControlInfoToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (!(msg.getProcessingCode().getTranType().equals(Iso8583Banred.TranType._96_PIN_CHANGE) && msg.isFieldSet(126))) {
			return;
		}

		byte[] security_byte = { (byte) 0x01 };

		// Get the token field 126
		String token_field = msg.getField(126);

		// Parse the token
		TokenData token_data = new TokenData();
		token_data.fromMsg(Transform.getData(token_field, Transform.Encoding.ASCII), 0);

		// Was there token data with an identifier of '06' (Banred ATM PIN change data)
		if (token_data.getTokenData("06") != null) {
			PinChangeData pin_data = new PinChangeData();
			pin_data.fromMsg(token_data.getTokenData("06"));

			if (pin_data != null) {
				// Pad the new PIN to 96 hex digits
				msg_to_tranmgr.putField(53, Transform.represent(Pack.resize("01" + pin_data.getField("New Pin 1      "), 96, '0', true), Transform.Representation.HEX, Transform.Representation.BINARY));
			}
		}
	}

	public void constructAdditionalAmountsToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		String additional_amounts = msg.getField(54);
		if (additional_amounts == null || !Validator.isValidN(Transform.getData(additional_amounts, Transform.Encoding.ASCII), 0, 12)) {
			return;
		}
		AdditionalAmounts tm_addn_amts = new AdditionalAmounts();
		tm_addn_amts.addAdditionalAmount(constructCashAdditionalAmountToTranmgr(msg));
		msg_to_tranmgr.putAdditionalAmounts(tm_addn_amts);
	}

	public void constructSinkPosAdditionalAmountsToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		AdditionalAmounts tm_addn_amts = new AdditionalAmounts();

		if (msg.isFieldSet(3) && msg.isFieldSet(4) && msg.isFieldSet(49) && Iso8583.TranType.isInquiry(msg.getProcessingCode().getTranType())) {
			String bal_sign = convertAmountSign(msg.getField(4).substring(0, 1));
			String balance = "0" + msg.getField(4).substring(1, 12);
			tm_addn_amts.addAdditionalAmount(new AdditionalAmount(getMainAccountType(msg), "02", msg.getField(49), bal_sign, balance));
		}

		String additional_amounts;
		if ((additional_amounts = msg.getField(54)) != null && Validator.isValidN(Transform.getData(additional_amounts, Transform.Encoding.ASCII), 0, 12)) {
			tm_addn_amts.addAdditionalAmount(constructCashAdditionalAmountToTranmgr(msg));
		}

		if (tm_addn_amts.getNrAdditionalAmounts() <= 0) {
			return;
		}

		msg_to_tranmgr.putAdditionalAmounts(tm_addn_amts);
	}

	public void constructSinkAtmAdditionalAmountsToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (!(msg.isFieldSet(54) || msg.isFieldSet(44))) {
			return;
		}

		AdditionalAmounts tm_addn_amts = new AdditionalAmounts();

		String additional_amounts = msg.getField(54);

		if (additional_amounts != null && Validator.isValidN(Transform.getData(additional_amounts, Transform.Encoding.ASCII), 0, 12)) {
			tm_addn_amts.addAdditionalAmount(constructCashAdditionalAmountToTranmgr(msg));
		}

		if (msg.isFieldSet(44)) {
			BanredAtmAdditionalResponseData addn_rsp_data = ((Iso8583Banred) msg).getBanredAtmAdditionalResponseData();

			if (addn_rsp_data.isLedgerBalanceOnly() || addn_rsp_data.isLedgerAndAvailableBalances()) {
				tm_addn_amts.addAdditionalAmount(constructLedgerBalanceToTranmgr(msg, addn_rsp_data));
			}
			if (addn_rsp_data.isAvailableBalanceOnly() || addn_rsp_data.isLedgerAndAvailableBalances()) {
				tm_addn_amts.addAdditionalAmount(constructAvailableBalanceToTranmgr(msg, addn_rsp_data));
			}
		}

		msg_to_tranmgr.putAdditionalAmounts(tm_addn_amts);
	}

	public AdditionalAmount constructCashAdditionalAmountToTranmgr(Iso8583 msg) throws Exception {
		new ProcessingCode(msg.getField(3));
		return new AdditionalAmount(getMainAccountType(msg), "40", msg.getField(49), "D", msg.getField(54));
	}

	public AdditionalAmount constructLedgerBalanceToTranmgr(Iso8583 msg, BanredAtmAdditionalResponseData addn_rsp_data) throws Exception {
		new ProcessingCode(msg.getField(3));
		String bal_sign = convertAmountSign(addn_rsp_data.getField("Ledger Bal Sign"));
		String balance = addn_rsp_data.getField("Ledger Bal");
		balance = balance.trim();
		balance = Convert.resize(balance, 12, '0', false);
		return new AdditionalAmount(getMainAccountType(msg), "01", msg.getField(49), bal_sign, balance);
	}

	public AdditionalAmount constructAvailableBalanceToTranmgr(Iso8583 msg, BanredAtmAdditionalResponseData addn_rsp_data) throws Exception {
		new ProcessingCode(msg.getField(3));
		String bal_sign = convertAmountSign(addn_rsp_data.getField("Avail Bal Sign"));
		String balance = addn_rsp_data.getField("Avail Bal");
		balance = balance.trim();
		balance = Convert.resize(balance, 12, '0', false);
		return new AdditionalAmount(getMainAccountType(msg), "02", msg.getField(49), bal_sign, balance);
	}

	protected void constructMsgReasonCodeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws XBelvidor, Exception {
		if (msg.getMsgType() == 512 || msg.getMsgType() == 513) {
			if (Iso8583Banred.TranType._97_PIN_UNBLOCK.equals(msg.getProcessingCode().getTranType())) {
				msg_to_tranmgr.putField(56, "6800");
			}
		} else if (msg.getMsgType() == 1056 || msg.getMsgType() == 1057) {
			if (Iso8583Banred.TranType._96_PIN_CHANGE.equals(msg.getProcessingCode().getTranType())) {
				msg_to_tranmgr.putField(56, "6801");
			} else if (Iso8583Banred.TranType._97_PIN_UNBLOCK.equals(msg.getProcessingCode().getTranType())) {
				msg_to_tranmgr.putField(56, "6802");
			}
		}
	}

	private void constructSinkUnavailableMsgReasonCodeToTranmgr(Iso8583Post msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if ("92".equals(msg.getProcessingCode().getTranType())) {
			msg_to_tranmgr.putField(56, "6801");
		} else {
			msg_to_tranmgr.putField(56, "6802");
		}
	}

	public void constructAuthLifeCycleToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (!msg.isFieldSet(126)) {
			return;
		}
		BanredPosPreauthData preauth_data = ((Iso8583Banred) msg).getBanredPosPreauthData();
		String preauth_hold = null;
		if (preauth_data.isFieldSet(BanredPosPreauthData.Field.PREAUTH_HOLD)) {
			preauth_hold = preauth_data.getField(BanredPosPreauthData.Field.PREAUTH_HOLD);
			String preauth_hold_time_interval = Integer.toString(3 - Integer.parseInt(preauth_hold.substring(0, 1)));
			preauth_hold = preauth_hold_time_interval + preauth_hold.substring(1, 3);
			msg_to_tranmgr.putField(57, preauth_hold);
		}
	}
	/**
		construct echo data for transmitting to TranMgr
	*/
	public void constructEchoDataToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception 
	{
		BanredEchoData 	echo_data = new BanredEchoData();
		String						tran_local_time;
		String						tran_local_date;
		String						date_capture;

		tran_local_time = msg.getField (12);
		if ( tran_local_time == null )
			tran_local_time = "000000";
		
		if ((tran_local_date = msg.getField (13)) == null)
			tran_local_date = "0000";
		
		if ((date_capture = msg.getField (17)) == null)
			date_capture = "0000";
		
		echo_data.putField (BanredEchoData.Field.RETRIEVAL_REF_NR, msg.getField (37));
		echo_data.putField (BanredEchoData.Field.TRAN_TIME, tran_local_time);
		echo_data.putField (BanredEchoData.Field.TRAN_DATE, tran_local_date);
		echo_data.putField (BanredEchoData.Field.DATE_CAPTURE, date_capture);
		echo_data.putField (BanredEchoData.Field.PROCESSING_CODE, msg.getField (3));
		msg_to_tranmgr.putField (59, Transform.getString((byte[]) echo_data.toMsg()));
	}

	/**
		construct a POS echo data for transmitting to TranMgr for MsgType0100
	*/
	protected void constructPOSEchoDataToTranmgr0100 (Iso8583 msg_from_remote, Iso8583Post msg_to_tranmgr) throws Exception
	{
		BanredPosEchoData pos_echo_data = new BanredPosEchoData();
		Header    hdr = new Header();

		hdr = ((Iso8583Banred) msg_from_remote).getHeader();		

		pos_echo_data.putField ("Header", hdr.getHeaderExcludingISOLiteral());
		pos_echo_data.putField ("Transaction Type", msg_from_remote.getProcessingCode().getTranType());
		pos_echo_data.putField ("Capture Date", msg_from_remote.getField (17));
		pos_echo_data.putField ("Retrieval Reference Number", msg_from_remote.getField (37));
		pos_echo_data.putField ("Card Acceptor Terminal ID", msg_from_remote.getField (41));
		pos_echo_data.putField ("Retailer Data", msg_from_remote.getField (48));
		pos_echo_data.putField ("Additional Amounts", msg_from_remote.getField (54));
		pos_echo_data.putField ("Terminal Data", msg_from_remote.getField (60));
		pos_echo_data.putField ("Card Issuer Data", msg_from_remote.getField (61));
		pos_echo_data.putField ("Authorization Indicators", msg_from_remote.getField (121));
		pos_echo_data.putField ("Settlement Data", msg_from_remote.getField (125));
		
		if (msg_from_remote.isFieldSet (22))
			pos_echo_data.putField ("POS Entry Mode", msg_from_remote.getField (22));
		
		if ( msg_from_remote.isFieldSet(25))
			pos_echo_data.putField("Bit Flags","1");
		else
			pos_echo_data.putField("Bit Flags","0");

		msg_to_tranmgr.putField (59, Transform.getString((byte[]) pos_echo_data.toMsg()));
	}

	/**
		construct a POS echo data for transmitting to TranMgr for MsgType0120
	*/
	protected void constructPOSEchoDataToTranmgr0120 (Iso8583 msg_from_remote, Iso8583Post msg_to_tranmgr) throws Exception
	{
		BanredPosEchoData pos_echo_data = new BanredPosEchoData();
		Header    hdr = new Header();

		hdr = ((Iso8583Banred) msg_from_remote).getHeader();		

		pos_echo_data.putField ("Header", hdr.getHeaderExcludingISOLiteral());
		pos_echo_data.putField ("Transaction Type", msg_from_remote.getProcessingCode().getTranType());
		pos_echo_data.putField ("Retrieval Reference Number", msg_from_remote.getField (37));
		
		if ( msg_from_remote.isFieldSet(41) )
			pos_echo_data.putField("Card Acceptor Terminal ID", msg_from_remote.getField (41));
		pos_echo_data.putField ("Card Issuer Data", msg_from_remote.getField (61));
		pos_echo_data.putField ("Pre-Auth and Chargeback Data", msg_from_remote.getField (126));
		
		if (msg_from_remote.isFieldSet (22))
			pos_echo_data.putField ("POS Entry Mode", msg_from_remote.getField (22));
		
		if ( msg_from_remote.isFieldSet(25))
			pos_echo_data.putField("Bit Flags","1");
		else
			pos_echo_data.putField("Bit Flags","0");

		msg_to_tranmgr.putField (59, Transform.getString((byte[]) pos_echo_data.toMsg()));
	}

	/**
		construct a POS echo data for transmitting to TranMgr for MsgType0200
	*/
	protected void constructPOSEchoDataToTranmgr0200 (Iso8583 msg_from_remote, Iso8583Post msg_to_tranmgr) throws Exception
	{
		BanredPosEchoData pos_echo_data = new BanredPosEchoData();
		Header    hdr = new Header();

		hdr = ((Iso8583Banred) msg_from_remote).getHeader();		

		pos_echo_data.putField ("Header", hdr.getHeaderExcludingISOLiteral());
		pos_echo_data.putField ("Transaction Type", msg_from_remote.getProcessingCode().getTranType());
		pos_echo_data.putField ("Amount Transaction", msg_from_remote.getField (4));
		pos_echo_data.putField ("Capture Date", msg_from_remote.getField (17));
		pos_echo_data.putField ("Retrieval Reference Number", msg_from_remote.getField (37));
		pos_echo_data.putField ("Card Acceptor Terminal ID", msg_from_remote.getField (41));
		pos_echo_data.putField ("Retailer Data", msg_from_remote.getField (48));
		pos_echo_data.putField ("Additional Amounts", msg_from_remote.getField (54));
		pos_echo_data.putField ("Terminal Data", msg_from_remote.getField (60));
		pos_echo_data.putField ("Card Issuer Data", msg_from_remote.getField (61));
		
		if (msg_from_remote.isFieldSet (90))
			pos_echo_data.putField ("Original Data Elements", msg_from_remote.getField (90).substring(0,4)+msg_from_remote.getField (90).substring(16,32));
		
		if (msg_from_remote.isFieldSet (95))
			pos_echo_data.putField ("Replacement Amounts", msg_from_remote.getField (95).substring(0,12));
		
		pos_echo_data.putField ("Authorization Indicators", msg_from_remote.getField (121));
		pos_echo_data.putField ("Batch And Shift Data", msg_from_remote.getField (124));
		pos_echo_data.putField ("Settlement Data", msg_from_remote.getField (125));
		pos_echo_data.putField ("Pre-Auth and Chargeback Data", msg_from_remote.getField (126));
		
		if (msg_from_remote.isFieldSet (22))
			pos_echo_data.putField ("POS Entry Mode", msg_from_remote.getField (22));
		
		if ( msg_from_remote.isFieldSet(25))
			pos_echo_data.putField("Bit Flags","1");
		else
			pos_echo_data.putField("Bit Flags","0");

		msg_to_tranmgr.putField (59, Transform.getString((byte[]) pos_echo_data.toMsg()));
	}

	/**
		construct a POS echo data for transmitting to TranMgr for MsgType0220
	*/
	protected void constructPOSEchoDataToTranmgr0220 (Iso8583 msg_from_remote, Iso8583Post msg_to_tranmgr) throws Exception
	{
		BanredPosEchoData pos_echo_data = new BanredPosEchoData();
		Header    hdr = new Header();

		hdr = ((Iso8583Banred) msg_from_remote).getHeader();		

		pos_echo_data.putField ("Header", hdr.getHeaderExcludingISOLiteral());
		pos_echo_data.putField ("Transaction Type", msg_from_remote.getProcessingCode().getTranType());
		pos_echo_data.putField ("Amount Transaction", msg_from_remote.getField (4));
		pos_echo_data.putField ("Retrieval Reference Number", msg_from_remote.getField (37));
		pos_echo_data.putField ("Card Acceptor Terminal ID", msg_from_remote.getField (41));
		pos_echo_data.putField ("Card Issuer Data", msg_from_remote.getField (61));
		pos_echo_data.putField ("Pre-Auth and Chargeback Data", msg_from_remote.getField (126));
		
		if (msg_from_remote.isFieldSet (22))
			pos_echo_data.putField ("POS Entry Mode", msg_from_remote.getField (22));
		
		if ( msg_from_remote.isFieldSet(25))
			pos_echo_data.putField("Bit Flags","1");
		else
			pos_echo_data.putField("Bit Flags","0");

		msg_to_tranmgr.putField (59, Transform.getString((byte[]) pos_echo_data.toMsg()));
	}

	/**
		construct a POS echo data for transmitting to TranMgr for MsgType0420
	*/
	protected void constructPOSEchoDataToTranmgr0420 (Iso8583 msg_from_remote, Iso8583Post msg_to_tranmgr) throws Exception
	{
		BanredPosEchoData pos_echo_data = new BanredPosEchoData();
		Header    hdr = new Header();

		hdr = ((Iso8583Banred) msg_from_remote).getHeader();		

		pos_echo_data.putField ("Header", hdr.getHeaderExcludingISOLiteral());
		pos_echo_data.putField ("Transaction Type", msg_from_remote.getProcessingCode().getTranType());
		pos_echo_data.putField ("Amount Transaction", msg_from_remote.getField (4));
		pos_echo_data.putField ("Retrieval Reference Number", msg_from_remote.getField (37));
		pos_echo_data.putField ("Card Acceptor Terminal ID", msg_from_remote.getField (41));
		pos_echo_data.putField ("Card Issuer Data", msg_from_remote.getField (61));
		
		if (msg_from_remote.isFieldSet (90))
			pos_echo_data.putField ("Original Data Elements", msg_from_remote.getField (90).substring(0,4)+msg_from_remote.getField (90).substring(16,32));
		
		pos_echo_data.putField ("Authorization Indicators", msg_from_remote.getField (121));
		pos_echo_data.putField ("Pre-Auth and Chargeback Data", msg_from_remote.getField (126));
		
		if (msg_from_remote.isFieldSet (22))
			pos_echo_data.putField ("POS Entry Mode", msg_from_remote.getField (22));
		
		if ( msg_from_remote.isFieldSet(25))
			pos_echo_data.putField("Bit Flags","1");
		else
			pos_echo_data.putField("Bit Flags","0");

		msg_to_tranmgr.putField (59, Transform.getString((byte[]) pos_echo_data.toMsg()));
	}

	/**
		construct a ATM echo data for transmitting to TranMgr for MsgType0200
	*/
	protected void constructATMEchoDataToTranmgr0200 (Iso8583 msg_from_remote, Iso8583Post msg_to_tranmgr) throws Exception
	{
		BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
		Header    hdr = new Header();

		hdr = ((Iso8583Banred) msg_from_remote).getHeader();		

		atm_echo_data.putField ("Header", hdr.getHeaderExcludingISOLiteral());			
		atm_echo_data.putField ("Capture Date", msg_from_remote.getField (17));
		atm_echo_data.putField ("Retrieval Reference Number", msg_from_remote.getField (37));
		
		if ( msg_from_remote.isFieldSet(41) )
			atm_echo_data.putField("Card Acceptor Terminal ID", msg_from_remote.getField (41));
		atm_echo_data.putField ("Additional Amounts", msg_from_remote.getField (54));
		atm_echo_data.putField ("Terminal Data", msg_from_remote.getField (60));
		atm_echo_data.putField ("Card Issuer And Authorizer Data", msg_from_remote.getField (61));
		
		if ( msg_from_remote.isFieldSet(124) )
			atm_echo_data.putField("Depository Type", msg_from_remote.getField (124));
		
		if ( msg_from_remote.isFieldSet(125) )
			atm_echo_data.putField("Account Indicator", msg_from_remote.getField (125));
		
		if ( msg_from_remote.isFieldSet(4) )
			atm_echo_data.putField ("Amount Transaction Req", msg_from_remote.getField (4));

		msg_to_tranmgr.putField (59, Transform.getString((byte[]) atm_echo_data.toMsg()));
	}

	/**
		construct a ATM echo data for transmitting to TranMgr for MsgType0220
	*/
	protected void constructATMEchoDataToTranmgr0220 (Iso8583 msg_from_remote, Iso8583Post msg_to_tranmgr) throws Exception
	{
		BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
		Header    hdr = new Header();

		hdr = ((Iso8583Banred) msg_from_remote).getHeader();		

		atm_echo_data.putField ("Header", hdr.getHeaderExcludingISOLiteral());			
		atm_echo_data.putField ("Retrieval Reference Number", msg_from_remote.getField (37));
		
		if ( msg_from_remote.isFieldSet(41) )
			atm_echo_data.putField("Card Acceptor Terminal ID", msg_from_remote.getField (41));
			
		msg_to_tranmgr.putField (59, Transform.getString((byte[]) atm_echo_data.toMsg()));
	}

	/**
		construct a ATM echo data for transmitting to TranMgr for MsgType0420
	*/
	protected void constructATMEchoDataToTranmgr0420 (Iso8583 msg_from_remote, Iso8583Post msg_to_tranmgr) throws Exception
	{
		BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
		Header    hdr = new Header();

		hdr = ((Iso8583Banred) msg_from_remote).getHeader();		

		atm_echo_data.putField ("Header", hdr.getHeaderExcludingISOLiteral());			
		atm_echo_data.putField ("Retrieval Reference Number", msg_from_remote.getField (37));
		
		if ( msg_from_remote.isFieldSet(41) )
			atm_echo_data.putField("Card Acceptor Terminal ID", msg_from_remote.getField (41));
			
		if (msg_from_remote.isFieldSet (90))
			atm_echo_data.putField ("Original Data Elements", msg_from_remote.getField (90));
			
		if (msg_from_remote.isFieldSet (95))
			atm_echo_data.putField ("Replacement Amounts", msg_from_remote.getField (95).substring(0,12));

		msg_to_tranmgr.putField (59, Transform.getString((byte[]) atm_echo_data.toMsg()));
	}

	/**	 
		construct DE090 for the message to TranMgr.
	*/	
	public void constructOriginalDataElementsToTranmgr (Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception
	{
		// nothing to do without DE090
		if (!msg.isFieldSet(90) )
			return;

		BanredOriginalDataElements orig_data = ((Iso8583Banred) msg).getBanredOriginalDataElements();
		int                        tran_type;
		String                     date_time = null;
 		String                     tran_local_time = msg.getField(12);
		String                     tran_local_date = msg.getField(13);
 	
 		tran_type = Integer.parseInt(orig_data.getField("Tran Type"),16);

		if (!orig_data.isFieldSet("Tran Date") || !orig_data.isFieldSet("Tran Time"))
		{
 			date_time = tran_local_date + tran_local_time;
 		}
 		else
 		{	 
 			date_time = orig_data.getField("Tran Date") +
 				    orig_data.getField("Tran Time").substring(0, 6);
		}

 		msg_to_tranmgr.putOriginalDataElements (new OriginalDataElements(tran_type,
						        Pack.resize("", 6, '0', true),
		 							date_time,
									Pack.resize("", 11, '0', true),
									Pack.resize("", 11, '0', true)));
	}
		
	/**	 
		construct DE095 for the message to TranMgr.
	*/	
	public void constructReplacementAmountsToTranmgr (Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception
	{
		// nothing to do without DE095
		if (!msg.isFieldSet (95))
			return;

		BanredReplacementAmounts replacement_amounts = ((Iso8583Banred)msg).getBanredReplacementAmounts();

		msg_to_tranmgr.putReplacementAmounts (
			new ReplacementAmounts 
				(replacement_amounts.getField(BanredReplacementAmounts.Field.ACTUAL_TRAN_AMOUNT),
				Pack.resize("", 12, '0', true),
				"C",
				Pack.resize("", 8, '0', true),
				"C",
				Pack.resize("", 8, '0', true)));				
	}		

	/**	 
		construct DE102	 
	*/			
	public void constructAccountId1ToTranmgr (Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception
	{			
		if (msg.isFieldSet (102))
			msg_to_tranmgr.putField (102, msg.getField(102).trim());
	}			

	/**	 
		construct DE103	 
	*/			
	public void constructAccountId2ToTranmgr (Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception
	{			
		if (msg.isFieldSet (103))
			msg_to_tranmgr.putField (103, msg.getField(103).trim());
	}			

	/**
		-   construct the POS data code of a POS transaction to TranMgr. 
	*/ 		
	public void constructPosDataCodeForPosToTranmgr (
							Iso8583 msg,  
							Iso8583Post msg_to_tranmgr) throws Exception  
	{
		if (msg.getMsgType () == 0x0420 || msg_to_tranmgr.getMsgType () == 0x0421)
			// From DE 22
			if (!msg.isFieldSet(22))
				return;
		
		String pan_entry_mode 				= msg_to_tranmgr.getPosEntryMode ().getPanEntryMode();
		String pin_entry_capability		= msg_to_tranmgr.getPosEntryMode ().getPinEntryCapability();
		String card_data_input_capability 	= null;
		String card_data_input_mode;
		if (msg.isFieldSet (63))
		{			
			String   	token_field = msg.getField  (63);
			TokenData	token_data  = new TokenData();
			token_data.fromMsg 		  (Transform.getData (token_field, Transform.Encoding.ASCII), 0);
			String 	b4_token_string = token_data.getTokenData ("B4");

			if (b4_token_string != null)
			{
				EmvStatusData status_data  = new EmvStatusData();
				try
				{
					status_data.fromMsg 		     (b4_token_string);
					String term_entry_cap = status_data.getField("Term-Entry-Cap");
					
					if ("2".equals(term_entry_cap))
						card_data_input_capability = "2";
					else if ("5".equals(term_entry_cap))
						card_data_input_capability = "5";
				}
				catch (XStreamBase ex)
				{
					recordEvent(ex);
				}
 			}
		}		

		// map the PAN entry mode to the card data input mode
		if (pan_entry_mode.equals("02") || pan_entry_mode.equals("90"))
		{
			// magnetic stripe entry
			card_data_input_mode = "2"; 
		
			// keep the capability taken from token B4, if any
			if (card_data_input_capability == null)
				card_data_input_capability = "2";  // default to magstripe card-reader
		}
		else if (pan_entry_mode.equals("05") || pan_entry_mode.equals("95"))
		{
			// keep the capability taken from token B4, if any
			if (card_data_input_capability == null)
				card_data_input_capability = "5"; // default to chip card-reader
			
			card_data_input_mode = "5";
		}
		else
		{
			// any other entry mode
			if (card_data_input_capability == null)
				card_data_input_capability = "2"; 

			card_data_input_mode = "2";
		}
                                                         
		String cardholder_auth_method = "0"; 			// default to no PIN
		if (pin_entry_capability.equals ("1"))
			cardholder_auth_method = "1"; 		// PIN
 		
		// create a pos data code with the correct positions filled
		msg_to_tranmgr.putPosDataCode 
			(new PosDataCode 
				( 
				card_data_input_capability,  	// card data input capability
				"1",				// card holder authentication capability
				"0",				// card capture capabilities
				"1",				// operating environment
				"0",				// card holder present
				"1",				// card present
				card_data_input_mode, 			// card data input mode
				cardholder_auth_method,			// cardholder auth method
				"4", 				// cardholder auth entity
				"1",				// card data output capability
				"4", 				// terminal output capability
				"C",				// PIN capture capability
				"1",				// Terminal operator
 				constructPosTerminalType(msg) 	// Terminal type
				)
			);
	}

	/**
		-   construct the POS data code of an ATM transaction to TranMgr. 
	*/ 		
	public void constructPosDataCodeForAtmToTranmgr (
							Iso8583 msg,
							Iso8583Post msg_to_tranmgr) throws Exception  
	{
		if (msg_to_tranmgr.getMsgType () == 0x0420 || msg_to_tranmgr.getMsgType () == 0x0421)
			// From DE 22
			if (!msg_to_tranmgr.isFieldSet(22))
				return;
				                                             
		String pan_entry_mode 				= msg_to_tranmgr.getPosEntryMode ().getPanEntryMode();
		String pin_entry_capability		= msg_to_tranmgr.getPosEntryMode ().getPinEntryCapability();
		String card_data_input_capability 	= null;
		String cardholder_auth_entity;
		String card_data_input_mode;
		if (msg.isFieldSet (126))
		{			
			String   	token_field = msg.getField   (126);
			TokenData	token_data  = new TokenData();
			token_data.unPack 		 (token_field);
			String 	b4_token_string = token_data.getTokenData ("B4");

			if (b4_token_string != null)
			{
				EmvStatusData status_data  = new EmvStatusData();
				try
				{
					status_data.fromMsg 		     (b4_token_string);
					String term_entry_cap = status_data.getField("Term-Entry-Cap");
					
					if ("2".equals(term_entry_cap))
						card_data_input_capability = "2";
					else if ("5".equals(term_entry_cap))
						card_data_input_capability = "5";
				}
				catch (XStreamBase ex)
				{
					recordEvent(ex);
				}
 			}
		}		

		// map the PAN entry mode to the card data input mode
		if (pan_entry_mode.equals("02") || pan_entry_mode.equals("90"))
		{
			card_data_input_mode 		  	= "2"; /* mag-stripe */
			cardholder_auth_entity   	= "0"; /* mag-stripe */
		
			// keep the capability taken from token B4, if any
			if (card_data_input_capability == null)
				card_data_input_capability = "2";  // default to magstripe card-reader
		}
		else if (pan_entry_mode.equals("05") || pan_entry_mode.equals("95"))
		{
			card_data_input_mode 		  	= "5"; /* chip card */
			cardholder_auth_entity   	= "1"; /* chip card */

			// keep the capability taken from token B4, if any
			if (card_data_input_capability == null)
				card_data_input_capability = "5"; // default to chip card-reader
		}
		else
		{
			card_data_input_mode 		  	= "2"; /* any other entry mode */
			cardholder_auth_entity   	= "0"; /* any other entry mode */

			if (card_data_input_capability == null)
				card_data_input_capability = "2"; 
		}
                                                         
		String cardholder_auth_method = "0"; 			// default to no PIN
		if (pin_entry_capability.equals ("1"))
			cardholder_auth_method = "1"; 		// PIN
		
			
		// create a pos data code with the correct positions filled
		msg_to_tranmgr.putPosDataCode 
			(new PosDataCode 
				( 
				card_data_input_capability,  	// card data input capability
				"1",				// card holder authentication capability
				"1",				// card capture capabilities
				"2",				// operating environment
				"0",				// card holder present
				"1",				// card present
				card_data_input_mode, 			// card data input mode
				cardholder_auth_method,			// cardholder auth method
				cardholder_auth_entity, 				// cardholder auth entity 
				"1",				// card data output capability
				"4", 				// terminal output capability
				"C",				// PIN capture capability
				"0",				// Terminal operator
				"02" 					// Terminal type
				)
			);
	}

	/**
		construct source switch key and put it to the message to TranMgr 
	*/

	public void constructSourceSwitchKey(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception
	{
		int				msg_type_int = msg.getMsgType();
		String				msg_type     = Iso8583.MsgType.toString(msg_type_int);
		// repeats share the key of the original message type
		if (Iso8583.MsgType.isRepeat(msg_type_int))
			msg_type = msg_type.substring(0,3) + "0";
		msg_to_tranmgr.putPrivField(2,createSourceSwitchKey(msg,msg_type));

	}

	/**
		construct source switch key from given parameters 
	*/
	public String createSourceSwitchKey(Iso8583 msg, String msg_type) throws Exception	
	{
		String switch_key = msg.getField(13) + ":" + 
		                    msg.getField(12) + ":" + 
						    msg_type + ":" +  msg.getField(37);                              
		return(switch_key);	
	}

	/**
		put the switch key saved in the sink save data to the message to TranMgr 
	*/
	public void constructSwitchKeyFromSinkHashTableToTranmgr(Iso8583Post msg_to_tranmgr, BanredSinkSaveData sink_save_data) throws Exception
	{		
		msg_to_tranmgr.putPrivField(2, sink_save_data.getSwitchKey());
	}

  private static Hashtable valid_post_cavv_rslt_codes;

  /**
   * Passes the CVV2 from the C0 token of field 63 to Transaction Manager.
   */
  public void constructCVV2ToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
    if (msg.isFieldSet(63)) {
      String token_field = msg.getField(63);
      if (token_field != null) {
        Pos51Token pos51_token = new Pos51Token();
        String cvv2 = null;
        TokenData token_data = new TokenData();
        token_data.fromMsg(Transform.getData(token_field, Transform.Encoding.ASCII), 0);
        if (token_data.getTokenData("C0") != null) {
          pos51_token.fromMsg(token_data.getTokenData("C0"));
          cvv2 = pos51_token.getField("CVD Field");
          cvv2 = Pack.strip(cvv2, ' ', true, 3);
          if (cvv2.length() > 3) {
            cvv2 = cvv2.substring(0, 3);
          }
          if (cvv2 != null && !cvv2.equals("   ")) {
            msg_to_tranmgr.putPrivField(10, cvv2);
          }
        }
      }
    }

  }

  /**
   * Translate Banred assigned value to Belvidor assigned value for Terminal
   * Type
   *
   * @param msg The message from remote.
   * @return Translated value for PRIVATE FIELD TERMINAL TYPE
   */
  public String constructPosTerminalType(Iso8583 msg) throws Exception {
    String term_type = null;
    if (msg.isFieldSet(63)) {

      String token_field = msg.getField(63);

      if (token_field != null) {
        Pos51Token pos51_token = new Pos51Token();
        String eci = null;
        TokenData token_data = new TokenData();
        token_data.fromMsg(Transform.getData(token_field, Transform.Encoding.ASCII), 0);
        if (token_data.getTokenData("C0") != null) {
          pos51_token.fromMsg(token_data.getTokenData("C0"));
          eci = pos51_token.getField("Ecom Flag");
          if (eci.equals(Iso8583Banred.VisaEci._8_NONSECURE)) {
            term_type = "90";
          } else if (eci.equals(Iso8583Banred.VisaEci._6_NONAUTH_WITH_SET)) {
            term_type = "91";
          } else if (eci.equals(Iso8583Banred.VisaEci._5_SECURE_WITH_SET)) {
            term_type = "92";
          } else if (eci.equals(Iso8583Banred.VisaEci._7_NONAUTH_WITHOUT_SET)) {
            term_type = "95";
          }
        }
      }
    }
    if (term_type == null) {
      term_type = "01";
    }
    return term_type;
  }

  /**
   * Passes the 3-D Secure data from the C6 token of field 63 to Transaction
   * Manager.
   */
  public void construct3DSecureDataToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {

    String secure3D_data = null;
    if (msg.isFieldSet(63)) {

      String token_field = msg.getField(63);

      if (token_field != null) {
        TokenData token_data = new TokenData();
        token_data.fromMsg(Transform.getData(token_field, Transform.Encoding.ASCII), 0);
        secure3D_data = token_data.getTokenData("C6");
        if (secure3D_data != null) {
          //secure3D_data in the message is Hex string but TM accepts it as Binary.
          secure3D_data = Transform.represent(secure3D_data, Transform.Representation.HEX, Transform.Representation.BINARY);
          msg_to_tranmgr.putPrivField(29, secure3D_data);
        }
      }
    }
  }

  /**
   * Builds the ICC request data for Transaction Manager from the B2, B3 and BJ
   * tokens.
   */
  public void constructIccDataToTranmgrSource(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
    String token_field = (isAtmMsgFromInterchange(((Iso8583Banred) msg).getHeader()) ? msg.getField(126) : msg.getField(63));
    if (token_field != null) {
      IccRequest icc_req = new IccRequest();
      boolean data_present = false;
      TokenData token_data = new TokenData();
      token_data.fromMsg(Transform.getData(token_field, Transform.Encoding.ASCII), 0);
      if (token_data.getTokenData("B2") != null) {
        data_present = true;
        EmvRequestData emv_req = new EmvRequestData();
        emv_req.fromMsg(token_data.getTokenData("B2"));
        icc_req.setAmountAuthorized(emv_req.getField(5));
        icc_req.setAmountOther(emv_req.getField(6));
        icc_req.setApplicationInterchangeProfile(emv_req.getField(7));
        icc_req.setApplicationTransactionCounter(emv_req.getField(8));
        icc_req.setCryptogram(emv_req.getField(4));
        icc_req.setCryptogramInformationData(emv_req.getField(2));
        icc_req.setIssuerApplicationData(emv_req.getField(16));
        icc_req.setTerminalCountryCode(emv_req.getField(9));
        icc_req.setTerminalVerificationResult(emv_req.getField(3));
        icc_req.setTransactionCurrencyCode(emv_req.getField(10));
        icc_req.setTransactionDate(emv_req.getField(11));
        icc_req.setTransactionType(emv_req.getField(12));
        icc_req.setUnpredictableNumber(emv_req.getField(13));

      }
      if (token_data.getTokenData("B3") != null) {
        data_present = true;
        EmvDiscretionaryData emv_disc = new EmvDiscretionaryData();
        emv_disc.fromMsg(token_data.getTokenData("B3"));
        icc_req.setApplicationIdentifier(emv_disc.getField(8));
        icc_req.setCvmResults(emv_disc.getField(7));
        icc_req.setInterfaceDeviceSerialNumber(emv_disc.getField(1));
        icc_req.setTerminalApplicationVersionNumber(emv_disc.getField(6));
        icc_req.setTerminalType(emv_disc.getField(5));
        if (emv_disc.isFieldSet(2)) {
          icc_req.setTerminalCapabilities(emv_disc.getField(2).substring(0, 6));
        }
      }
      if (token_data.getTokenData("BJ") != null) {
        data_present = true;
        EmvIssuerScriptResultsData emv_iss_scr_rslts = new EmvIssuerScriptResultsData();
        emv_iss_scr_rslts.fromMsg(token_data.getTokenData("BJ"));
        String iss_scr_rslts = constructIssuerScriptResultsToTranmgrSource(emv_iss_scr_rslts);
        icc_req.setIssuerScriptResults(iss_scr_rslts);
      }
      if (data_present) {
        StructuredIccData struct_data = new StructuredIccData();
        IccData icc_data = new IccData();
        icc_data.setIccRequest(icc_req);
        struct_data.putIccData(icc_data);
        msg_to_tranmgr.putStructuredIccData(struct_data);
      }
    }
  }

  /**
   * Builds the ICC response data for Transaction Manager from the B5 and B6
   * tokens.
   */
  public void constructIccDataToTranmgrSink(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {

    String token_field = isAtmMsgFromInterchange(((Iso8583Banred) msg).getHeader()) ? msg.getField(126) : msg.getField(63);
    if (token_field != null) {
      IccResponse icc_rsp = new IccResponse();
      boolean data_present = false;
      TokenData token_data = new TokenData();
      token_data.fromMsg(token_field);
      if (token_data.getTokenData("B5") != null) {
        data_present = true;
        EmvResponseData emv_rsp = new EmvResponseData();
        emv_rsp.fromMsg(Transform.getData(token_data.getTokenData("B5"), Transform.Encoding.ASCII), 0);
        icc_rsp.setIssuerAuthenticationData(emv_rsp.getField("Iss-Auth-Data"));
      }
      if (token_data.getTokenData("B6") != null) {
        data_present = true;
        EmvScriptData emv_script = new EmvScriptData();
        emv_script.fromMsg(token_data.getTokenData("B6"));
        IssuerScriptTemplateData issuer_scripts = new IssuerScriptTemplateData(emv_script.getField("Iss-Script-Data"), true);
        icc_rsp.setIssuerScriptTemplate1(issuer_scripts.getIssuerScriptTemplate1());
        icc_rsp.setIssuerScriptTemplate2(issuer_scripts.getIssuerScriptTemplate2());
      }
      if (data_present) {
        StructuredIccData struct_data = new StructuredIccData();
        IccData icc_data = new IccData();
        icc_data.setIccResponse(icc_rsp);
        struct_data.putIccData(icc_data);
        msg_to_tranmgr.putStructuredIccData(struct_data);
      }
    }

  }

  /**
   * Concatenates the Banred issuer script results into one string, each result
   * as processing result, sequence and script id.
   */
  protected String constructIssuerScriptResultsToTranmgrSource(EmvIssuerScriptResultsData emv_iss_scr_rslts) throws Exception {

    Vector results_vector = emv_iss_scr_rslts.getIssuerScriptResults();
    int num_elts = results_vector.size();
    String iss_scr_rslts = "";

    for (int counter = 0; counter < num_elts; counter++) {
      IssuerScriptResult result = (IssuerScriptResult) results_vector.elementAt(counter);
      String iss_scr_proc_rslt = result.getField("Iss-Script-Proc-Rslt");
      String iss_scr_seq = result.getField("Iss-Script-Seq");
      String iss_scr_id = result.getField("Iss-Script-Id");

      //A processing result of "9" from Banred is passed on as "0".
      if ("9".equals(iss_scr_proc_rslt)) {
        iss_scr_proc_rslt = "0";
      }

      iss_scr_rslts = iss_scr_rslts.concat(iss_scr_proc_rslt + iss_scr_seq + iss_scr_id);
    }

    return iss_scr_rslts;
  }

  /**
   * Passes the clerk from the POS authorization indicators (field 121) as POS
   * data.
   */
  public void constructPosDataToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {

    if (msg.isFieldSet(121)) {
      BanredPosAuthIndicators auth_ind = ((Iso8583Banred) msg).getBanredPosAuthIndicators();
      if (auth_ind.isFieldSet("Clerk")) {
        msg_to_tranmgr.putPosData(new PosData(Pack.resize("", 8, ' ', true), Pack.resize("", 6, ' ', true), auth_ind
                                .getField("Clerk") + Pack.resize("", 2, ' ', true)));
      }
    }
  }

  /**
   * Construct Private Field ORIGINAL KEY for TranMgr.
   *
   * <PRE>
   * The key is date:time:original message type:retrieval reference number.
   * Date and time come from the original data elements (field 90) when set,
   * otherwise from fields 13 and 12.
   * </PRE>
   */
  public void constructOriginalKeyToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
    if (!msg.isFieldSet(90)) {
      return;
    }

    int msg_tran_type = msg.getMsgType();
    BanredOriginalDataElements orig_data = ((Iso8583Banred) msg).getBanredOriginalDataElements();
    String ret_ref_nr = msg.getField(37);
    String orig_tran_type = orig_data.getField("Tran Type");
    String tran_local_time = msg.getField(12);
    String tran_local_date = msg.getField(13);

    if (msg_tran_type == 1056 || msg_tran_type == 1057) {

      orig_tran_type = Iso8583.MsgType.toString(544);

      String orig_switch_key = null;

      if (orig_data.isFieldSet("Tran Date") && orig_data.isFieldSet("Tran Time")) {
        orig_switch_key = orig_data.getField("Tran Date") + ":" + orig_data.getField("Tran Time").substring(0, 6) + ":" + orig_tran_type + ":"
                        + ret_ref_nr;
      } else {
        orig_switch_key = tran_local_date + ":" + tran_local_time + ":" + orig_tran_type + ":" + ret_ref_nr;
      }

      try {
        if (!b1_switchkey_server.containsKey(orig_switch_key)) {
          if (!getOriginalTranFromDatabase(orig_switch_key)) {
            orig_tran_type = constructBaseMsgType(orig_data.getField("Tran Type"));
          }
        }
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }

    if (orig_data.isFieldSet("Tran Date") && orig_data.isFieldSet("Tran Time")) {
      msg_to_tranmgr.putPrivField(11, orig_data.getField("Tran Date") + ":" + orig_data.getField("Tran Time").substring(0, 6) + ":" + orig_tran_type
                      + ":" + ret_ref_nr);
    } else {
      msg_to_tranmgr.putPrivField(11, tran_local_date + ":" + tran_local_time + ":" + orig_tran_type + ":" + ret_ref_nr);
    }
    return;
  }

  protected void constructReversalAdviceOriginalKeyToTranmgr(Iso8583 msg_from_remote, Iso8583Post msg_to_tm) throws Exception {

    if (msg_from_remote.isFieldSet(90) == true) {
      constructOriginalKeyToTranmgr(msg_from_remote, msg_to_tm);
      return;
    }

    String tran_date = msg_from_remote.getField(13);
    String tran_time = msg_from_remote.getField(12);
    String ret_ref_nr = msg_from_remote.getField(37);

    String orig_tran_type = Iso8583.MsgType.toString(544);
    String orig_switch_key = tran_date + ":" + tran_time + ":" + orig_tran_type + ":" + ret_ref_nr;

    try {
      if (!b1_switchkey_server.containsKey(orig_switch_key)) {
        if (!getOriginalTranFromDatabase(orig_switch_key)) {
          orig_tran_type = Iso8583.MsgType.toString(512);
          orig_switch_key = tran_date + ":" + tran_time + ":" + orig_tran_type + ":" + ret_ref_nr;
        }
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }

    msg_to_tm.putPrivField(11, orig_switch_key);
    return;
  }


  /**
   * 
   * Method to map Transaction Manager Response code to Response Code required
   * by remote system
   */
  public String getRspCodeToRemote(String tmRsp) {
    String rc = tmRsp;
    try {
      rc = tmRspMap.get(tmRsp);
      rc = rc == null ? tmRsp : rc;
    } catch (Exception ex) {
      ex.printStackTrace();
      rc = tmRsp;
    }
    return rc;
  }

  /**
   * Uses the original key in private field 2 of the PIN Management message from
   * Transaction Manager as the original key of the message to Transaction
   * Manager.
   *
   * @param msg_from_tranmgr The PIN Management Request or Reply message from
   * Transaction Manager.
   * @param msg_to_tranmgr The PIN Management Reply message to Transaction
   * Manager.
   */
  public void constructPinManagementTimeOutOriginalKeyToTranmgr(Iso8583Post msg_from_tranmgr, Iso8583Post msg_to_tranmgr) throws Exception {

    msg_to_tranmgr.putPrivField(11, msg_from_tranmgr.getPrivField(2));

    return;
  }

  /**
   * Passes the ID of the POS additional data (field 48) as terminal owner.
   */
  public void constructTerminalOwnerToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
    if (!msg.isFieldSet(48)) {
      return;
    }

    BanredPosAdditionalData add_data = ((Iso8583Banred) msg).getBanredPosAdditionalData();

    if (add_data != null) {
      msg_to_tranmgr.putPrivField(12, add_data.getField("ID"));
    }
  }

  /**
   * For ATM messages the state, county and country come from field 48,
   * otherwise the state comes from the card acceptor name and location in
   * field 43. The postal code comes from field 62.
   */
  public void constructPosGeographicDataToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
    String term_state = null;
    String term_county = null;
    String term_country = null;
    String term_postal_code = null;
    Iso8583Banred msg_banred = (Iso8583Banred) msg;

    if (isAtmMsgFromInterchange(msg_banred.getHeader()) && msg.isFieldSet(48)) {
      BanredAtmAdditionalData additional_data = new BanredAtmAdditionalData();
      additional_data.fromMsg(msg.getField(48));
      term_state = additional_data.getField("State");
      term_county = additional_data.getField("County");
      term_country = additional_data.getField("Country");
    } else if (msg.isFieldSet(43)) {
      BanredCardAcceptorNameLocation acceptor_name = ((Iso8583Banred) msg).getBanredCardAcceptorNameLocation();
      if (Validator.isValidN(acceptor_name.getField("State").substring(0, 2))) {
        term_state = acceptor_name.getField("State").substring(0, 2);
      }
    }

    if (msg.isFieldSet(62)) {
      term_postal_code = (msg.getField(62)).substring(0, 9);
    }

    if (term_state != null || term_county != null || term_postal_code != null || term_country != null) {
      msg_to_tranmgr.putPosGeographicData(new PosGeographicData(term_state, term_county, term_postal_code, term_country));
    }
  }

  /**
   * Construct Structured Data for TranMgr.
   *
   * <PRE>
   *  Holds the retrieval reference number (field 37) with its leading and
   *  trailing spaces, the token field (126 for ATM, 63 otherwise), fields 61,
   *  120 and 4, and the original data elements (field 90) when set.
   *  </PRE>
   */
  public void constructStructuredDataToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {

    BanredData banred_data = new BanredData();
    RetrievalRefNr retrieval_ref_nr = new RetrievalRefNr();

    String retrieval_ref_nr_string = msg.getField(37);

    retrieval_ref_nr.setData(retrieval_ref_nr_string);

    int length = retrieval_ref_nr_string.length();
    int trimmed_length = retrieval_ref_nr_string.trim().length();

    //If trimmed length is less than the length there are leading and/or
    //trailing spaces
    if (trimmed_length < length) {
      int leading_nr_of_spaces = 0;
      int trailing_nr_of_spaces = 0;

      for (int i = 0; i < length && retrieval_ref_nr_string.substring(i, i + 1).equals(" "); i++) {
        leading_nr_of_spaces++;
      }

      trailing_nr_of_spaces = (length - trimmed_length) - leading_nr_of_spaces;

      //set these in the RetrievalRefNr object
      if (leading_nr_of_spaces > 0) {
        retrieval_ref_nr.setNumberOfLeadingSpaces(Integer.toString(leading_nr_of_spaces));
      }

      if (trailing_nr_of_spaces > 0) {
        retrieval_ref_nr.setNumberOfTrailingSpaces(Integer.toString(trailing_nr_of_spaces));
      }
    }

    banred_data.setRetrievalRefNr(retrieval_ref_nr);

    if (msg.isFieldSet(126) && isAtmMsgFromInterchange(((Iso8583Banred) msg).getHeader())) {
      banred_data.setTokenField126(msg.getField(126));
    } else if (msg.isFieldSet(63) && !isAtmMsgFromInterchange(((Iso8583Banred) msg).getHeader())) {
      banred_data.setTokenField126(msg.getField(63));
    }

    if (msg.isFieldSet(61)) {
      banred_data.setField_61(msg.getField(61));
    }

    if (msg.isFieldSet(120)) {
      banred_data.setField_120(msg.getField(120));
    }

    if (msg.isFieldSet(4)) {
      banred_data.setField_04(msg.getField(4));
    }

    AnsOutputStream xml_msg = new AnsOutputStream(12);
    XmlObjectFactory.toXml(xml_msg, banred_data);

    String banred_data_string = xml_msg.toString();
    StructuredData struct_data = new StructuredData();
    struct_data.put(DTD_NAME, banred_data_string);

    if (msg.isFieldSet(90)) {
      String original_data_elements = msg.getField(90);
      banred_data.setOriginalDataElements(original_data_elements);
      xml_msg = new AnsOutputStream(42);
      XmlObjectFactory.toXml(xml_msg, banred_data);
      banred_data_string = xml_msg.toString();
      struct_data = new StructuredData();
      struct_data.put(DTD_NAME, banred_data_string);
    }

    msg_to_tranmgr.putPrivField(22, struct_data.toMsgString());
  }

  protected void constructExtendedTransactionTypeToTranmgrSource(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
    ProcessingCode rm_pc = msg.getProcessingCode();
    String tran_type = rm_pc.getTranType();

    if (msg_to_tranmgr.getMsgType() == 1536 || msg_to_tranmgr.getMsgType() == 1537) {
      if (Iso8583Banred.TranType._97_PIN_UNBLOCK.equals(tran_type)) {
        msg_to_tranmgr.putPrivField(33, "3000");
      } else if (Iso8583Banred.TranType._33_SYNCRONIZATION.equals(tran_type)) {
        msg_to_tranmgr.putPrivField(33, "3302");
      }
    } else if (msg_to_tranmgr.getMsgType() == 1568 || msg_to_tranmgr.getMsgType() == 1569) {
      if (Iso8583Banred.TranType._97_PIN_UNBLOCK.equals(tran_type)) {
        msg_to_tranmgr.putPrivField(33, "3002");
      } else if (Iso8583Banred.TranType._96_PIN_CHANGE.equals(tran_type)) {
        msg_to_tranmgr.putPrivField(33, "3001");
      }
    }
  }

  /**
   * Builds a response with response code 58 to Transaction Manager for a failed
   * authorization request.
   */
  public Action constructFailedAuthReqRspToTranmgr(Iso8583Post msg) throws Exception {

    Iso8583Post msg_to_tm = new Iso8583Post();
    msg_to_tm.putMsgType(272);
    msg_to_tm.putField(39, "58");
    msg_to_tm.copyPrivFieldFrom(2, msg);

    return new Action(msg_to_tm, //message to Transaction Manager
                    null, //message to remote system
                    null, //recipient identifier
                    null); //error message
  }

  /**
   * Extract the CAVV Result Code from the Token Field.
   */
  public void constructCAVVResultCodeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
    String token_field = msg.getField(63);

    if (token_field != null) {
      String cavv_rslt = null;
      TokenData token_data = new TokenData();
      token_data.fromMsg(token_field);

      if (token_data.getTokenData("C0") != null) {
        Pos51Token pos51_token = new Pos51Token();
        pos51_token.fromMsg(token_data.getTokenData("C0"));
        cavv_rslt = pos51_token.getField("CAVV Result Code");
        String rslt_to_tm = (String) valid_post_cavv_rslt_codes.get(cavv_rslt);
        if (rslt_to_tm != null) {
          msg_to_tranmgr.putPrivField(30, rslt_to_tm);
        } else {
          msg_to_tranmgr.putPrivField(30, "0");
        }
      }
    }
  }

    
    /**   
     * Attempts to retrieve the Source- and Sink-Node names of the current 
     * interchange from the database.
     * 
     * @param interchange The interchange the information is required for.
     * @throws Throwable An error occured.
     */
    public void getSourceNodeSinkNodeNames(AInterchangeDriverEnvironment interchange) throws Throwable
    {
        // Retrieve the Source Node and Sink Node names associated with this BEM.
        Connection cn = null;
        CallableStatement stmt = null;
        ResultSet rs = null;
        try
        {
            cn = JdbcManager.getDefaultConnection();
            stmt = cn.prepareCall("{call banred_get_node(?)}");
            stmt.setString(1, interchange.getName());
            rs = stmt.executeQuery();
            if (!rs.next())
            {
                throw new XInterchangeRecordRetrievalFailed(interchange_context);
            }
        }
        catch (Throwable t)
        {   
            JdbcManager.cleanup(cn, stmt, rs);
            throw t;
        }
        source_node_name = rs.getString(1);
        sink_node_name = rs.getString(2);
        JdbcManager.commit(cn, stmt, rs);
        JdbcManager.cleanup(cn, stmt, rs);
    }
        
    /**
     * Checks whether the original transaction with the given switch key is
     * known, first in the persistent hash table and then in the database.
     * 
     * @param source_switch_key Uniquely identifies the relevant transaction 
     * in the database.
     * @return True means the relevant transaction was found.
     * @throws Throwable An error occured.
     */
    public boolean getOriginalTranFromDatabase(String source_switch_key) 
            throws Throwable 
    {
        if(b1_switchkey_server.containsKey(source_switch_key))
        {   
            return true;
        }
        else
        {
            Connection cn = null;
            boolean transaction_was_retrieved = false;
            CallableStatement stmt = null;
            ResultSet rs = null;
            try 
            {
                cn = JdbcManager.getDefaultConnection();
                stmt = cn.prepareCall("{call banred_get_key(?,?)}");
                stmt.setString(1, source_node_name);
                stmt.setString(2, source_switch_key);
                rs = stmt.executeQuery();  
                transaction_was_retrieved = rs.next();
                JdbcManager.commit(cn, stmt, rs);
                return transaction_was_retrieved;
            }
            finally
            {   
                JdbcManager.cleanup(cn, stmt, rs);
            }
        }
    }
    
    /**
      * Construct base message type from the supplied original transaction type.
      * Return a 4 digit String representing the base message type of the 
      * <i>orig_tran_type</i> supplied to the method. An odd type is reduced
      * by one.
      *
      * @param     orig_tran_type The original transaction type.
      * @return     The method returns the base message type as a String object 
      * of length 4.
      */
    public String constructBaseMsgType (String orig_tran_type)
    {
        int tran_type = Integer.parseInt(orig_tran_type);
        if ((tran_type & 1) == 1)
        {
            tran_type--;
        }
        return Pack.resize (Integer.toString(tran_type), 4, '0', false);
    }                
            
    /**
     * Convert the supplied ATM Auth Request to a Pos Auth Request by clearing 
     * fields 25 and 54, and putting the Pos Data Code Terminal Type to 01.
     *
     * @param     msg The supplied message object.
     */
    public void convertAtmAuthReqToPosAuthReq(Iso8583Post msg) throws Exception
    {
        msg.clearField(25);
        msg.clearField(54);
        PosDataCode pdc = msg.getPosDataCode();
        pdc.putTerminalType("01");
        msg.putPosDataCode(pdc);
    }

    /**
     * Converts a Banred debit or credit sign to its Tranlog representation
     * (D or C), and a Tranlog sign back to the Banred sign.
     * 
     * @param sign A String object.
     * @return The converted sign code.
     */
    public String convertAmountSign(String sign)
    {
        if(sign.equals(Iso8583Banred.Sign.DEBIT))
        {   
            return "D";
        }
        else if(sign.equals(Iso8583Banred.Sign.CREDIT))
        {   
            return "C";
        }
        else if(sign.equals("D"))
        {   
            return Iso8583Banred.Sign.DEBIT;
        }
        else
        {   
            return Iso8583Banred.Sign.CREDIT;
        }
    }
    
    ProcessingCode processingCodeSwapAccountsIfCreditTransaction(ProcessingCode pc) throws XBelvidor, Exception
    {
        // Swap the to and from accounts for credit transactions.
        if (Iso8583.TranType.isCredit(pc.getTranType()))
        {
            return new ProcessingCode(pc.getTranType(), pc.getToAccount(), pc.getFromAccount());
        }
        else
        {
            return pc;
        }
    }
    
    /**
     * Returns the main account type according to the processing code:
     * the to account for credit transactions, otherwise the from account.
     * Returns "00" if the processing code is not set.
     */	        
    public String getMainAccountType(Iso8583 msg) throws Exception
    {
        String main_acct = new String("00");
        if (msg.isFieldSet(3))
        {   
            main_acct = Iso8583.TranType.isCredit(msg.getProcessingCode().getTranType()) ? 
                    msg.getProcessingCode().getToAccount() : 
                        msg.getProcessingCode().getFromAccount();
        }
        
        return main_acct;       
    }
    
    /**
     * Currently always reports that the message is not a reject.
     * 
     * @param msg The supplied message object.
     * @return The reject information for the message.
     */
    protected RejectMessageInfo checkIfRejectedMessage(Iso8583 msg) 
    {
        boolean is_reject_msg = false;
        String error_field = "000"; 
        return new RejectMessageInfo(is_reject_msg, error_field);
    }
    
    // PosRecordCache stuff --------------------------------------------------

    /**
     * Puts the received POS Request into sink_hashtable.
     * 
     * @param msg The supplied message object.
     */
    public void putRecordIntoSinkHashtable(Iso8583Post msg) throws Exception
    {
        // Build key from the message class, terminal ID and STAN.
        int msg_class = msg.getMsgType() == 1536 ? 2 : 
            msg.getMsgType() == 1568 ? 4 : msg.getMsgClass();
        
        String key = ""+ msg_class + Pack.resize (msg.getField(41), 16, ' ', true) + msg.getField(11);

        // value            
        BanredSinkSaveData sink_save_data = constructSinkSaveDataToRemote(msg);

        // Put into hashtable
        sink_hashtable.put(key, sink_save_data.toString());  
    }
    
    /**
    * Constructs all required fields into pos_save_data object and returns it.
    * 
    * @param msg The supplied message object.
    * @return BanredSinkSaveData object.
    */
    public BanredSinkSaveData constructSinkSaveDataToRemote(Iso8583Post msg) throws Exception
    { 
        return new BanredSinkSaveData(msg.getField(37), msg.getField(12), msg.getField(13), msg.getField(15), msg.getPrivField(2), msg.getField(3));
    }

    /**   
     * Returns POS record with the key retrieved from the supplied message.
     * 
     * @param msg The supplied message object.
     * @return BanredSinkSaveData object.
     */
    public BanredSinkSaveData getRecordFromSinkHashtable(Iso8583Banred msg) throws XBelvidor, Exception
    {               
        // Build key  
        String key = "" + msg.getMsgClass() + msg.getField(41) + msg.getField(11);  
        
        // retrieve pos record and remove                    
        return BanredSinkSaveData.fromString((String)sink_hashtable.remove(key));
    }
    
     /**
     * Returns POS record with the key retrieved from the supplied message.
     * 
     * @param msg The supplied message object.
     * @return BanredSinkSaveData object.
     */
    public BanredSinkSaveData getRecordFromSinkHashtable(Iso8583Post msg) throws XBelvidor, Exception
    {               
        // Build key
        String key = "" + msg.getMsgClass() + Pack.resize (msg.getField(41), 16, ' ', true) + msg.getField(11);

        // retrieve pos record                  
        return BanredSinkSaveData.fromString((String)sink_hashtable.get(key));
    } 
    
    public String getPosAmountTransactionFromEchoData(Iso8583Post msg_from_tranmgr) throws Exception
    {
        BanredPosEchoData pos_echo_data = new BanredPosEchoData();
        pos_echo_data.fromMsg(msg_from_tranmgr.getField(59));
        
        return pos_echo_data.getField("Amount Transaction");
    }
    
    // end PosRecordCache stuff ----------------------------------------------    
    
    // XKey Flags
    /**
     * @return Returns the hasXKeySink.
     */
    protected boolean getHasXKeySink()
    {
        return has_xkey_sink;
    }
    /**
     * @return Returns the hasXKeySource.
     */
    protected boolean getHasXKeySource()
    {
        return has_xkey_source;
    }
    /**
     * @param hasXKeySink The hasXKeySink to set.
     */
    protected void putHasXKeySink(boolean hasXKeySink)
    {
        this.has_xkey_sink = hasXKeySink;
    }
    /**
     * @param hasXKeySource The hasXKeySource to set.
     */
    protected void putHasXKeySource(boolean hasXKeySource)
    {
        this.has_xkey_source = hasXKeySource;
    }
    
    protected void logInitializationSuccessful()
    {

        // generate a RuntimeParametersLoadedBem event with all the runtime parameters
        recordEvent (new RuntimeParametersLoadedBem(
                                        new AContext[] { interchange_context },
                                        new String[] 
                                        {
                                            cfg_initiate_sign_on+"" + ", " +  
                                            cfg_init_xkeys + ", " + ""+
                                            cfg_init_x_mac_keys + ", " + ""+
                                            cfg_macing_on + ", " + ""+ 
                                            mandatory_user_params.elementAt(4).toString() + ", " + 
                                            cfg_sharing_group_id+ ", " + 
                                            cfg_card_fiid + ", " + 
                                            cfg_card_nwk + ", " + 
                                            cfg_term_fiid + ", " + 
                                            cfg_term_nwk + ", " + 
                                            cfg_settlement_currency + ", " + 
                                            mandatory_user_params.elementAt(11).toString()+ ", " + 
                                            mandatory_user_params.elementAt(12).toString()+ ", " +
                                            mandatory_user_params.elementAt(13).toString()+ ", " +
                                            cfg_is_key_generator_descr
                                        }
                        )
        );
    }
    
    /**
     * Process the user parameters for this BEM.
     * @param	interchange	The interchange whose user parameters are processed.
     * @param	is_reInit	True if the BEM is being reinitialised.
     * @return The action to be taken by the InterchangeNode.
     * @exception Exception If the user parameters are missing or invalid.
     */
    private Action processUserParameters(AInterchangeDriverEnvironment interchange, boolean is_reInit) 
            throws Exception
    {
        Action action = new Action();

        if ((null == interchange.getUserParameter()) || (0 == interchange.getUserParameter().length()))
        {
            throw new XUserParametersNotConfigured(interchange_context);
        }
        else
        {  	
            String runtime_params[] = Pack.splitParams(interchange.getUserParameter());

            if (runtime_params.length < 14)
            {
                throw new XIncorrectNrOfUserParameters (interchange_context, "14", "" + runtime_params.length, interchange.getUserParameter());
            } 
            
            mandatory_user_params = new Vector(14);
            optional_user_params = new Vector();
            
            for (int i = 0; i < runtime_params.length; i++)
            {
                if (isOptionalParameter(runtime_params[i]))
                {
                    optional_user_params.addElement(runtime_params[i]);
                }
                else
                {
                    mandatory_user_params.addElement(runtime_params[i]);
                }
            }
    
            /* Never pass Runtime parameter numbers (like 2, 12, 13) to methods which 
             * check that the runtime parameters are correct or to methods which are  
             * intended to reinitialise the BEM. Rather access the parameter directly from
             * mandatory_user_params vector by using the relative position of the parameter.
             */
            if (is_reInit)
            {
                checkInitiateSignon (action, (String)mandatory_user_params.elementAt(0));
                checkInitiateKeyExchange (action, (String)mandatory_user_params.elementAt(1));
                checkInitiateMACKeyExchange (action, (String)mandatory_user_params.elementAt(2));
                checkMACing((String)mandatory_user_params.elementAt(3));
                checkOriginatorCode((String)mandatory_user_params.elementAt(4));
            }
            else
            {
                 // 1) Initiate sign-on
                if ("1".equals((String)mandatory_user_params.elementAt(0)))
                {
                    cfg_initiate_sign_on = true;    
                }
                else
                {
                    if ("0".equals((String)mandatory_user_params.elementAt(0)))
                    {
                        cfg_initiate_sign_on = false;
                    }
                    else
                    {
                        if ("2".equals((String)mandatory_user_params.elementAt(0)))
                        {
                            cfg_only_sign_on_if_leader = true; 
                        }
                        else
                        {
                            throw new XInvalidUserParameter (interchange_context, "Initiate Sign-on", (String)mandatory_user_params.elementAt(0));
                        }
                    }
                }
                 // 2) Initiate Key Exchange
                if ("1".equals((String)mandatory_user_params.elementAt(1)))
                {
                    cfg_init_xkeys = true;    
                }
                else
                {
                    if ("0".equals((String)mandatory_user_params.elementAt(1)))
                    {
                        cfg_init_xkeys = false;
                    }
                    else
                    {
                        throw new XInvalidUserParameter (interchange_context, "Initiate Key Exchange", (String)mandatory_user_params.elementAt(1));
                    }
                }
                 // 3) Initiate MAC Key Exchange
                if ("1".equals((String)mandatory_user_params.elementAt(2)))
                {
                    cfg_init_x_mac_keys = true;
                }
                else
                {
                    if ("0".equals((String)mandatory_user_params.elementAt(2)))
                    {
                        cfg_init_x_mac_keys = false;
                    }
                    else
                    {
                        throw new XInvalidUserParameter (interchange_context, "Initiate MAC Key Exchange", (String)mandatory_user_params.elementAt(2));
                    }
                }
                 // 4) MACing On
                if ("1".equals((String)mandatory_user_params.elementAt(3)))
                {
                    cfg_macing_on = true;
                }
                else
                {
                    if ("0".equals((String)mandatory_user_params.elementAt(3)))
                    {
                        cfg_macing_on = false;
                    }
                    else
                    {
                        throw new XInvalidUserParameter (interchange_context, "MACing On", (String)mandatory_user_params.elementAt(3));
                    }
                }
                
    
                // 5) Originator Code
                try
                {
                    originator_responder_code = (String)mandatory_user_params.elementAt(4);
                    default_header.putField(Header.Field.ORIGINATOR_CODE, originator_responder_code);
                }
                catch(Exception e)
                {
                    throw new XInvalidUserParameter (interchange_context, "Originator Code (Banred headers)", (String)mandatory_user_params.elementAt(4));
                }
            }
            // 6) Sharing Group ID
            cfg_sharing_group_id = Pack.resize ((String)mandatory_user_params.elementAt(5), 24, ' ', true);
    
            // 7) Card Acceptor Identification Code (CAIC) FI ID 
            cfg_card_fiid = Pack.resize((String)mandatory_user_params.elementAt(6), 4, ' ', true);
    
            // 8) Card Acceptor Identification Code (CAIC) Network ID 
            cfg_card_nwk = Pack.resize((String)mandatory_user_params.elementAt(7), 4, ' ', true);
    
            // 9) Card Acceptor Terminal Identification (CATI) FI ID  
            cfg_term_fiid = Pack.resize((String)mandatory_user_params.elementAt(8), 4, ' ', true);
    
            // 10) Card Acceptor Terminal Identification (CATI) Network ID
            cfg_term_nwk = Pack.resize((String)mandatory_user_params.elementAt(9), 4, ' ', true);
    
            // 11) Settlement currency
            cfg_settlement_currency = (String)mandatory_user_params.elementAt(10);

            if (cfg_settlement_currency.length() != 3)
            {
                throw new XInvalidUserParameter (interchange_context, "Settlement Currency", cfg_settlement_currency);
            }

            // Keys used for MACing
            if (cfg_macing_on)
            {
                // only initialise the MACing keys if we are a source node.
                if (interchange.isSourceNode())
                {
                    kwa = crypto_cfg_manager.getKwa(interchange.getName()+ "_IKWA");
                    old_kwa = crypto_cfg_manager.getKwa(interchange.getName()+ "_IOLD");
                }
            }

            // 12) Pos Entry Mode 
            try
            {   
                construct_pos_entry_mode = Integer.parseInt((String)mandatory_user_params.elementAt(11));

                if ((construct_pos_entry_mode < 0) || (construct_pos_entry_mode > 3))
                {
                    throw new XInvalidUserParameter (interchange_context, "Construct POS Entry Mode", (String)mandatory_user_params.elementAt(11));
                }
            }
            catch (Exception e) 
            {
                throw new XInvalidUserParameter (interchange_context, "Construct POS Entry Mode", (String)mandatory_user_params.elementAt(11));
            }

            // 13) Echo Test Interval
            try
            {   
                echo_test_interval = new Integer(Integer.parseInt((String)mandatory_user_params.elementAt(12)) * 1000).longValue();

                if (is_reInit)
                {
                    checkEchoTimer(action);
                }
            }
            catch (Exception e) 
            {
                throw new XInvalidUserParameter (interchange_context, "Echo Test Interval", (String)mandatory_user_params.elementAt(12));
            }

            // 14) Convert ATM Auth Request
            if ("1".equals((String)mandatory_user_params.elementAt(13)))
            {
                cfg_convert_atm_0100 = true;
            }
            else if ("0".equals((String)mandatory_user_params.elementAt(13)))
            {
                cfg_convert_atm_0100 = false;
            }
            else
            {
                throw new XInvalidUserParameter (interchange_context, "Convert ATM 0100's", String.valueOf((String)mandatory_user_params.elementAt(13)));
            }        

/* OPTIONAL */
            int optional_params_processed = 0;
    
            Enumeration enum_opt = optional_user_params.elements();

            cfg_is_key_generator_descr = "<default:1>";

            while (enum_opt.hasMoreElements()
                    && (optional_params_processed < 1))
            {
                String param_value = (String)enum_opt.nextElement();

                if (param_value.startsWith("opt1:"))
                {
                    optional_params_processed++;

                    String temp = param_value.substring(5);

                    if ("1".equals(temp))
                    {
                        cfg_is_key_generator = true;
                        cfg_is_key_generator_descr = temp;
                    }
                    else
                    {
                        if ("0".equals(temp))
                        {
                            cfg_is_key_generator = false;
                            cfg_is_key_generator_descr = temp;
                        }
                        else
                        {
                            throw new XInvalidUserParameter (interchange_context, "Key Management Role", temp);
                        }
                    }
                }
            }            
    
            // Get Source Node and Sink Node name belonging to current BEM.
            try 
            {
                getSourceNodeSinkNodeNames(interchange);
            } 
            catch (Throwable t) 
            {
                t.printStackTrace();
            }
    
            // Determine whether this BEM can call the leadership method(s).
            may_call_leadership_methods = true; 
            try
            {
                Class cl = interchange.getClass();
                cl.getMethod("isElectedLeader", new Class[]{String.class});
                cl.getMethod("relinquishLeadership", new Class[]{String.class});
            }
            catch (NoSuchMethodException nsme)
            {
                may_call_leadership_methods = false;
            }

            try
            {
                initResponseCodeMapper();
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }

        }
        return action;
    }

    private static Map<String, String> tmRspMap = null;

    /**
     * Loads the banred response code map from the database, replacing any
     * previously loaded entries.
     *
     * @throws Throwable If the map could not be loaded.
     */
    public void initResponseCodeMapper() throws Throwable
    {

        String sql_query = "select * from banred_issuer_rsp_map";
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet result = null;

        if (tmRspMap == null)
        {
            tmRspMap = new HashMap<String, String>();
        }
        else
        {
            tmRspMap.clear();
        }

        try
        {
            connection = JdbcManager.getDefaultConnection();
            statement = connection.prepareStatement(sql_query);
            result = statement.executeQuery();

            while (result.next())
            {
                String tm_rsp = result.getString(1);
                String banred_rsp = result.getString(2);
                tmRspMap.put(tm_rsp, banred_rsp);
            }
        }
        catch (Throwable t)
        {
            JdbcManager.cleanup(connection, statement, result);
            throw t;
        }
        finally
        {
            JdbcManager.commit(connection, statement, result);
            JdbcManager.cleanup(connection, statement, result);
        }
    }

    /**
	 * Creates the persistent hash tables. A sink node gets a hash table for
	 * POS additional data; a source node gets a hash table linking switch
	 * keys to server numbers, and reads its server number.
	 * 
	 * @throws Throwable
	 *             If the hash tables could not be created.
	 */

    protected void initPersistentHashTables(AInterchangeDriverEnvironment interchange) throws Throwable 
    {
        try
        {
            //  Initialize POS Add Data hash table to remote. (this is a SNK node task)
            if (interchange.isSinkNode())
            {
                String hash_table_name = "pos_snk_" + interchange.getSinkNodeName();
                hash_table_name = filterPersistentHashTableName(hash_table_name);
                
                BackingTableDescription pos_add_table_descrip_snk = 
                    new BackingTableDescription(hash_table_name);
                
                pos_add_table_descrip_snk.setKey("hash_key", Types.VARCHAR, 32);
                pos_add_table_descrip_snk.addColumn("hash_element", Types.VARCHAR, 600, true);

                // set time limit to 2 hours
                pos_add_data_snk_hash = new PersistentTimedHashtable(pos_add_table_descrip_snk, 7200000);
            }
    
            if (interchange.isSourceNode())
            {
                String b1_switchkey_server_name = getB1TableName(interchange.getName());
                BackingTableDescription b1_switchkey_server_description = 
                    new BackingTableDescription(b1_switchkey_server_name);
                b1_switchkey_server_description.setKey("switch_key", Types.VARCHAR, 32, false);
                b1_switchkey_server_description.addColumn("server_nr", Types.INTEGER, false);
                // 14 days by default
                long b1_switchkey_server_timeout = 1209600000L;
                String sql_query = "{call  banred_get_src_node_cfg(?)}";
                Connection connection = null;
                CallableStatement statement = null;
                ResultSet result = null;
                try
                {
                    connection = JdbcManager.getDefaultConnection();
                    statement = connection.prepareCall(sql_query);
                    statement.setString(1, interchange.getName());
                    result = statement.executeQuery();
                    if (result.next())
                    {
                        result.getString(1);
                        // timeout is configured in days
                        b1_switchkey_server_timeout = ((long)result.getInt(2) * 86400000L);
                    }
                }
                catch (Throwable t)
                {
                    JdbcManager.cleanup(connection, statement, result);
                    throw t;
                }
                JdbcManager.commit(connection, statement, result);
                JdbcManager.cleanup(connection, statement, result);
                b1_switchkey_server = new PersistentTimedHashtable(b1_switchkey_server_description, b1_switchkey_server_timeout);
                sql_query = "{call banred_get_server_nr(?)}";
                connection = null;
                statement = null;
                result = null;
                try
                {
                    connection = JdbcManager.getDefaultConnection();
                    statement = connection.prepareCall(sql_query);
                    statement.setString(1, interchange.getName());
                    result = statement.executeQuery();
                    if (result.next())
                    {
                        server_nr = new Integer(result.getInt(1));
                    }
                    JdbcManager.commit(connection, statement, result);
                }
                finally
                {
                    JdbcManager.cleanup(connection, statement, result);
                } 
            }	
        }
        catch (Exception e)
        {
            EventRecorder.recordEvent(new ErrorCreatingPersistentHashtables());
            
            // throw exception
            throw e;
        }    
    }

	/**
	 * Filter out bad characters in the hash table name. This string will be
	 * used as the table name in the database.
	 * 
	 * @param hash_table_name The name to filter.
	 * @return The filtered name.
	 */
    private String filterPersistentHashTableName(String hash_table_name) throws Exception 
    {
        hash_table_name = hash_table_name.replace('\'', '_');
        hash_table_name = hash_table_name.replace('\\', '_');
        hash_table_name = hash_table_name.replace('.', '_');
        hash_table_name = hash_table_name.replace('"', '_');
        hash_table_name = hash_table_name.replace('+', '_');
        hash_table_name = hash_table_name.replace('/', '_');
        hash_table_name = hash_table_name.replace(',', '_');
        hash_table_name = hash_table_name.replace('-', '_');
        hash_table_name = hash_table_name.replace('=', '_');
        return hash_table_name;
    }
    
    protected boolean isOptionalParameter(String param_string)
    {
        if(param_string == null)
        {
            return false;
        }
        else if (param_string.startsWith("opt") && (param_string.indexOf(":") != -1))
        {
            return true;
        }
        return false;
    }
    
    protected void putSignedOn(boolean signed_on_value)
    {
        signed_on = signed_on_value;
    }
   
    protected boolean getSignedOn()
    {
        return signed_on;
    }
    
    protected void putConnected(boolean connected_value)
    {
        connected = connected_value;
    }
   
    protected boolean getConnected()
    {
        return connected;
    }
    public static class Hashtables {
        public static final String SINK_HASHTABLE = "sink_hashtable";

        public static final String SOURCE_KEY_HASHTABLE = "source_key_hashtable";

        public static final String SINK_KEY_HASHTABLE = "sink_key_hashtable";

        public static final String POS_ADD_DATA_SNK_HASH = "pos_add_data_snk_hash";

        public static final String POS_ADD_DATA_SRC_HASH = "pos_add_data_src_hash";

        public static final String B1_SWITCHKEY_SERVER = "b1_switchkey_server";
    }

    public static class ServiceRestrictionCodeStartValues {
        public static final String _2_EMV_TRACK_2 = "2";

        public static final String _6_EMV_TRACK_2 = "6";
    }

    static final byte[] F = new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };

    static final String FFFFFFFFFFFFFFFF = Transform.getString(F);


    static Header default_header = new Header();

    /**
     * Sets the release number
     * 
     */

    protected void putReleaseNumber(String release_number) {
        release_number_sink = release_number;
    }

    protected void checkInitiateSignon(Action action, String param_value) throws Exception {
        // Look at initiate_sign_on specified by user.
        if (_1_ONE.equals(param_value)) {// 1. Auto sign on.
            if (!this.cfg_initiate_sign_on && !this.cfg_only_sign_on_if_leader) {
                // There was a change from not initating sign on to un-conditionally sign on, so reset signed on.
                this.signed_on = false;
                action.putConnectionAction(Action.Comms.DISCONNECT);
                this.cfg_initiate_sign_on = true;
                this.cfg_only_sign_on_if_leader = false;
            }
        } else if (_0_ZERO.equals(param_value)) {// 0. Manual sign on, have
            // to send sign on via "String
            // cmd".
            if (this.cfg_initiate_sign_on || this.cfg_only_sign_on_if_leader) {
                // There was a change from un-conditionally sign on to not
                // initating sign on, so reset
                // signed on.
                action.putTimerAction(new Action.Timer(BanredBem.AUTO_SIGN_ON, Action.Timer.STOP, null));
                this.signed_on = false;
                action.putConnectionAction(Action.Comms.DISCONNECT);
                this.cfg_initiate_sign_on = false;
                this.cfg_only_sign_on_if_leader = false;
            }
        } else if (_2_TWO.equals(param_value)) { // 2. Active/Active: Only sign
            // on if leader.
            if (!this.cfg_initiate_sign_on && !this.cfg_only_sign_on_if_leader) { // Do signon.
                this.signed_on = false;
                action.putConnectionAction(Action.Comms.DISCONNECT);
                this.cfg_initiate_sign_on = true;
                this.cfg_only_sign_on_if_leader = true;
            }
        } else {
            throw new XInvalidUserParameter(interchange_context, "Initiate Sign-on", param_value);
        }
    }// end checkInitiateSignon

    protected void checkInitiateKeyExchange(Action action, String param_value) throws Exception {
        // Look at initiate_key_exchange specified by user.
        if (_1_ONE.equals(param_value)) {
            if (!this.cfg_init_xkeys) { // There was a change from not initiating
                // key exchange to initiating key
                // exchange, so reset signed on
                // to force sign on to re-connect and re-xkey
                this.signed_on = false;
                action.putConnectionAction(Action.Comms.DISCONNECT);
                this.cfg_init_xkeys = true;
            }
        } else if (_0_ZERO.equals(param_value)) {
            if (this.cfg_init_xkeys) {
                // There was a change from initiating key exchange to not
                // initiating key exchange, so reset
                // signed on to force sign on to re-connect and re-xkey
                action.putTimerAction(new Action.Timer(SOURCE_NODE_KEY_EXCHANGE, Action.Timer.STOP, null));
                action.putTimerAction(new Action.Timer(SINK_NODE_KEY_EXCHANGE, Action.Timer.STOP, null));
                this.signed_on = false;
                action.putConnectionAction(Action.Comms.DISCONNECT);
                this.cfg_init_xkeys = false;
            }
        } else {
            throw new XInvalidUserParameter(interchange_context, "Initiate Key Exchange", param_value);
        }
    }

    protected void checkInitiateMACKeyExchange(Action action, String param_value) throws Exception {
        // Look at initiate_mac_key_exchange specified by user.
        if (_1_ONE.equals(param_value)) {
            if (!this.cfg_init_x_mac_keys) { // There was a change from not initiating
                // key exchange to initiating key
                // exchange, so reset signed on
                // to force sign on to re-connect and re-xkey
                this.signed_on = false;
                action.putConnectionAction(Action.Comms.DISCONNECT);
                this.cfg_init_x_mac_keys = true;
            }
        } else if (_0_ZERO.equals(param_value)) {
            if (this.cfg_init_x_mac_keys) { // There was a change from initiating key
                // exchange to not initiating key
                // exchange, so reset signed on
                // to force sign on to re-connect and re-xkey
                action.putTimerAction(new Action.Timer(INBOUND_MAC_KEY_EXCHANGE, Action.Timer.STOP, null));
                this.signed_on = false;
                action.putConnectionAction(Action.Comms.DISCONNECT);
                this.cfg_init_x_mac_keys = false;
            }
        } else {
            throw new XInvalidUserParameter(interchange_context, "Initiate MAC Key Exchange", param_value);
        }
    }

    protected void checkMACing(String param_value) throws Exception {
        // Look at MACing On specified by user.
        if (_1_ONE.equals(param_value)) {
            this.cfg_macing_on = true;
        } else if (_0_ZERO.equals(param_value)) {
            this.cfg_macing_on = false;
        } else {
            throw new XInvalidUserParameter(interchange_context, "MACing On", param_value);
        }
    }

    /**
     * Sets the originator code in the default Banred header.
     */
    protected void checkOriginatorCode(String param_value) throws Exception {
        try {
            originator_responder_code = param_value;
            default_header.putField(Header.Field.ORIGINATOR_CODE, originator_responder_code);
        } catch (Exception e) {
            throw new XInvalidUserParameter(interchange_context, "Originator Code (Banred headers)", param_value);
        }
    }

    protected void checkEchoTimer(Action action) throws Exception {
        if (this.connected && echo_test_interval.intValue() > 0 && echo_test_state == 0) {
            // if an interval is set and we have connected and the echo
            // test state is zero then send echo request
            action.putTimerAction(new Action.Timer(ECHO_REQUEST_SEND, echo_test_interval, null));
        }
    }

    /**
     * Checks if the message has data tags that indicate it is an EMV transaction.
     * 
     */
    protected boolean isEmvTransaction(Iso8583Banred msg) throws Exception {
        // If the message comes from the interchange the token data is in
        // field 126, else it is in field 63.
        boolean is_emv_transaction = false;
        String token_field = (isAtmMsgFromInterchange(msg.getHeader())) ? msg.getField(126)
                : msg.getField(63);
        if (token_field != null) {
            TokenData token_data = new TokenData();
            token_data.fromMsg(Transform.getData(token_field, Transform.Encoding.ASCII), 0);
            if (token_data.getTokenData("B2") != null || token_data.getTokenData("B3") != null) {
                is_emv_transaction = true;
            }
        }
        return is_emv_transaction;
    }

    /**
     * Actually constructs and returns an active-active driver-specific sub-type of
     * AActiveActiveMsgHandler.
     */
    @Override
    protected AActiveActiveMsgHandler newActiveActiveMsgHandler(AInterchangeDriverEnvironment interchange,
            int aa_msg_type) throws Exception {
        AActiveActiveMsgHandler aa_handler = null;

        if (aa_msg_type == 33) {
            // This is a request for the default sign-on / sign-off message handler, so construct our own sign-on msg
            // handler:
            aa_handler = new BanredActiveActiveSignOnMsgHandler(this, new NodeDriverEnvAdapter(interchange));
        } else if (aa_msg_type == 66) {
            aa_handler = new ActiveActiveHashtableSyncMsgHandler(this, new NodeDriverEnvAdapter(interchange),
                    this.hash_sync);
        } else {
            // Otherwise, invoke the base impl:
            return super.newActiveActiveMsgHandler(interchange, aa_msg_type);
        }

        return aa_handler;
    }

    private BanredActiveActiveSignOnMsg constructBanredSignOnMsg(AInterchangeDriverEnvironment interchange,
            String release_number)
            throws Exception {

        BanredActiveActiveSignOnMsgHandler sign_on_handler = new BanredActiveActiveSignOnMsgHandler(this,
                new NodeDriverEnvAdapter(interchange));

        BanredActiveActiveSignOnMsg aa_sign_on_msg = sign_on_handler
                .constructMsgToActiveActivePartner(interchange.getName(), this.signed_on,
                        release_number);

        return aa_sign_on_msg;
    }

    private void relinquishLeadership(AInterchangeDriverEnvironment interchange) throws Exception {
        if (this.may_call_leadership_methods) {
            interchange.relinquishLeadership(BanredBem.DEFAULT_CONTEXT);
            recordEvent(new RelinquishedLeadership(new AContext[] { new InterchangeContext(interchange.getName()) }));
        }
    }

    private Boolean isElectedLeader(AInterchangeDriverEnvironment interchange) throws Exception {
        if (this.may_call_leadership_methods) {
            try {
                return interchange.isElectedLeader(BanredBem.DEFAULT_CONTEXT);
            } catch (Exception e) {
                if (e.getClass().getName().equals("belvidor.realtime.sdk.node.XLeadershipElectionPending")) {
                    return null;
                } else {
                    throw e;
                }
            }
        } else {
            return BanredBem.getDefaultElectionProperty();
        }
    }

    /**
     * Returns the system property belvidor.realtime.banred.isElectedLeader,
     * true by default.
     * 
     * @return Boolean
     */
    private static Boolean getDefaultElectionProperty() {
        return SystemProperties.getAsBoolean("belvidor.realtime.banred.isElectedLeader", true);
    }

    /**
     * This method will place into 'table' the data specified by 'key' and 'value',
     * unless the table already holds that value for the key.
     */
    private Object putIfNotPresent(PersistentTimedHashtable table, String key, Object value) throws SQLException {
        if (value == null ? !table.containsKey(key) || table.get(key) != null : !value.equals(table.get(key))) {
            // At least one of the two is true:
            // (1) the 'new' key isn't already present in the hashtable,
            // (2) or, the new 'value' argument is not equal to the existing
            // one in 'table':
            return table.put(key, value);
        }
        return value;
    }

    /**
     * This method is called to update the specified local hashtable. It inspects
     * the specified 'table_name' to determine which hashtable in particular is to
     * be updated. Its other arguments determine how it is to be updated.
     */
    public Object updateHashtable(String table_name, String key, String value, String operation) {
        if ("b1_switchkey_server".equals(table_name)) {
            try {
                return "P".equals(operation) ? putIfNotPresent(this.b1_switchkey_server, new String(key), new Integer(value))
                        : b1_switchkey_server.remove(key);
            } catch (Exception ex) {
                recordEvent(new HashtableSyncException(new AContext[] { this.interchange_context },
                        new String[] { "b1_switchkey_server" }));
                return null;
            }
        } else {
            return null;
        }
    } // end updateHashtable()

    /**
     * Records an instance of the 'AEventRecord' class representative of the
     * specified 'Throwable' instance. The 'InterchangeContext' associated with the
     * event is added automatically.
     * 
     * @param e - A Throwable instance that will be used to construct the
     *          AEventRecord instance.
     */
    protected void recordEvent(Throwable e) {
        recordEvent(EventRecorder.constructEventRecord(e));
    }

    /**
     * Records the specified interchange event. The 'InterchangeContext' associated
     * with the event is added automatically.
     * 
     * @param event - The interchange event record
     */
    protected void recordEvent(AEventRecord event) {
        // deal with context of event
        if (event.getContext(InterchangeContext.class) == null) {
            event.addContext(this.interchange_context);
        }

        EventRecorder.recordEvent(event);
    }

    /**
     * Loads the message ids of the banred_mac_messages table into mac_messages.
     */
    private static void setupDataFromBanredMacMessages() throws Throwable {
        Connection cn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            cn = JdbcManager.getDefaultConnection();
            stmt = cn.prepareStatement("SELECT message_id FROM banred_mac_messages");
            rs = stmt.executeQuery();
            while (rs.next()) {
                mac_messages.put(rs.getString(1), "");
            }
            JdbcManager.commit(cn, stmt, rs);
        } catch (SQLException e) {
            return;
        } finally {
            if (cn != null) {
                JdbcManager.cleanup(cn, stmt, rs);
            }
        }
    }

    /**
     * Builds the B1 table name for the interchange, replacing characters that are
     * invalid in backing table names, and checks that no other interchange maps to
     * the same name.
     */
    private static synchronized String getB1TableName(String interchange) throws Exception {
        String b1_switchkey_server_name = "b1" + interchange;
        // The subclass gives access to the protected list of invalid characters.
        char[] INVALID_CHARS = new BackingTableDescription("dummy") {
            public char[] getInvalidChars() {
                return BackingTableDescription.INVALID_CHARS;
            }
        }.getInvalidChars();
        for (int i = 0; i < INVALID_CHARS.length; i++) {
            b1_switchkey_server_name = b1_switchkey_server_name.replace(INVALID_CHARS[i], '_');
        }
        if (used_b1_table_names.containsKey(b1_switchkey_server_name)
                && !interchange.equals(used_b1_table_names.get(b1_switchkey_server_name))) {
            throw new XBelvidor(new DuplicateSimpleInterchangeName(new AContext[] { new ApplicationContext(App.getName()) },
                    new Object[] { b1_switchkey_server_name, interchange,
                            used_b1_table_names.get(b1_switchkey_server_name) }));
        }
        used_b1_table_names.put(b1_switchkey_server_name, interchange);
        return b1_switchkey_server_name;
    }


    private static final int MINIMUM_NR_OF_PARAMETERS_BEM = 14;

    private static final Long SCHEDULE_KEY_EXCHANGE_TIME = new Long(24 * 60 * 60 * 1000); // One day

    private static final Long LEADERSHIP_RETRY_TIME = new Long(5 * 1000); // 5 seconds

    /** 2 */
    protected static final String _2_TWO = "2";

    /** 1 */
    protected static final String _1_ONE = "1";

    /** 0 */
    protected static final String _0_ZERO = "0";

    protected static final String _0000000000_TEN_ZEROES = Convert.resize(BanredBem.EMPTY_STR, 10, '0', true);

    protected static final String PARAM_DEFAULT = "<default:";

    protected static final String _END_BRACKET = ">";

    protected static final String PARAM_NOT_SET = "<not set>";

    protected static final String OPT_PREFIX = "opt";

    protected static final String COLON = ":";

    protected static final String KEY_MANAGEMENT_ROLE_PREFIX = "opt1:";

    /* *************************** Event Names ***************************** */

    /* --------------------- Interchange Driver Events ------------------- */

    /**
     * Key exchange timer expires
     */
    private static final String SOURCE_NODE_KEY_EXCHANGE = "source node key exchange";

    private static final String SINK_NODE_KEY_EXCHANGE = "sink node key exchange";

    private static final String INBOUND_MAC_KEY_EXCHANGE = "inbound mac key exchange";

    /** Echo test timer interval expires */
    protected static final String ECHO_REQUEST_SEND = "echo request send";

    /** Echo test timer alarm expires */
    private static final String ECHO_RESPONSE_RECEIVE = "echo response receive";

    /** Auto sign on attempt timer */
    protected static final String AUTO_SIGN_ON = "auto sign on";

    /** Attempt sign on timer */
    protected static final String MANUAL_SIGN_ON = "manual sign on";

    /** Attempt sign off timer */
    private static final String MANUAL_SIGN_OFF = "manual sign off";

    /**
     * Active/active: Interchange driver attempt to invoke AInterchangeDriverEnvironment.initLeadership(...) failed.
     */
    protected static final String ACTIVE_CONNECT_LEADERSHIP = "active connect leadership";

    /** Send a KEY_EXCHANGE_LEADERSHIP sign on request to the designated partner. */
    protected static final String KEY_EXCHANGE_LEADERSHIP_SIGNON_REQ = "key exchange leadership signon req";

    /**
     * Trigger a request-response to the designated partner to offer to attain KEY_EXCHANGE_LEADERSHIP and receive a
     * signon request from the partner.
     */
    protected static final String KEY_EXCHANGE_LEADERSHIP_SIGNON_REQRSP = "key exchange leadership signon reqrsp";

    /** Name of the 'source node key' */
    private static final String SOURCE_NODE_KEY_NAME = "source node key (Issuer Working Key)";

    /** Name of the 'sink node key' */
    private static final String SINK_NODE_KEY_NAME = "sink node key (Acquirer Working Key)";

    /** Name of the 'mac key' */
    private static final String MAC_KEY_NAME = "MAC key (Message Authentication Key)";

    /* ----------------------- Private Constants --------------------- */

    private static final int MAX_SIZE_3D_SECURE_DATA_TO_INTERCHANGE = 80;

    /** 9f18 */
    private static final String _9F18_SCRIPT_HEADER = "9F18";

    private static final String _0_ORIGINAL_MSG_TYPE = "0";

    private static final char _0_CHAR = '0';

    private static final int _10_HEX_SIZE_OF_ISS_SCR_RSLT = 10;

    private static final String EMPTY_STR = "";

    private static final String _08_MOTO_TRAN = "08";

    /* -------------- Leadership Events -------------- */

    private static final String DEFAULT_CONTEXT = "DEFAULT_CONTEXT";

    /**
     * A symbolic string indicating that leadership-based calculations have not yet been done for a message.
     */
    private static final String LEADERSHIP_PENDING = "LEADERSHIP_PENDING";

    private static final char key_exchange_originated_locally = '0';

    private static final char key_exchange_req_originated_remotely = '1';

    private static final String TRAN_TYPE_SYNC = "33";

    private static Map<String, String> used_b1_table_names = new HashMap<String, String>();


    /**
     * Column names of the B1 backing table.
     */
    protected static final class B1TableFields {
        public static final String SWITCH_KEY = "switch_key";

        public static final String SERVER_NR = "server_nr";
    }

    /** Field lengths of the B1 backing table */
    protected static final class B1TableFieldLengths {
        public static final int _32_SWITCH_KEY = 32;
    }

    public static final class CAVVResultPost {
        // ___ = not validated
        public static final String ___NOT_VALIDATED = new String(" ");

        public static final String _0_NOT_VALIDATED_ERRONEOUS_DATA = new String("0");

        public static final String _1_FAILED_VALIDATION = new String("1");

        public static final String _2_PASSED_VALIDATION = new String("2");

        public static final String _3_VALIDATION_NOT_PERFORMED_ISSUER_INCOMPLETE = new String("3");

        public static final String _4_VALIDATION_NOT_PERFORMED_ISSUER_ERROR = new String("4");
    }

    static {
        default_header.putField(Header.Field.ISO_LITERAL, "ISO");
        default_header.putField(Header.Field.PRODUCT_INDICATOR, "00"); // Interchange default

        default_header.putField(Header.Field.STATUS, "000"); // Interchange default
        default_header.putField(Header.Field.ORIGINATOR_CODE, "0"); // Interchange default
        default_header.putField(Header.Field.RESPONDER_CODE, "0"); // Interchange default

        try {
            BanredBem.setupDataFromBanredMacMessages();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            BanredBem.setupDataFromBanredMacMessages();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        BanredBem.valid_post_cavv_rslt_codes = new Hashtable();
        BanredBem.valid_post_cavv_rslt_codes.put(Iso8583Banred.CAVVResult._0_NOT_VALIDATED_ERRONEOUS_DATA,
                CAVVResultPost._0_NOT_VALIDATED_ERRONEOUS_DATA);
        BanredBem.valid_post_cavv_rslt_codes.put(Iso8583Banred.CAVVResult._1_FAILED_VALIDATION,
                CAVVResultPost._1_FAILED_VALIDATION);
        BanredBem.valid_post_cavv_rslt_codes.put(Iso8583Banred.CAVVResult._2_PASSED_VALIDATION,
                CAVVResultPost._2_PASSED_VALIDATION);
        BanredBem.valid_post_cavv_rslt_codes.put(Iso8583Banred.CAVVResult._3_ISSUER_INCOMPLETE,
                CAVVResultPost._3_VALIDATION_NOT_PERFORMED_ISSUER_INCOMPLETE);
        BanredBem.valid_post_cavv_rslt_codes.put(Iso8583Banred.CAVVResult._4_ISSUER_ERROR,
                CAVVResultPost._4_VALIDATION_NOT_PERFORMED_ISSUER_ERROR);
    }


}
