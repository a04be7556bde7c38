package belvidor.realtime.banred;
import belvidor.realtime.banred.xml.banreddata.BanredData;
import belvidor.realtime.banred.xml.banreddata.RetrievalRefNr;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.bitmap.AdditionalAmount;
import belvidor.realtime.sdk.message.bitmap.AdditionalAmounts;
import belvidor.realtime.sdk.message.bitmap.CardAcceptorNameLocation;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.message.bitmap.PosDataCode;
import belvidor.realtime.sdk.message.bitmap.PosEntryMode;
import belvidor.realtime.sdk.message.bitmap.PosGeographicData;
import belvidor.realtime.sdk.message.bitmap.ProcessingCode;
import belvidor.realtime.sdk.message.bitmap.StructuredData;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.util.DateTime;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.util.convert.Pack;
import belvidor.realtime.sdk.util.convert.Transform;
import belvidor.realtime.sdk.xml.XmlObjectFactory;

public class BanredBem extends AInterchangeDriver8583 {
	String cfg_sharing_group_id = null;
	/*
	 * XML attributes
	 */
	private static String 	DTD_NAME = "BanredData";
	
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
}
