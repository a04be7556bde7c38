package belvidor.realtime.banred;
import belvidor.realtime.sdk.crypto.DesKwa;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.message.bitmap.OriginalDataElements;
import belvidor.realtime.sdk.message.bitmap.PosData;
import belvidor.realtime.sdk.message.bitmap.PosDataCode;
import belvidor.realtime.sdk.message.bitmap.ReplacementAmounts;
import belvidor.realtime.sdk.message.bitmap.XFieldUnableToConstruct;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.util.Convert;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.util.convert.Pack;
import belvidor.realtime.sdk.util.convert.Transform;
import belvidor.realtime.sdk.xml.iccdata.IccResponse;

public class BanredBem extends AInterchangeDriver8583
{
	String cfg_receiving_inst_id_code = "";
	
	protected DesKwa kwa = null;
	
	protected static final String _0000000000_TEN_ZEROES;
	
	private String constructC4TokenToRemote(Iso8583Post msg)throws Exception{
		
			POSDataToken pos_data_token = new POSDataToken();
		
			PosDataCode pdc = msg.getPosDataCode();
			
			if(pdc != null){
					
				String oper_env = pdc.getOperatingEnvironment();
	            String terminal_input_cap = pdc.getCardDataInputCapability();
				String auth_entity = pdc.getCardholderAuthEntity();
				String pos_cond_code = msg.getField(25);
				String temp_field_value = null;
				
				pos_data_token.putField("Terminal Oper", "0");
				
				pos_data_token.putField("Transcation RTN", "0");
				
				pos_data_token.putField("Cardholder Present", pdc.getCardholderPresent() );
				pos_data_token.putField("Card Present", pdc.getCardPresent());
				
				pos_data_token.putField("Card Capture Capability", pdc.getCardCaptureCapability());

				// terminal attendance, derived from the operating environment
				temp_field_value = "1";
				if("0".equals(oper_env))
					temp_field_value = "2";
				else if("1".equals(oper_env) || "3".equals(oper_env))
					temp_field_value = "0";
				pos_data_token.putField("Terminal Attended",temp_field_value);

				// terminal location, derived from the operating environment
				temp_field_value = "2";
				if("0".equals(oper_env))
					temp_field_value = "3";
				if("1".equals(oper_env) || "2".equals(oper_env))
					temp_field_value = "0";
				else if("3".equals(oper_env) || "4".equals(oper_env))
					temp_field_value = "1";
				pos_data_token.putField("Terminal Location", temp_field_value);
				
                	temp_field_value = "0";
                	if("06".equals(pos_cond_code))
                		temp_field_value = "4";
                	else if("4".equals(auth_entity))
                		temp_field_value = "1";
                	else if(msg.isPrivFieldSet(15))
	            		temp_field_value = "6";
                	else if ((msg.isPrivFieldSet(6) && "2".equals(msg.getAuthProfile().getReason()))
                			|| (msg.isFieldSet(56) && msg.getField(56).equals("1000")))
                		temp_field_value = "5";
                    pos_data_token.putField("Transaction Status", temp_field_value);
	                
	                temp_field_value = "0";
	                if("03".equals(pos_cond_code) || "11".equals(pos_cond_code))
	                    temp_field_value = "1";
	                else if("10".equals(pos_cond_code))
	                    temp_field_value = "2";
	                pos_data_token.putField("Transaction Security", temp_field_value);

	                temp_field_value = "0";
	                String termType = pdc.getTerminalType();
	                if ("17".equals(termType))
						temp_field_value = "2";
	                else if ("08".equals(termType))
	                	temp_field_value = "5";
					else if ("90".equals(termType) || "91".equals(termType) || "92".equals(termType)
							|| "93".equals(termType) || "94".equals(termType) || "95".equals(termType)
							|| "96".equals(termType))
	                	temp_field_value = "6";
					else if("05".equals(termType))
						temp_field_value = "7";
	        		pos_data_token.putField("Cardholder Activated Terminal", temp_field_value);

	        		temp_field_value = terminal_input_cap;
	        		if("A".equals(terminal_input_cap)  ||  "B".equals(terminal_input_cap))
	        			temp_field_value = "0";
	        		// input capabilities 8 and 5 are swapped for the remote host
	        		if ("8".equals(terminal_input_cap))
	        			temp_field_value = "5";
					else if ("5".equals(terminal_input_cap))
	        			temp_field_value = "8";
				
	        		pos_data_token.putField("Terminal Input Capability", temp_field_value);
	        	
	        	temp_field_value = "0";
                String authType = pdc.getCardholderAuthMethod();
                if ("1".equals(authType))
                	temp_field_value = "2";
                else if ("2".equals(authType))
                	temp_field_value = "1";
                pos_data_token.putField("Cardholder Verification Method", temp_field_value);
			}
		return Convert.getString((byte[])pos_data_token.toMsg());
	}
    private String mapVisaEciIndicator(String pos_data_code_from_tm) throws XBelvidor, Exception {
    		PosDataCode pos_data_code = new PosDataCode(pos_data_code_from_tm);
    		String term_type = pos_data_code.getTerminalType();
    		// rejects a non-numeric terminal type
    		Integer.parseInt(term_type);
    		if(term_type.equals("90"))
    			return Iso8583Banred.VisaEci._8_NONSECURE;
    		if(term_type.equals("91"))
    			return Iso8583Banred.VisaEci._6_NONAUTH_WITH_SET;
    		if(term_type.equals("92"))
    			return Iso8583Banred.VisaEci._5_SECURE_WITH_SET;
    		if(term_type.equals("94"))
    			return Iso8583Banred.VisaEci._5_SECURE_WITH_SET;
    		if(term_type.equals("95"))
    			return Iso8583Banred.VisaEci._7_NONAUTH_WITHOUT_SET;	
    		if(term_type.equals("96"))
    			return Iso8583Banred.VisaEci._7_NONAUTH_WITHOUT_SET;
    		
    		return Iso8583Banred.VisaEci._8_NONSECURE;
    }
    protected boolean isECommerceTransaction( String pos_data_code_from_tm ) throws XFieldUnableToConstruct {
    		PosDataCode pos_data_code = new PosDataCode(pos_data_code_from_tm);
    		String term_type = pos_data_code.getTerminalType();
    		int i_term_type = Integer.parseInt(term_type);
    		boolean isEcom = true;
        if ( i_term_type < 90 || i_term_type > 97 )
            isEcom = false;
        else
            isEcom = true;
        return isEcom;
    }
    private String mapMotoFlag(String pos_data_code_from_tm) throws XBelvidor, Exception {
    		PosDataCode pos_data_code = new PosDataCode(pos_data_code_from_tm);
    		String cardh_pres = pos_data_code.getCardholderPresent();
    		if("1".equals(cardh_pres))
    			return "4";
    		if("2".equals(cardh_pres))
    			return "1";
    		if("3".equals(cardh_pres))
    			return "1";
    		if("4".equals(cardh_pres))
    			return "2";
    		return "0";
    }
    protected boolean isMotoTransaction( String pos_cond_code_from_tm ) {
        if ( "08".equals(pos_cond_code_from_tm)){
            return true;
        }
        return false;
    }
		
