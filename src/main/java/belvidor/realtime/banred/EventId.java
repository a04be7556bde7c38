/*
 * Defines the integer event identifiers for this interface, adding to those inherited from
 * EventIdCore. A few constants are written as literals, and the rest are offsets from an earlier
 * constant, so the values form chains. Changing one literal therefore moves every constant that is
 * derived from it. Checked case by case, no two constants in this class share a value. New
 * identifiers must be placed so that they do not land on a value that is already used.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.util.EventIdCore;

public class EventId
extends EventIdCore
{
    /**
     * Anchor of a short chain: HEADER_ERROR_CONSTRUCT is one above it, at -1073731823.
     */
    public static final int HEADER_ERROR =                              -1073731824;
    public static final int HEADER_ERROR_CONSTRUCT =                    HEADER_ERROR + 1;
    /**
     * SIGNED_ON is 1073751826, so SIGNED_OFF is 1073751827. SETTLE_DATE and
     * KD_KEY_EXCHANGE_INITIATED further down are also offsets from this value.
     */
    public static final int SIGNED_ON =                                 1073751826;
    public static final int SIGNED_OFF =                                SIGNED_ON + 1;
    /**
     * The chain from -2147473644 runs one step at a time through SIGN_OFF_FAILED,
     * ECHO_TEST_FAILED, SIGN_ON_FAILED_REPEAT and KEY_EXCHANGE_REQ_FAILED to INVALID_ADDRESS_KEY
     * at -2147473639.
     */
    public static final int SIGN_ON_FAILED =                            -2147473644;
    public static final int SIGN_OFF_FAILED =                           SIGN_ON_FAILED + 1;
    public static final int ECHO_TEST_FAILED =                          SIGN_OFF_FAILED + 1;
    public static final int SIGN_ON_FAILED_REPEAT =                     ECHO_TEST_FAILED + 1;
    public static final int KEY_EXCHANGE_REQ_FAILED =                   SIGN_ON_FAILED_REPEAT + 1;
    public static final int INVALID_ADDRESS_KEY =                       KEY_EXCHANGE_REQ_FAILED + 1;
    /**
     * Written as a literal that sits between the negative chains; its SINK counterpart is
     * 1073751835.
     */
    public static final int SUCESSFULL_SOURCE_KEY_LOAD =                1073751834;
    public static final int SUCESSFULL_SINK_KEY_LOAD =                  SUCESSFULL_SOURCE_KEY_LOAD + 1;
    public static final int UNSUPPORTED_NMI =                           -2147473636;
    public static final int CUTOFF_OK =                                 1073751837;
    /**
     * Skips one value: UNSUPPORTED_NMI is -2147473636, so this constant is -2147473634, and the
     * next three constants continue through -2147473631.
     */
    public static final int ACQ_RECON_RSP_FROM_REMOTE_DROPPED =         UNSUPPORTED_NMI + 2;
    public static final int CANNOT_PROCESS_ACQ_RECON_RSP_FROM_REMOTE =  ACQ_RECON_RSP_FROM_REMOTE_DROPPED + 1;
    public static final int ISS_RECON_RSP_FROM_REMOTE_DROPPED =         CANNOT_PROCESS_ACQ_RECON_RSP_FROM_REMOTE + 1;
    public static final int CANNOT_PROCESS_ISS_RECON_RSP_FROM_REMOTE =  ISS_RECON_RSP_FROM_REMOTE_DROPPED + 1;
    public static final int CUTOFF_FROM_REMOTE_SUCCESSFUL =             1073751842;
    /**
     * The +2 skips one value, giving -2147473629; the two timeout constants follow at -2147473628
     * and -2147473627.
     */
    public static final int CANNOT_SEND_RECON_RSP_TO_REMOTE =           CANNOT_PROCESS_ISS_RECON_RSP_FROM_REMOTE + 2;
    public static final int TIME_OUT_WAITING_FOR_CORRESPONDING0520 =    CANNOT_SEND_RECON_RSP_TO_REMOTE + 1;
    public static final int TIME_OUT_WAITING_FOR_CORRESPONDING0522 =    TIME_OUT_WAITING_FOR_CORRESPONDING0520 + 1;
    /**
     * Literal -2147473626, one above TIME_OUT_WAITING_FOR_CORRESPONDING0522, so the chain stays
     * contiguous; KEY_EXCHANGE_NOT_SUPPORTED is -2147473625.
     */
    public static final int SOURCE_NODE_KEY_RECEIVED_BY_NONSOURCE_NODE =-2147473626;
    public static final int KEY_EXCHANGE_NOT_SUPPORTED =                SOURCE_NODE_KEY_RECEIVED_BY_NONSOURCE_NODE + 1;
    public static final int SINK_KEY_EXCHANGE_INITIATED =               1073751848;
    public static final int SOURCE_KEY_EXCHANGE_INITIATED =             SINK_KEY_EXCHANGE_INITIATED +1;
    /**
     * The +3 gives -2147473622, and CRYPTO_SERV_MSG_NOT_PRESENT follows at -2147473621.
     */
    public static final int STAN_NOT_PRESENT =                          KEY_EXCHANGE_NOT_SUPPORTED +3;
    public static final int CRYPTO_SERV_MSG_NOT_PRESENT =               STAN_NOT_PRESENT + 1;
    /**
     * SOURCE_KEY_EXCHANGE_INITIATED is 1073751849, so this constant is 1073751852 and
     * SINK_KEY_EXCHANGE_SUCCESSFUL is 1073751853.
     */
    public static final int SOURCE_KEY_EXCHANGE_SUCCESSFUL =            SOURCE_KEY_EXCHANGE_INITIATED + 3;
    public static final int SINK_KEY_EXCHANGE_SUCCESSFUL =              SOURCE_KEY_EXCHANGE_SUCCESSFUL + 1;
    /**
     * The +3 gives -2147473618. From here, steps of one run through UNSUPPORTED_RECON_MSG_TYPE at
     * -2147473602, so inserting a constant in the middle shifts every constant after it.
     */
    public static final int SOURCE_KEY_EXCHANGE_FAILED =                CRYPTO_SERV_MSG_NOT_PRESENT + 3;
    public static final int SINK_KEY_EXCHANGE_FAILED =                  SOURCE_KEY_EXCHANGE_FAILED + 1;
    public static final int INVALID_KEY_COUNTER =                       SINK_KEY_EXCHANGE_FAILED + 1;
    public static final int MISSING_FIELD_123_CRYPTO_SERVICE_MSG=       INVALID_KEY_COUNTER + 1;
    public static final int MISSING_FIELD053_SECURITY_INFO =            MISSING_FIELD_123_CRYPTO_SERVICE_MSG + 1;
    public static final int INVALID_MAC_CREDIBANCO_NTWRK =              MISSING_FIELD053_SECURITY_INFO + 1;
    public static final int RSP_MAC_INVALID_KEY =                       INVALID_MAC_CREDIBANCO_NTWRK +1;
    public static final int RSP_MAC_INVALID =                           RSP_MAC_INVALID_KEY +1;
    public static final int MISSING_KEY_ON_FIELD_123_CRYPTO_SERVICE_MSG=RSP_MAC_INVALID +1;
    public static final int INVALID_DATA_FIELD_123_CRYPTO_SERVICE_MSG = MISSING_KEY_ON_FIELD_123_CRYPTO_SERVICE_MSG +1;
    public static final int MISSING_FIELD_120_KEY_MANAGEMENT =INVALID_DATA_FIELD_123_CRYPTO_SERVICE_MSG +1;
    public static final int INCORRECT_LENGTH_FIELD_120_KEY_MANAGEMENT =MISSING_FIELD_120_KEY_MANAGEMENT+1;
    public static final int INVALID_DATA_FIELD_120_KEY_MANAGEMENT =     INCORRECT_LENGTH_FIELD_120_KEY_MANAGEMENT +1;
    public static final int SOURCE_KEY_GENERATION_FAILED =              INVALID_DATA_FIELD_120_KEY_MANAGEMENT + 1;
    public static final int SINK_KEY_GENERATION_FAILED =                SOURCE_KEY_GENERATION_FAILED + 1;
    public static final int INVALID_TYPE_KEY =                          SINK_KEY_GENERATION_FAILED + 1;
    public static final int UNSUPPORTED_RECON_MSG_TYPE =                INVALID_TYPE_KEY + 1;
    /**
     * Anchor -1073731777 for the parameter and configuration constants;
     * INCORRECT_SETTLEMENT_CURRENCY is -1073731775, and the following entries reach
     * INTERCHANGE_NOT_CONFIGURED at -1073731771.
     */
    public static final int INCORRECT_RUNTIME_PARAMETERS =              -1073731777;
    public static final int RUNTIME_PARAMETERS_LOADED =                 1073751872;
    public static final int INCORRECT_SETTLEMENT_CURRENCY =             INCORRECT_RUNTIME_PARAMETERS + 2;
    /**
     * Derived from the other negative chain: UNSUPPORTED_RECON_MSG_TYPE + 4 is -2147473598, and
     * ATM_MSG_TYPE_NOT_SUPPORTED is a further 4 above, at -2147473594.
     */
    public static final int UNSUPPORTED_NMI_FOR_ADVICE =                UNSUPPORTED_RECON_MSG_TYPE + 4;
    public static final int INTERCHANGE_RECORD_RETRIEVAL_FAILED =       INCORRECT_SETTLEMENT_CURRENCY + 2;
    public static final int USER_PARAMETERS_NOT_CONFIGURED =            INTERCHANGE_RECORD_RETRIEVAL_FAILED + 1;
    public static final int INTERCHANGE_NOT_CONFIGURED =                USER_PARAMETERS_NOT_CONFIGURED + 1;
    public static final int ATM_MSG_TYPE_NOT_SUPPORTED =                UNSUPPORTED_NMI_FOR_ADVICE + 4;
    public static final int MSG_TYPE_NOT_SUPPORTED =                    ATM_MSG_TYPE_NOT_SUPPORTED + 1;    
    public static final int SOURCE_HASHTABLE_RETRIEVAL_FAILED =         MSG_TYPE_NOT_SUPPORTED + 1;
    public static final int SINK_HASHTABLE_RETRIEVAL_FAILED =           SOURCE_HASHTABLE_RETRIEVAL_FAILED + 1;
    
    /**
     * Anchor -1073731766; the next nine constants take offsets 1 to 9, running from -1073731765 to
     * -1073731757.
     */
    public static final int NOT_MAC_IS_SETTING=                         -1073731766;  
    public static final int INVALID_MESSAGE_BY_MAC =                    NOT_MAC_IS_SETTING + 1;
    public static final int SINK_NODE_KEY_NOT_CONFIGURED =              NOT_MAC_IS_SETTING + 2;  
    public static final int SOURCE_NODE_KEY_NOT_CONFIGURED =            NOT_MAC_IS_SETTING + 3;        
    public static final int SINK_NODE_KEY_RECEIVED_BY_NONSINK_NODE =    NOT_MAC_IS_SETTING + 4;    
    public static final int INCORRECT_LENGTH_FIELD_123_CRYPTO_SERVICE_MSG =NOT_MAC_IS_SETTING +5;       
    public static final int INVALID_SOURCE_KEY_LOADED =                 NOT_MAC_IS_SETTING + 6;
    public static final int INVALID_SINK_KEY_LOADED =                   NOT_MAC_IS_SETTING + 7;    
    public static final int INVALID_PARAMETER_MESSAGE_AUTHENTICATION_CODE = NOT_MAC_IS_SETTING + 8;
    public static final int MISSING_CTP_ON_FIELD_123_CRYPTO_SERVICE_MSG=NOT_MAC_IS_SETTING + 9;
    /**
     * Written as a literal, -2147473580, so it does not move if the chain above changes.
     */
    public static final int INVALID_RECEIVING_INST_ID_CODE=             -2147473580;
    /**
     * SIGNED_ON + 67 gives 1073751893.
     */
    public static final int SETTLE_DATE =								SIGNED_ON + 67;
    /**
     * Offsets 12, 13, 14, 16, 17 and 18 from NOT_MAC_IS_SETTING give -1073731754 through
     * -1073731748, leaving -1073731751 between FORMAT_ERROR and KEY_LOAD_ERROR.
     */
    public static final int FAILED_UPDATE =			                    NOT_MAC_IS_SETTING + 12;
    public static final int INVALID_LENGHT_CRYPTO_KEY_IDLL =            NOT_MAC_IS_SETTING + 13;
    public static final int FORMAT_ERROR =                              NOT_MAC_IS_SETTING + 14;
    /**
     * SIGNED_ON + 71 gives 1073751897.
     */
    public static final int KD_KEY_EXCHANGE_INITIATED =                 SIGNED_ON + 71;
    public static final int KEY_LOAD_ERROR =                            NOT_MAC_IS_SETTING + 16;
    public static final int REJECT_MESSAGE_BITMAP =                     NOT_MAC_IS_SETTING + 17;
    public static final int INVALID_TRANSACTION_COST =                  NOT_MAC_IS_SETTING + 18;

} //</EventId>

//------------------------------------------------------------------------------------
//                               end of file
//------------------------------------------------------------------------------------
