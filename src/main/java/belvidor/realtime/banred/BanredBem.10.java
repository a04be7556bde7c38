package belvidor.realtime.banred;

import belvidor.realtime.banred.hashtablestate.BanredHashtableManager;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.util.PersistentTimedHashtable;

/**
 * Interchange driver that converts Banred interchange messages into messages for the transaction manager.
 */
public class BanredBem extends AInterchangeDriver8583 {

    // maps switch keys to the server number that handled them
    protected PersistentTimedHashtable  b1_switchkey_server;

    protected BanredHashtableManager    hash_sync;
    protected Integer                   server_nr           = DEFAULT_SERVER_NR;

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


}