	public String constructEmvRspDataTokenToRemote(Iso8583Post msg) throws Exception{
			if(msg.isPrivFieldSet(25)){
				IccResponse icc_rsp = msg.getStructuredIccData().getIccData().getIccResponse();
				if(icc_rsp.getIssuerAuthenticationData() != null){
                    EmvResponseData emv_rsp = new EmvResponseData();
                    emv_rsp.putField("Iss-Auth-Data", icc_rsp.getIssuerAuthenticationData());
	    			// the script commands decide the card block and put data flags
	    			String send_crd_back = "N";
	    			String send_put_data = "N";
	    			String issuer_script_template = getIssuerScriptTemplate(icc_rsp);
	    			if(issuer_script_template != null){
	    				StreamMessage script_data = null;
	    				if("9F18".equals(issuer_script_template.substring(0, 4)))
                            script_data = new Iso8583PostScriptData();
	    				else
                            script_data = new Iso8583PostScriptDataNoHeader();
                            try{
                                script_data.fromMsg(Transform.getData(issuer_script_template, Transform.Encoding.ASCII));
                            }catch(XBelvidor x){
                                recordEvent(x);
                                return "";
                            }

					    StreamMessage[] scripts = script_data.getRepeatField("Seperate Scripts");
					    StreamMessage[] script_commands = null;
						for(int i=0; i<=scripts.length-1; i++){
						    if(scripts[i] == null)
							   break;
                            script_commands = scripts[i].getRepeatField("Script Command Repeat");
                            if(script_commands != null){
                                for(int j=0; j<=script_commands.length-1; j++){
                                    if(script_commands[j] == null)
                                        break;
                                    ScriptCommandContent command = new ScriptCommandContent();
                                    try{
                                        command.fromMsg(script_commands[j].getField("Script Command"));
                                    }catch(XBelvidor x){
                                        recordEvent(x);
                                        return "";
                                    }
                                    String cla = command.getField("CLA");
                                    String ins = command.getField("INS");
                                    if("8C".equals(cla) || "84".equals(cla)){
                                        if("24".equals(ins))
                                            send_crd_back = command.isFieldSet("DATA") ? "C" : "U";
                                        else if("16".equals(ins))
                                            send_crd_back = "Y";
                                    }
                                    else if("04".equals(cla) && "DA".equals(ins))
                                        send_put_data = "Y";
                                }
                            }
						}
					}
                    emv_rsp.putField("Send-Crd-Blk", send_crd_back);
                    emv_rsp.putField("Send-Crd-Data", send_put_data);

                    return Transform.getString((byte[]) emv_rsp.toMsg());
                }
			}
		return "";
    }
    public String getIssuerScriptTemplate(IccResponse icc_rsp) {
        String issuer_script_template = null;
        if (icc_rsp.getIssuerScriptTemplate1() != null)
            issuer_script_template = icc_rsp.getIssuerScriptTemplate1();
        if (icc_rsp.getIssuerScriptTemplate2() != null)
            issuer_script_template = (issuer_script_template != null)
                ? (issuer_script_template + "|" + icc_rsp.getIssuerScriptTemplate2())
                : icc_rsp.getIssuerScriptTemplate2();
        return issuer_script_template;
    }
	public String constructEmvScriptDataTokenToRemote(Iso8583Post msg) throws Exception{
			if(msg.isPrivFieldSet(25)){
				IccResponse icc_rsp = msg.getStructuredIccData().getIccData().getIccResponse();
				IssuerScriptTemplateData issuer_scripts = new IssuerScriptTemplateData(icc_rsp.getIssuerScriptTemplate1(), icc_rsp.getIssuerScriptTemplate2());
                String issuer_script_template = issuer_scripts.getIssuerScripts(true);
                if(issuer_script_template != null){
                    EmvScriptData emv_script = new EmvScriptData();
                    emv_script.putField("Iss-Script-Data", issuer_script_template);
                    return Transform.getString((byte[])emv_script.toMsg());
                }
			}
		return "";
	}

