package belvidor.realtime.banred;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import belvidor.realtime.banred.eventrecorder.events.DuplicateSimpleInterchangeName;
import belvidor.realtime.banred.eventrecorder.events.HashtableSyncException;
import belvidor.realtime.banred.eventrecorder.events.RelinquishedLeadership;
import belvidor.realtime.banred.hashtablestate.ActiveActiveHashtableSyncMsgHandler;
import belvidor.realtime.banred.hashtablestate.BanredHashtableManager;
import belvidor.realtime.sdk.env.App;
import belvidor.realtime.sdk.env.SystemProperties;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.AEventRecord;
import belvidor.realtime.sdk.eventrecorder.EventRecorder;
import belvidor.realtime.sdk.eventrecorder.contexts.ApplicationContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.jdbc.JdbcManager;
import belvidor.realtime.sdk.node.AActiveActiveMsgHandler;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.node.AInterchangeDriverEnvironment;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.node.NodeDriverEnvAdapter;
import belvidor.realtime.sdk.util.BackingTableDescription;
import belvidor.realtime.sdk.util.Convert;
import belvidor.realtime.sdk.util.Mutex;
import belvidor.realtime.sdk.util.PersistentTimedHashtable;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.util.convert.Transform;

/**
 * This class provides the implementation of the BANRED communications
 * protocol.
 */
public class BanredBem extends AInterchangeDriver8583 {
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

    boolean cfg_initiate_sign_on = true;

    boolean cfg_only_sign_on_if_leader = false;

    boolean cfg_init_xkeys = true;

    boolean cfg_macing_on = false;

    boolean cfg_init_x_mac_keys = true;

    String originator_responder_code = null; // Obtained from the user parameter.

    String release_number_sink = Iso8583Banred.Constant.REL_NR_60;

    Long echo_test_interval = new Long(0); // 0 means no echo test interval is configured.

    int echo_test_state = 0;

    /** whether this driver is signed onto the remote host */
    protected boolean signed_on = false;

    private boolean connected = false;

    /** Keeps track of switch keys and their server numbers */
    protected PersistentTimedHashtable b1_switchkey_server;

    protected InterchangeContext interchange_context = null;

    /**
     * Run-time variable - the leadership-related methods of this class are only
     * called when this is set.
     */
    protected boolean may_call_leadership_methods = false;

    /**
     * A reference to the hashtable state manager that keeps track of all the state
     * that needs to be synchronized between Active/Active partners.
     */
    protected BanredHashtableManager hash_sync;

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

    /** Message ids read from the banred_mac_messages table */
    private static Hashtable mac_messages = new Hashtable();

    private static int global_refresh_sn = 0;

    private static final Mutex mutex = new Mutex();

    private static String DTD_NAME = "BanredData";

    private static Hashtable valid_post_cavv_rslt_codes;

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

    private static Map<String, String> tmRspMap;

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

    /* ------------------ Define Driver inner Data Classes ---------- */

    /**
     * Holds the result of message validation
     */
    protected class RejectMessageInfo {
        boolean is_reject_msg;

        String error_field;

        public RejectMessageInfo(boolean is_reject_msg, String error_field) {
            this.is_reject_msg = is_reject_msg;
            this.error_field = error_field;
        }
    }

}
