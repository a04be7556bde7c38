package belvidor.realtime.banred;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import belvidor.realtime.banred.eventrecorder.events.ErrorCreatingPersistentHashtables;
import belvidor.realtime.banred.eventrecorder.events.RuntimeParametersLoadedBem;
import belvidor.realtime.sdk.crypto.CryptoCfgManager;
import belvidor.realtime.sdk.crypto.CryptoManager;
import belvidor.realtime.sdk.crypto.DesKwa;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.EventRecorder;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.jdbc.JdbcManager;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.message.bitmap.PosDataCode;
import belvidor.realtime.sdk.message.bitmap.ProcessingCode;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.node.AInterchangeDriverEnvironment;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.util.BackingTableDescription;
import belvidor.realtime.sdk.util.PersistentTimedHashtable;
import belvidor.realtime.sdk.util.TimedHashtable;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.util.convert.Pack;

public class BanredBem extends AInterchangeDriver8583
{
    TimedHashtable sink_hashtable = new TimedHashtable(120000);

    protected Vector mandatory_user_params = null;
    protected Vector optional_user_params = null;

    int construct_pos_entry_mode = 0;
    boolean cfg_initiate_sign_on = true;
    boolean cfg_only_sign_on_if_leader = false;
    boolean cfg_init_xkeys = true;
    boolean cfg_macing_on = false;
    boolean cfg_init_x_mac_keys = true;
    boolean cfg_convert_atm_0100 = false;
    boolean cfg_is_key_generator = true;
    String cfg_is_key_generator_descr = "";
    String cfg_sharing_group_id = null;
    String cfg_card_fiid = null;
    String cfg_card_nwk = null;
    String cfg_term_fiid = null;
    String cfg_term_nwk = null;
    String cfg_settlement_currency = null;
    
    String source_node_name = null;
    String sink_node_name = null;
    String originator_responder_code = null;
  
    Long echo_test_interval = new Long(0);
    protected boolean signed_on = false;
    private boolean connected = false;
    private boolean has_xkey_sink = false;
    private boolean has_xkey_source = false;
    protected DesKwa kwa = null;
    protected DesKwa old_kwa = null;
    CryptoCfgManager crypto_cfg_manager = CryptoManager.getStaticConfiguration();
    private PersistentTimedHashtable pos_add_data_snk_hash;
    protected PersistentTimedHashtable b1_switchkey_server;
    protected Integer server_nr = DEFAULT_SERVER_NR;
    protected InterchangeContext interchange_context = null;
    protected boolean may_call_leadership_methods = false;

    static Header default_header;

    /*
     * Helper class for storing data for rejected messages
     */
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
}
