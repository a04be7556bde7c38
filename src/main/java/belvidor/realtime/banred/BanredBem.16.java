package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.message.bitmap.OriginalDataElements;
import belvidor.realtime.sdk.message.bitmap.PosDataCode;
import belvidor.realtime.sdk.message.bitmap.ReplacementAmounts;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.util.convert.Pack;
import belvidor.realtime.sdk.util.convert.Transform;

public class BanredBem extends AInterchangeDriver8583
{	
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
 				    orig_data.getField("Tran Time");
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
}
