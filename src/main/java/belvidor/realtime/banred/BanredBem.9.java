package belvidor.realtime.banred;
import belvidor.realtime.banred.hashtablestate.BanredHashtableManager;
import belvidor.realtime.banred.util.BanredUtil;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.util.PersistentTimedHashtable;


public class BanredBem extends AInterchangeDriver8583
{
    protected PersistentTimedHashtable b1_switchkey_server;
    protected Integer server_nr = DEFAULT_SERVER_NR;
    protected BanredHashtableManager hash_sync;
    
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
}
