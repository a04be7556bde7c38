package belvidor.realtime.banred;

import java.util.Hashtable;
import belvidor.realtime.banred.eventrecorder.events.MacAuthenticationFailed;
import belvidor.realtime.banred.eventrecorder.events.MacMissing;
import belvidor.realtime.sdk.crypto.DesKwa;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.message.bitmap.PosDataCode;
import belvidor.realtime.sdk.message.bitmap.ProcessingCode;
import belvidor.realtime.sdk.message.bitmap.StructuredData;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.util.convert.Pack;
import belvidor.realtime.sdk.xml.cardmanagementupdatedata.Card;
import belvidor.realtime.sdk.xml.cardmanagementupdatedata.CardActive;
import belvidor.realtime.sdk.xml.cardmanagementupdatedata.CardManagementUpdateData;

public class BanredBem extends AInterchangeDriver8583 {

    boolean cfg_macing_on = false;
    String originator_responder_code = null;
    String release_number_sink = Iso8583Banred.Constant.REL_NR_60;
    protected DesKwa kwa = null;
    protected DesKwa old_kwa = null;
    protected InterchangeContext interchange_context = null;
    static Header default_header;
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

}