	protected void constructMACToRemote( Iso8583Banred msg_to_remote )
                                         throws
                                             Exception {
                MACField mac = new MACField(msg_to_remote, 2, 128);
                msg_to_remote.putField(mac.getMACLocation(), mac.constructMAC(msg_to_remote, kwa));
            }

    protected void constructPOSOriginalDataElementsToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                          throws Exception {

        BanredPosEchoData pos_echo_data = new BanredPosEchoData();
        pos_echo_data.fromMsg( msg_from_tranmgr.getField(59));

		if(pos_echo_data.isFieldSet("Original Data Elements")){
	        msg_to_remote.putField(
                                   90,
                                   pos_echo_data.getField("Original Data Elements").substring(0,4)+
                                       pos_echo_data.getField("Retrieval Reference Number")+
                                       pos_echo_data.getField("Original Data Elements").substring(4,20)+
                                       _0000000000_TEN_ZEROES);
		}
    }
    protected void constructATMOriginalDataElementsToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                          throws Exception {

        BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
        atm_echo_data.fromMsg( msg_from_tranmgr.getField(59));
        
		if(atm_echo_data.isFieldSet("Original Data Elements")){
            msg_to_remote.putField(
                    90,
                    atm_echo_data.getField("Original Data Elements"));

        }
    }

