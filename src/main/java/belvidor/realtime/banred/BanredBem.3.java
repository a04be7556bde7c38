package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.AtmMsgFromInterchangeNotSupported;
import belvidor.realtime.banred.eventrecorder.events.MsgTypeNotSupported;
import belvidor.realtime.banred.eventrecorder.events.SinkHashtableRetrievalFailed;
import belvidor.realtime.banred.hashtablestate.BanredHashtableManager;
import belvidor.realtime.banred.util.BanredUtil;
import belvidor.realtime.banred.xml.banreddata.BanredData;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.eventrecorder.contexts.MessageContext;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.message.bitmap.PosDataCode;
import belvidor.realtime.sdk.message.bitmap.StructuredData;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.node.AInterchangeDriverEnvironment;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.util.convert.Transform;
import belvidor.realtime.sdk.xml.XmlObjectFactory;

public class 
BanredBem extends AInterchangeDriver8583
{

	
	protected BanredHashtableManager hash_sync;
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

	

	
}// class BanredBem
