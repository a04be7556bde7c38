package belvidor.realtime.banred;

import java.io.IOException;
import belvidor.realtime.banred.xml.banreddata.BanredData;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.message.bitmap.StructuredData;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.xml.XXmlValidationFailed;
import belvidor.realtime.sdk.xml.XmlObjectFactory;

public class BanredBem extends AInterchangeDriver8583 {
	
	private static String DTD_NAME = "BanredData";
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
}