    public void constructOriginalDataElementsToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception
    {
        if (!msg.isFieldSet(90))
            return;
        
        BanredOriginalDataElements orig_data = new BanredOriginalDataElements();
        
        OriginalDataElements tm_orig_data = msg.getOriginalDataElements();
        orig_data.putField("Tran Type", tm_orig_data.getMsgType());
        
        String orig_rrn = msg.getField(37);
        String tran_date = msg.getField(13);
        String tran_time = msg.getField(12) + "00";
        String date_capture = msg.getField(15);
        
        if (msg.isFieldSet(59)) {
            BanredEchoData echo_data = new BanredEchoData();
            echo_data.fromMsg(msg.getField(59));
            
            orig_rrn = echo_data.getField(BanredEchoData.Field.RETRIEVAL_REF_NR);
            tran_date = echo_data.getField(BanredEchoData.Field.TRAN_DATE);
            tran_time = echo_data.getField(BanredEchoData.Field.TRAN_TIME) + "00";
            date_capture = echo_data.getField(BanredEchoData.Field.DATE_CAPTURE);
        } else {
            BanredSinkSaveData sink_save_data = getRecordFromSinkHashtable(msg);
            if (sink_save_data != null) {
                orig_rrn = sink_save_data.getRetrievalRefNr();
                tran_date = sink_save_data.getTranDate();
                tran_time = sink_save_data.getTranTime() + "00";
                date_capture = sink_save_data.getDateCapture();
            }
        }
        
        orig_data.putField("Seq Nr", orig_rrn);
        orig_data.putField("Tran Date", tran_date);
        orig_data.putField("Tran Time", tran_time);
        orig_data.putField("Date Capture", date_capture);
        
        msg_to_remote.putBanredOriginalDataElements(orig_data);
    }

    protected void constructPOSReplacementAmountsToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                           throws Exception {

        BanredPosEchoData pos_echo_data = new BanredPosEchoData();
        pos_echo_data.fromMsg( msg_from_tranmgr.getField(59));
		if(pos_echo_data.isFieldSet("Replacement Amounts")){
			 msg_to_remote.putField(95, Pack.resize(
                pos_echo_data.getField("Replacement Amounts"), 42, '0', true));
		}
    }
    protected void constructATMReplacementAmountsToRemoteSource( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                           throws Exception {

        BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
        atm_echo_data.fromMsg( msg_from_tranmgr.getField( 59));
        
		if(atm_echo_data.isFieldSet("Replacement Amounts")){
            msg_to_remote.putField( 95,
                                    Pack.resize(
                                        atm_echo_data.getField("Replacement Amounts"), 42, '0', true ));
        }
    }
    private void constructAtmReplacementAmountsToRemoteSink(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws Exception
    {
        if (!msg_from_tranmgr.isFieldSet(95))
            return;
        
        ReplacementAmounts replacement_amounts_tm = msg_from_tranmgr.getReplacementAmounts();
        String tran_amount = replacement_amounts_tm.getTranAmount();
        
        if (Integer.parseInt(tran_amount) == 0)
            return;
        
        BanredReplacementAmounts replacement_amounts = new BanredReplacementAmounts();
        replacement_amounts.putField(
                BanredReplacementAmounts.Field.ACTUAL_TRAN_AMOUNT, tran_amount);
        msg_to_remote.putBanredReplacementAmounts(replacement_amounts);
    }

    public void constructSinkReceivingInstIdCodeToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote ) throws Exception
    {
        if (msg.isFieldSet(100))
            msg_to_remote.copyFieldFrom(100,msg);
        else
            msg_to_remote.putField(100,Pack.resize( "" , 11, '0', true));
    }
    public void constructRcvInstIdToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote ) throws Exception
    {
        if (msg.isFieldSet(100))
            msg_to_remote.putField(100,msg.getField(100));
        else
            msg_to_remote.putField(100,Pack.resize( "" , 11, '0', true));
    }

    public void constructReceivingInstIDCodeSource( Iso8583Post msg, Iso8583Banred msg_to_remote ) throws Exception {
        if (msg.isFieldSet(100))
            msg_to_remote.putField(100,msg.getField(100));
        else if (!cfg_receiving_inst_id_code.equals(""))
        	msg_to_remote.putField(100,cfg_receiving_inst_id_code);
    }

    public void constructAccountId1ToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote ) throws Exception {
        if (msg.isFieldSet(102))
            msg_to_remote.putField( 102, Pack.resize( msg.getField(102), 28, ' ', true ));
    }

    public void constructAccountId2ToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote ) throws Exception {
        if (msg.isFieldSet(103))
            msg_to_remote.putField( 103, Pack.resize( msg.getField(103), 28, ' ', true ));
    }

    protected void constructPOSAuthorizationIndicatorsToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                                throws Exception {

        BanredPosEchoData pos_echo_data = new BanredPosEchoData();
        pos_echo_data.fromMsg( msg_from_tranmgr.getField(59));

        msg_to_remote.putField(121,pos_echo_data.getField("Authorization Indicators"));
    }

    public void constructPosAuthIndicatorsToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote )
                                                    throws Exception {

        BanredPosAuthIndicators auth_ind = new BanredPosAuthIndicators();

        if (msg.isPrivFieldSet(4)) {
            PosData pos_data = msg.getPosData();
            auth_ind.putField("Clerk",pos_data.getPOSOperatorId().substring(0,6));
        }
        

        msg_to_remote.putBanredPosAuthIndicators(auth_ind);
    }
    public void constructATMDepositCreditAmountToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote )
                                                  throws Exception {


		if(msg.getProcessingCode().getTranType().equals("21")){
			
			msg_to_remote.putField(123, msg.getField(4));
        }    
    }
    public void constructPosInvoiceDataToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote )
                                                  throws Exception {

        BanredPosInvoiceData invoice_data = new BanredPosInvoiceData();

        msg_to_remote.putBanredPosInvoiceData(invoice_data);
        
    }
    public void constructField124ATM0200ToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception
    {
        msg_to_remote.putField(124, "0");
    }
    protected void constructPOSBatchAndShiftDataToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                          throws Exception {
        BanredPosEchoData pos_echo_data = new BanredPosEchoData();
        pos_echo_data.fromMsg( msg_from_tranmgr.getField(59));
        msg_to_remote.putField( 124,
                                pos_echo_data.getField("Batch And Shift Data") );
    }

    protected void constructATMDepositoryTypeToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                       throws Exception {

        BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
        atm_echo_data.fromMsg( msg_from_tranmgr.getField( 59));

        String dep_type = atm_echo_data.getField("Depository Type");

		if("2".equals(dep_type)){
	        msg_to_remote.putField(124,"0");
		}else
	        msg_to_remote.putField( 124, dep_type);
    }
    public void constructPosBatchDataToRemote( Iso8583Post msg, Iso8583Banred msg_to_remote )
                                               throws Exception {

        BanredPosBatchShiftData batch_data = new BanredPosBatchShiftData();
		
        batch_data.putField("Seq nr", msg.getField(11).substring(3));
        batch_data.putField("Batch nr", Pack.resize( "", 3, '0', true));
        batch_data.putField("Shift nr", Pack.resize( "", 3, '0', true));
        msg_to_remote.putBanredPosBatchShiftData( batch_data );
    }
    protected void constructPOSSettlementDataToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                       throws Exception {

        BanredPosEchoData pos_echo_data = new BanredPosEchoData();
        pos_echo_data.fromMsg( msg_from_tranmgr.getField(59));

        msg_to_remote.putField(125,pos_echo_data.getField("Settlement Data"));
    }

    protected void constructATMAccountIndicatorToRemote( Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote )
                                                         throws Exception {

        BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
        atm_echo_data.fromMsg( msg_from_tranmgr.getField(59));

        msg_to_remote.putField(125,atm_echo_data.getField("Account Indicator"));
    }

}
